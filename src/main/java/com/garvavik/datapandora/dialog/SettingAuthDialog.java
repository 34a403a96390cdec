/*
 * Shows a non-cancelable dialog asking the user to verify again, and pressing confirm runs one of
 * three verification methods chosen by authStep. Step 117 requests a one-key token through
 * CmsdkUtils, step 118 runs SimUtils with the handler receiving the result, and any other step
 * requests a token for the stored phone number. Tokens from the first two methods go to the server
 * through submitAuth. Every outcome ends in a toast, and success dismisses the dialog and then
 * either opens a screen or sends a broadcast, depending on the host activity.
 */
package com.garvavik.datapandora.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.chinatelecom.account.lib.model.AuthResultModel;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.activity.SettingActivity;
import com.garvavik.datapandora.activity.WebActivity;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.UserInfoBean;
import com.garvavik.datapandora.request.UserApi;
import com.garvavik.datapandora.utils.CmsdkUtils;
import com.garvavik.datapandora.utils.GsonUtils;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.garvavik.datapandora.utils.SimUtils;
import com.garvavik.datapandora.utils.ToastUtil;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.InternetUtil;
import com.prirovio.lib.base.utils.ViewUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Description:
 * <p>
 * 重新验证提示
 */
public class SettingAuthDialog extends Dialog implements DialogInterface.OnDismissListener {

    private static final String TAG = SettingAuthDialog.class.getSimpleName();
    @BindView(R.id.tv_need_lte_network)
    TextView tvLevelUpInfo;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * This is the verification method, and the constructor always overwrites the default. 117 and
     * 118 select the one-key and SIM methods, and any other value selects the phone-number token
     * method.
     */
    public int authStep = 116;
    /**
     * Counts consecutive failures of the current method. It is reset on each success and read when
     * confirm is pressed.
     */
    public int failCount = 0;
    Activity activity;

    /**
     * Receives SIM authentication results. what 1 carries an AuthResultModel to submit, what 2 is
     * a counted failure, and what 3 is a failure that leaves failCount unchanged.
     */
    private Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    failCount = 0;

