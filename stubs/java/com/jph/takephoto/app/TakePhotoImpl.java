// Stand-in for the unserved com.jph.takephoto library: takes (camera) or picks (gallery) photos through Intents, crops them with the system crop activity and compresses them.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoImpl implements TakePhoto {

    static final int REQUEST_CAPTURE = 1001;
    static final int REQUEST_PICK = 1002;
    static final int REQUEST_CROP = 1003;

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private CropOptions cropOptions;
    private int limit = 1;
    // where the camera writes, and where its crop goes (given by the caller)
    private Uri captureUri;
    private Uri outPutUri;
    // the crop in progress, the photos still to crop, and the photos done
    private Uri cropUri;
    private ArrayList<Uri> toCrop = new ArrayList<>();
    private ArrayList<String> done = new ArrayList<>();

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            cropOptions = (CropOptions) savedInstanceState.getSerializable("cropOptions");
            limit = savedInstanceState.getInt("limit", 1);
            captureUri = savedInstanceState.getParcelable("captureUri");
            outPutUri = savedInstanceState.getParcelable("outPutUri");
            cropUri = savedInstanceState.getParcelable("cropUri");
            ArrayList<Uri> savedToCrop = savedInstanceState.getParcelableArrayList("toCrop");
            ArrayList<String> savedDone = savedInstanceState.getStringArrayList("done");
            toCrop = savedToCrop != null ? savedToCrop : new ArrayList<Uri>();
            done = savedDone != null ? savedDone : new ArrayList<String>();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("cropOptions", cropOptions);
        outState.putInt("limit", limit);
        outState.putParcelable("captureUri", captureUri);
        outState.putParcelable("outPutUri", outPutUri);
        outState.putParcelable("cropUri", cropUri);
        outState.putParcelableArrayList("toCrop", toCrop);
        outState.putStringArrayList("done", done);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // Compression runs at once when a crop returns, so there is no progress dialog to show.
        compressConfig = config;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        reset(options);
        this.outPutUri = outPutUri;
        captureUri = Uri.fromFile(newFile("capture_"));
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, captureUri), REQUEST_CAPTURE);
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        reset(options);
        this.limit = limit;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        if (limit > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        start(intent, REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK && requestCode != REQUEST_CROP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        switch (requestCode) {
            case REQUEST_CAPTURE:
                toCrop.add(captureUri);
                break;
            case REQUEST_PICK:
                ClipData clip = data == null ? null : data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount() && toCrop.size() < limit; i++) {
                        toCrop.add(clip.getItemAt(i).getUri());
                    }
                } else if (data != null && data.getData() != null) {
                    toCrop.add(data.getData());
                }
                if (toCrop.isEmpty()) {
                    listener.takeFail(result(), "no photo was picked");
                    return;
                }
                break;
            default:
                done.add(cropUri.getPath());
                break;
        }
        cropNext();
    }

    private void reset(CropOptions options) {
        cropOptions = options;
        limit = 1;
        outPutUri = null;
        cropUri = null;
        toCrop.clear();
        done.clear();
    }

    private File newFile(String prefix) {
        Activity activity = contextWrap.getActivity();
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        return new File(dir, prefix + System.nanoTime() + ".jpg");
    }

    private void start(Intent intent, int requestCode) {
        try {
            contextWrap.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(result(), "no app can handle " + intent.getAction());
        }
    }

    /** Crops the next waiting photo, or reports the finished ones. */
    private void cropNext() {
        if (toCrop.isEmpty()) {
            listener.takeSuccess(result());
            return;
        }
        Uri source = toCrop.remove(0);
        cropUri = outPutUri != null ? outPutUri : Uri.fromFile(newFile("crop_"));
        Intent crop = new Intent("com.android.camera.action.CROP")
                .setDataAndType(source, "image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", cropOptions.getOutputX())
                .putExtra("aspectY", cropOptions.getOutputY())
                .putExtra("outputX", cropOptions.getOutputX())
                .putExtra("outputY", cropOptions.getOutputY())
                .putExtra("scale", cropOptions.isScale())
                .putExtra("return-data", false)
                .putExtra(MediaStore.EXTRA_OUTPUT, cropUri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(crop, REQUEST_CROP);
    }

    private TResult result() {
        List<TImage> images = new ArrayList<>();
        for (String path : done) {
            images.add(new TImage(path, compress(path)));
        }
        return new TResult(images);
    }

    /** Re-encodes a photo larger than the configured size at falling JPEG quality; null when left as it is. */
    private String compress(String path) {
        File file = new File(path);
        if (compressConfig == null || file.length() <= compressConfig.getMaxSize()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > compressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File out = newFile("compress_");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bytes.writeTo(stream);
            return out.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
