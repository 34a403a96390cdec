package com.prirovio.lib.base.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;

import com.garvavik.datapandora.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers for runtime permission checks and requests. The request codes used are camera 1,
 * storage 2, contacts 6 and the generic requestPermissions 0, so result handlers must match on
 * these values.
 */
public class PermissionRequestUtils {
    /**
     * A single shared dialog, so showPermissionDialog never stacks a second one while one is
     * visible and dismissDialog can close it from anywhere. It holds the Activity it was built
     * with until it is replaced.
     */
    static AlertDialog dialog;

    /**
     * Default set of storage read/write and phone state, suitable for passing to
     * requestPermissions.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    public static boolean hasReadPhoneStatePermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCameraPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestCameraPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The Activity's onRequestPermissionsResult receives request code 1 for this prompt.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    public static boolean hasContactsPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestContactsPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, 6);
        }
    }

    /**
     * True when at least one of the two storage permissions is granted.
     */
    public static boolean hasStoragePermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermission(Activity activity) {
        // Prompts when either permission is missing and asks for both together under request code
        // 2.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            };
            ActivityCompat.requestPermissions(activity, permissions, 2);
        }
    }


    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    /**
     * Shows a dialog that sends the user to this app's system settings page. It is a no-op while
     * the shared dialog is already showing.
     */
    public static void showPermissionDialog(final Activity activity) {
        if (dialog == null || !dialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Not cancelable, so only the settings button or dismissDialog closes it.
            builder.setCancelable(false);
            dialog = builder.create();
            // The window size is given in 720x1280 design units and scaled to the screen: 652 x
            // 520 on the reference screen.
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = ViewUtil.scaleSize(activity, 652);
            attributes.height = ViewUtil.scaleSize(activity, 520);
            dialog.getWindow().setAttributes(attributes);
            View view = View.inflate(activity, R.layout.dialog_permission_request, null);
            view.findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAppSettings(activity);
                    dialog.dismiss();
                }
            });
            // Scales text, padding and margins inside the inflated layout before the dialog shows
            // it.
            ViewUtil.adjustChildById(view, R.id.llyt_root);
            // Zero spacing so the layout fills the sized window.
            dialog.setView(view, 0, 0, 0, 0);
            dialog.show();
        }
    }

    /**
     * Opens the system app-details page for this package, with data such as "package:" followed by
     * the package name.
     */
    static void openAppSettings(Context context) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }


    /**
     * Only permissions kept by filterPermissionsToRequest are requested, under request code 0.
     * Nothing is requested when that list is empty.
     */
    public static void requestPermissions(Activity activity, String... permissions) {
        List<String> permissionsRest = filterPermissionsToRequest(activity, permissions);
        if (permissionsRest != null && permissionsRest.size() > 0)
            ActivityCompat.requestPermissions(activity, permissionsRest.toArray(new String[permissionsRest.size()]), 0);
    }

    /**
     * Keeps each permission that is not granted, and also any for which the system says a
     * rationale should be shown. Empty input gives an empty list.
     */
    public static List<String> filterPermissionsToRequest(Activity activity, String[] permission) {
        List<String> result = new ArrayList<String>();
        for (String per : permission) {
            if (ContextCompat.checkSelfPermission(activity, per) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, per)) {
                result.add(per);
            }
        }
        return result;
    }

    /**
     * True only when every entry is PERMISSION_GRANTED. An empty array yields true.
     */
    public static boolean verifyPermissionsGranted(int[] results) {
        boolean allGranted = true;
        for (int res : results) {
            if (res != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        return allGranted;
    }


}