                    AuthResultModel authResult = (AuthResultModel) msg.obj;
                    if (authResult != null) {
                        String accessToken = authResult.accessToken;
                        String openId = authResult.openId;
                        // The SIM result is submitted with type "ty" and its openId under the key
                        // "openId". A null model resets failCount and sends nothing.
                        submitAuth(openId, accessToken, "ty", "openId");
                    }
                    break;
                case 2:
                    failCount++;
                    ToastUtil.show(activity, "认证失败");
                    break;
                case 3:
                    ToastUtil.show(activity, "认证失败");
                    break;
                default:
            }
        }
    };

    public SettingAuthDialog(Activity context, int authStep, int themeResId) {
        super(context, themeResId);
        this.activity = context;
        View view = getLayoutInflater().inflate(R.layout.dialog_setting_user_auth, null);
        ViewUtil.adjustChildById(view, R.id.dialog_root);
        super.setContentView(view);
        // Binding comes after setContentView so that the ids resolve in the dialog's content.
        ButterKnife.bind(this);
        // The back key and outside touches cannot close the dialog, so only btn_close or a
        // successful verification dismisses it.
        setCancelable(false);
        this.authStep = authStep;
        setOnDismissListener(this);
    }

    public SettingAuthDialog(Activity context, int authStep) {
        this(context, authStep, R.style.MyAnimDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        getWindow().getWindowManager().getDefaultDisplay();
        getWindow().setAttributes(lp);

        // Design sizes are scaled for the device and applied centred.
        lp.height = ViewUtil.scaleSize(getContext(), 826);
        lp.width = ViewUtil.scaleSize(getContext(), 620);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
    }

    @OnClick({R.id.btn_confirm, R.id.btn_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // 连续失败两次后在 117 与 118 两种验证方式间切换
                switch (authStep) {
                    case 117:
                        // failCount is not reset when the method switches, so while it stays at 2
                        // or more, each further confirm flips the method again until a success
                        // clears it.
                        if (failCount >= 2) {
                            authStep = 118;
                        }
                        break;
                    case 118:
                        if (failCount >= 2) {
                            authStep = 117;
                        }
                        break;
                }
                startAuth();
                break;
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    private void startAuth() {
        // With no connection, no request is made. The hint text turns red instead and failCount is
        // unchanged.
        if (!InternetUtil.hasNetworkConnection(getContext())) {
            tvLevelUpInfo.setTextColor(Color.RED);
            return;
        }
        switch (authStep) {
            case 117:
                CmsdkUtils.getInstance(activity).requestToken(object -> onOneKeyResult(object));
                break;
            case 118:
                SimUtils.startAuth(activity, handler, null, null);
                break;
            default:
                CmsdkUtils.requestTokenForNumber(getContext(), SharePrefUtils.getUserPhone(), object -> onTokenResult(object));

                break;
        }
    }

    /**
     * Result code "000" is the success branch: failCount resets, and uniqueid and accessToken are
     * submitted with type "onekey" under the key "openid". Any other code counts a failure and
     * shows a toast. A missing resultcode throws JSONException, which is only printed, so nothing
     * is shown and failCount stays as it was.
     */
    final void onOneKeyResult(JSONObject object) {
        try {
            String resultCode = object.getString("resultcode");

            if (resultCode.equals("000")) {
                failCount = 0;
                String openId = object.optString("uniqueid");
                String token = object.optString("accessToken");
                submitAuth(openId, token, "onekey", "openid");
            } else {
                failCount++;
                ToastUtil.show(activity, "验证失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void onTokenResult(JSONObject object) {
        // The raw token result is always reported with type "local", before the result code is
        // checked. Its outcome, a failure included, is ignored.
        UserApi.check("local", object.toString())
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(response -> {
                }, error -> {
                });
        // Here code "000" alone decides success, with no server check, and failCount is never
        // touched on this path. Toasts are posted with runOnUiThread.
        try {
            String resultCode = object.getString("resultcode");
            if (resultCode.equals("000")) {
                pending = false;
                activity.runOnUiThread(() -> onAuthSuccess());
                dismiss();
            } else {
                activity.runOnUiThread(() -> onAuthFailure());
            }
        } catch (JSONException e) {
            // A missing result code is treated as a failure.
            activity.runOnUiThread(() -> onAuthFailure());
        }
    }

    /**
     * In a WebActivity the host is notified by the auth broadcast, and any other activity is sent
     * to the home screen.
     */
    final void onAuthSuccess() {
        ToastUtil.show(activity, "验证成功");
        if (activity instanceof WebActivity) {
            activity.sendBroadcast(new Intent("com.garvavik.datapandora.auth"));
        } else {
            SchemeManager.getInstance().startView(activity, "garvavik://home", null);
        }
    }

    final void onAuthFailure() {
        ToastUtil.show(activity, "验证失败");
    }

    boolean pending = true;

    /**
     * 提交到后台校验
     */
    private void submitAuth(String userNum, String accessToken, String authType, String keyName) {
        // Builds a JSON object with two keys and sends it with authType. For example, keyName
        // "openid" gives {"openid": userNum, "accessToken": accessToken}.
        Map<String, String> params = new HashMap<>();
        params.put(keyName, userNum);
        params.put("accessToken", accessToken);
        String jsonParams = GsonUtils.toJson(params);
        UserApi.check(authType, jsonParams)
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver<Object>(activity) {
                    // Holds the last response body from onNext so that onComplete can decide the
                    // outcome.
                    BaseResult<Object> result;

                    @Override
                    public void onDoNext(Object data) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Response<BaseResult<Object>> objectResponse) {
                        super.onNext(objectResponse);
                        result = objectResponse.body();
                    }

                    @Override
                    public void onComplete() {
                        // A missing body or a nonzero code counts as a failure, and code 0
                        // dismisses the dialog. If the stream ends in onError instead, onComplete
                        // is not called, so neither toast from here appears.
                        if (result == null || result.code != 0) {
                            activity.runOnUiThread(() -> onFailure());
                        } else {
                            pending = false;
                            activity.runOnUiThread(() -> onSuccess());
                            SettingAuthDialog.this.dismiss();
                        }
                    }

                    final void onSuccess() {
                        ToastUtil.show(activity, "验证成功");
                        if (activity instanceof WebActivity) {
                            activity.sendBroadcast(new Intent("com.garvavik.datapandora.auth"));
                        } else if (activity instanceof SettingActivity) {
                            // In SettingActivity the stored user info is marked valid (is_valid =
                            // 1) before the settings screen is reopened.
                            UserInfoBean userInfoBean = SharePrefUtils.getUserInfo();
                            userInfoBean.is_valid = 1;
                            SharePrefUtils.setUserInfo(userInfoBean);
                            SchemeManager.getInstance().startView(activity, "garvavik://setting", null);
                        } else {
                            SchemeManager.getInstance().startView(activity, "garvavik://home", null);
                        }
                    }

                    final void onFailure() {
                        ToastUtil.show(activity, "验证失败");
                    }
                });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dismiss();
    }
}
