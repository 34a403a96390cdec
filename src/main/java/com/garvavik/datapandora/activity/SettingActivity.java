/*
 * Settings screen that shows the locally stored user profile and lets the user change the avatar,
 * open profile-editing screens, start real-name verification, clear the image cache, check for
 * upgrades and log out. The avatar path runs from a bottom photo dialog into the TakePhoto library
 * (capture or gallery, crop, compress), then takeSuccess decodes the result into headBitmap.
 * uploadHeadImage sends it as Base64 JPEG, writes the returned URL into shared preferences, and
 * refreshUserInfo redraws the profile. onActivityResult offers a second entry into
 * uploadHeadImage, taking a bitmap straight from the returned intent. takePhoto must be created by
 * getTakePhoto in onCreate before the dialog or compression setup touches the field directly.
 */
package com.garvavik.datapandora.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allenliu.badgeview.BadgeFactory;
import com.bumptech.glide.Glide;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.dialog.SettingAuthDialog;
import com.garvavik.datapandora.model.BtnModel;
import com.garvavik.datapandora.model.UserInfoBean;
import com.garvavik.datapandora.request.UserApi;
import com.garvavik.datapandora.utils.AppCommon;
import com.garvavik.datapandora.utils.FileProviderUtils;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.garvavik.datapandora.utils.SimUtils;
import com.garvavik.datapandora.utils.ToastUtil;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.makeramen.roundedimageview.RoundedImageView;
import com.prirovio.iconfont.IconFont;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.Base64Utils;
import com.prirovio.lib.base.utils.PermissionRequestUtils;
import com.prirovio.lib.base.utils.PhoneUtils;
import com.prirovio.lib.base.utils.ViewUtil;
import com.prirovio.utils.GlideCatchUtil;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Receives TakePhoto results and routes its permission checks through invoke, so the library can
 * pause an action until permissions are granted.
 */
public class SettingActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Non-null after onResume only when an upgrade is available, which is the case that draws the
     * red badge.
     */
    UpgradeInfo upgradeInfo;
    @BindView(R.id.btn_back)
    IconFont btnBack;
    @BindView(R.id.fmlyt_title_content)
    FrameLayout fmlytTitleContent;
    @BindView(R.id.btn_tv_right)
    IconFont btnTvRight;
    @BindView(R.id.iv_user_head)
    RoundedImageView ivUserHead;
    @BindView(R.id.iv_head_auth)
    ImageView ivHeadAuth;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.ry_head_img)
    RelativeLayout ryHeadImg;
    @BindView(R.id.tv_user_nick_name)
    TextView tvUserNickName;
    @BindView(R.id.ry_nick_name)
    RelativeLayout ryNickName;
    @BindView(R.id.tv_user_birthday)
    TextView tvUserBirthday;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.ry_birthday)
    RelativeLayout ryBirthday;
    @BindView(R.id.tv_user_sex)
    TextView tvUserSex;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ry_sex)
    RelativeLayout rySex;
    @BindView(R.id.tv_auth)
    TextView tvAuth;
    @BindView(R.id.iv_auth)
    ImageView ivAuth;
    @BindView(R.id.tv_user_auth)
    TextView tvUserAuth;
    @BindView(R.id.ry_auth)
    RelativeLayout ryAuth;
    @BindView(R.id.tv_bade)
    TextView tvBade;
    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    /**
     * Created lazily by getTakePhoto; showSelectPhotoDialog and configureCompress read this field
     * directly, relying on onCreate having created it.
     */
    private TakePhoto takePhoto;
    /**
     * Snapshot read in refreshUserInfo; the verification click checks its is_valid value, so it
     * must be loaded before any click arrives.
     */
    private UserInfoBean userInfo;
    private Dialog selectPhotoDialog;
    /**
     * Capture target created just before launching the camera, and read again by the camera-result
     * branch of onActivityResult.
     */
    private File photoFile;
    /**
     * Stored only when a permission check answers WAIT, then handed back to the library once the
     * user responds.
     */
    private InvokeParam invokeParam;
    /**
     * Filled by takeSuccess or onActivityResult, then consumed by uploadHeadImage.
     */
    private Bitmap headBitmap;

    /**
     * Written by the request's onDoNext and read in its onComplete to choose the dialog.
     */
    private ArrayList<BtnModel> authTypes;
    private SettingAuthDialog authDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_setting);
        // Creates the TakePhoto instance and restores any state it saved across recreation.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.txt_title_setting);
        ViewUtil.adjustLayoutById(this, R.id.layout_root);
        // Shows the current image-cache size; it is read again after clearing.
        tvClearCache.setText(GlideCatchUtil.getInstance().getCacheSize(this));
        tvAppVersion.setText("v 2.2.0_r0717");

    }

    /**
     * 数据加载
     */
    @Override
    protected void onResume() {
        super.onResume();
        //设置用户信息
        refreshUserInfo();
        // Assigns and tests in one step; a null result means no upgrade and no badge.
        if ((upgradeInfo = Beta.getUpgradeInfo()) != null) {
            BadgeFactory.create(this)
                    .setWidthAndHeight(10, 10)
                    .setBadgeBackground(Color.RED) // 红点颜色
                    .setTextSize(5)
                    .setBadgeGravity(Gravity.TOP | Gravity.RIGHT) //红点位于控件右上
                    .setBadgeCount(1)
                    .setSpace(5, 5)
                    .bind(tvBade);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its pending state before the activity state is written.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    final void refreshUserInfo() {
        //设置用户信息
        userInfo = SharePrefUtils.getUserInfo();
        Glide.with(this).load(userInfo.head_img).placeholder(R.mipmap.ic_default_user).dontAnimate().into(ivUserHead);
        tvNickName.setText(userInfo.nick_name);
        // The hint view is shown only for a null or empty nickname; otherwise it is hidden and the
        // name goes into tvUserNickName.
        if (userInfo.nick_name == null || userInfo.nick_name.equals("")) {
            tvNickName.setVisibility(View.VISIBLE);
        } else {
            tvNickName.setVisibility(View.GONE);
            tvUserNickName.setText(userInfo.nick_name);
        }
        // Unlike the nickname, head_img, birthday, sex and is_valid are dereferenced without a
        // null check, so the stored profile must carry them.
        if (userInfo.head_img.equals("")) {
            tvHead.setVisibility(View.VISIBLE);
        } else {
            tvHead.setVisibility(View.GONE);
        }
        if (userInfo.birthday.equals("")) {
            tvBirthday.setVisibility(View.VISIBLE);
        } else {
            tvBirthday.setVisibility(View.GONE);
            tvUserBirthday.setText(userInfo.birthday);
        }
        // Sex 0 shows the hint, 1 shows female, and any other value shows male; for example 2
        // displays male.
        if (userInfo.sex.intValue() == 0) {
            tvSex.setVisibility(View.VISIBLE);
        } else {
            tvSex.setVisibility(View.GONE);
            if (userInfo.sex.intValue() == 1) {
                tvUserSex.setText("女");
            } else {
                tvUserSex.setText("男");
            }
        }
        // Only is_valid equal to 1 counts as verified: it shows the verified label and hides both
        // prompts.
        if (userInfo.is_valid.intValue() == 1) {
            tvAuth.setVisibility(View.GONE);
            tvUserAuth.setText("已认证");
            ivAuth.setVisibility(View.GONE);
        } else {
            ivAuth.setVisibility(View.VISIBLE);
            tvAuth.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Every listed id is routed to this one handler and told apart by view id.
     */
    @OnClick({R.id.btn_back, R.id.tv_app_version, R.id.ry_head_img, R.id.ry_nick_name, R.id.ry_birthday,
            R.id.ry_sex, R.id.ry_auth, R.id.tv_clear_cache, R.id.tv_about_us, R.id.tv_app_rate, R.id.btn_logout,})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回按钮
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_app_version:
                Beta.checkUpgrade();
                break;
            //头像修改
            case R.id.ry_head_img:
                showSelectPhotoDialog();
                break;
            //昵称修改
            case R.id.ry_nick_name:
                SchemeManager.getInstance().startView(this, "garvavik://user/nick", null);
                break;
            //生日修改
            case R.id.ry_birthday:
                SchemeManager.getInstance().startView(this, "garvavik://user/birthday", null);
                break;
            //性别修改
            case R.id.ry_sex:
                SchemeManager.getInstance().startView(this, "garvavik://user/sex", null);
                break;
            //实名认证
            case R.id.ry_auth:
                // Once the user is verified, tapping the row does nothing.
                if (userInfo.is_valid.intValue() != 1) {
                    startAuth();
                }
                break;
            //清除缓存
            case R.id.tv_clear_cache:
                // Clears first, then re-reads the size so the label shows the new total.
                GlideCatchUtil.getInstance().clearImageAllCache(this);
                ToastUtil.showMessage(this, "清除成功");
                tvClearCache.setText(GlideCatchUtil.getInstance().getCacheSize(this));
                break;
            case R.id.tv_about_us:
                SchemeManager.getInstance().startView(this, "garvavik://about", null);
                break;
            case R.id.tv_app_rate:
                SchemeManager.getInstance().startView(this, "market://details?id=com.garvavik.datapandora", null);
                break;
            //退出登陆
            case R.id.btn_logout:
                // The server logout request is only subscribed here and its response is ignored,
                // so local logout and finish go ahead without waiting for it.
                logout();
                AppCommon.logout();
                finish();
                break;
        }
    }

    private void showSelectPhotoDialog() {
        // Compression settings are applied each time the dialog opens, before either pick action
        // can run.
        configureCompress();
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_select_photo, null);
        ((Button) contentView.findViewById(R.id.btn_take_photo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPhotoDialog.dismiss();
                // Kept in a field so the camera-result branch of onActivityResult can find the
                // same file.
                photoFile = FileProviderUtils.createImageFile();
                takePhoto.onPickFromCaptureWithCrop(Uri.fromFile(photoFile), buildCropOptions());
            }
        });
        ((Button) contentView.findViewById(R.id.btn_check_from_gallery)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPhotoDialog.dismiss();
                // Gallery picking is limited to one image, cropped with the same options as
                // capture.
                takePhoto.onPickMultipleWithCrop(1, buildCropOptions());
            }
        });
        ((Button) contentView.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog(view);
            }
        });

        // A translucent, full-width dialog dimmed to 0.6, anchored at the bottom and cancelable by
        // touching outside.
        selectPhotoDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams params = selectPhotoDialog.getWindow().getAttributes();
        params.dimAmount = 0.6f;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        selectPhotoDialog.setCancelable(true);
        selectPhotoDialog.setCanceledOnTouchOutside(true);
        selectPhotoDialog.getWindow().setAttributes(params);
        selectPhotoDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        selectPhotoDialog.setCanceledOnTouchOutside(true);
        selectPhotoDialog.setContentView(contentView);
        selectPhotoDialog.getWindow().setGravity(Gravity.BOTTOM);
        selectPhotoDialog.getWindow().setWindowAnimations(R.style.bottomStyle);//设置窗口弹出动画
        selectPhotoDialog.show();
    }

    private void dismissDialog(View view) {
        selectPhotoDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto handles the result first so it can dispatch takeSuccess, takeFail or
        // takeCancel; the request codes below are handled separately.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, and unlisted request codes, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 如果是直接从相册获取
                case 1881:
                    FileProviderUtils.startPhotoZoom(activity, data.getData());
                    break;
                // 如果是调用相机拍照时
                case 1882:
                    FileProviderUtils.startPhotoZoom(activity, photoFile);
                    break;
                // 取得裁剪后的图片
                case 1883:
                    headBitmap = data.getParcelableExtra("data");
                    // The loading indicator is dismissed here on an exception, or later by the
                    // upload observer.
                    showLoadingRes(R.string.loading);
                    try {
                        uploadHeadImage();
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissLoading();
                    }
                    break;
                case 1884:
                    // This branch runs only when the intent has extras; it prefers decoding the
                    // image behind the data URI and falls back to the bitmap in the data extra.
                    if (data.getExtras() != null) {
                        showLoadingRes(R.string.loading);
                        try {
                            if (data.getData() != null) {
                                // try-with-resources closes the stream even if decoding throws.
                                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                                    headBitmap = BitmapFactory.decodeStream(in);
                                }
                            } else {
                                headBitmap = data.getParcelableExtra("data");
                            }
                            uploadHeadImage();
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissLoading();
                        }
                    }
                    break;
            }
        }
    }

    private void uploadHeadImage() throws Exception {
        // Encodes the bitmap as a quality-100 JPEG in memory, then Base64 for the request body.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        headBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        String headImg = Base64Utils.encode(baos.toByteArray());
        // Without an encoded string no request is sent, so loading is closed here.
        if (headImg == null) {
            dismissLoading();
            return;
        }
        // Applies the shared response transform and retries on network failures before the
        // observer sees an error.
        UserApi.setUserIcon(headImg)
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    public void onDoNext(Object o) {
                        // The response value is expected to be the new avatar URL as a String.
                        saveHeadImg((String) o);
                    }

                    public void saveHeadImg(String imgUrl) {
                        // The toast is posted to the UI thread; the stored profile is updated in
                        // place on the calling thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showSaveSuccessToast();
                            }
                        });
                        // Re-reads the stored profile before changing only head_img, so other
                        // stored fields are written back unchanged.
                        UserInfoBean u = SharePrefUtils.getUserInfo();
                        u.head_img = imgUrl;
                        SharePrefUtils.setUserInfo(u);
                    }

                    private void showSaveSuccessToast() {
                        ToastUtil.showMessage(activity, "修改成功");
                    }

                    @Override
                    public void onComplete() {
                        // Refreshing here shows the avatar URL that saveHeadImg just stored.
                        dismissLoading();
                        refreshUserInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Clears loading after the base class's error handling runs.
                        dismissLoading();
                    }
                });
    }

    /**
     * Fire-and-forget server logout; both the result and completion are ignored.
     */
    private void logout() {
        //退出的数据请求
        UserApi.logoout()
                .compose(new BaseTransformer<>())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    public void onDoNext(Object o) {
                        handleLogout((String) o);
                    }

                    public void handleLogout(String result) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the raw grant results into a permission type and resumes or cancels the stored
        // invokeParam action.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only the WAIT outcome needs the parameter kept for onRequestPermissionsResult.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Decodes the compressed file, not the original, before uploading.
        headBitmap = BitmapFactory.decodeFile(result.getImage().getCompressPath());
        showLoadingRes(R.string.loading);
        try {
            uploadHeadImage();
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    private CropOptions buildCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // Crops to a 400 by 400 output.
        builder.setOutputX(400).setOutputY(400);
        builder.setScale(true);
        return builder.create();
    }

    /**
     * 配置照片压缩
     */
    private void configureCompress() {
        int maxSize = 10240;
        CompressConfig config;
        config = new CompressConfig.Builder().setMaxSize(maxSize).create();
        takePhoto.onEnableCompress(config, false);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wraps the implementation in a proxy so each TakePhoto call first asks invoke for
            // permission.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private void showAuthDialog(int type) {
        // Builds a new dialog for each call, replacing any earlier reference.
        authDialog = new SettingAuthDialog(this, type);
        authDialog.show();
    }

    private void startAuth() {
        // When phone-information collection has failed, shows the permission dialog and sends no
        // request.
        if (PhoneUtils.hasCollectionFailed(activity)) {
            PermissionRequestUtils.showPermissionDialog(activity);
            return;
        }
        UserApi.oAuthTypeList()
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    public void onDoNext(Object o) {
                        saveAuthTypes((ArrayList<BtnModel>) o);
                    }

                    public void saveAuthTypes(ArrayList<BtnModel> types) {
                        authTypes = types;
                    }

                    @Override
                    public void onComplete() {
                        // A null or empty list shows no dialog.
                        if (authTypes == null || authTypes.isEmpty()) {
                            return;
                        }
                        // Only the first entry's type is checked; any other type falls back to the
                        // carrier type reported by SimUtils.
                        if (authTypes.get(0).type.equals("TY")) {
                            showAuthDialog(118);
                        } else if (authTypes.get(0).type.equals("YD")) {
                            showAuthDialog(117);
                        } else {
                            // Carrier values outside 1 to 4 show nothing.
                            switch (SimUtils.getCarrierType()) {
                                case 1:
                                    showAuthDialog(117);
                                    break;
                                case 2:
                                    showAuthDialog(117);
                                    break;
                                case 3:
                                    showAuthDialog(118);
                                    break;
                                // 未检测到sim卡
                                case 4:
                                    ToastUtil.showMessage(activity, "请插入sim卡");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors get only the base handling; no dialog or message is added here.
                        super.onError(e);
                    }
                });
    }
}
