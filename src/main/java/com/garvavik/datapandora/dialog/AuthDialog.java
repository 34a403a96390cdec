/*
 * Modal dialog that verifies the user's number. The confirm button picks a token path by authStep,
 * and the token comes from a CmsdkUtils callback or a SimUtils Handler message. It is then checked
 * with UserApi.check on the IO/main-thread transformer with network retries. Server code 0 clears
 * shouldDismiss, shows a success toast and either broadcasts to a WebActivity or opens a scheme
 * view; other outcomes toast failure. failCount decides when steps 117 and 118 swap and when the
 * activity is closed.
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

public class AuthDialog extends Dialog implements DialogInterface.OnDismissListener {

    private static final String TAG = AuthDialog.class.getSimpleName();

    @BindView(R.id.tv_need_lte_network)
    TextView tvLevelUpInfo;

    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Any value other than 117 or 118 uses requestTokenForNumber in startVerify.
     */
    private int authStep = 116;
    /**
     * Reset to 0 when a token arrives and increased on token failure, from handler message 2 or a
     * non-"000" one-key result; a server rejection does not change it.
     */
    private int failCount = 0;

    /**
     * Given to SimUtils.startAuth. Overriding dispatchMessage handles every message here directly,
     * bypassing any Message callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // failCount is reset before the null check, so even an empty result object
                    // clears earlier failures.
                    failCount = 0;
                    AuthResultModel res = (AuthResultModel) msg.obj;
                    if (res != null) {
                        String openId = res.openId;
                        String accessToken = res.accessToken;
                        verifyToken(openId, accessToken, "ty", "openId");
                    }
                    break;
                case 2:
                    // Only message 2 counts as a failure; message 3 shows the same toast without
                    // counting.
                    failCount++;
                    ToastUtil.show(activity, "\u8ba4\u8bc1\u5931\u8d25");
                    break;
                case 3:
                    ToastUtil.show(activity, "\u8ba4\u8bc1\u5931\u8d25");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * onDismiss calls dismiss() again only while this is true; the success paths set it to false
     * before their dismiss.
     */
    boolean shouldDismiss = true;

    public Activity activity;

    public AuthDialog(Activity activity, int authStep, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        View view = getLayoutInflater().inflate(R.layout.dialog_user_auth, null);
        ViewUtil.adjustChildById(view, R.id.dialog_root);
        super.setContentView(view);
        ButterKnife.bind(this);
        // Back press and outside touches cannot close the dialog; in this class it closes through
        // btn_close or a successful check.
        setCancelable(false);
        this.authStep = authStep;
        setOnDismissListener(this);
    }

    public AuthDialog(Activity activity, int authStep) {
        this(activity, authStep, R.style.MyAnimDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        getWindow().getWindowManager().getDefaultDisplay();
        getWindow().setAttributes(params);
        // The size is scaled from 620×826 design units and the dialog is centred; the final
        // setAttributes applies it.
        params.height = ViewUtil.scaleSize(getContext(), 826.0F);
        params.width = ViewUtil.scaleSize(getContext(), 620.0F);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void show() {
        super.show();
    }

    @OnClick({R.id.btn_confirm, R.id.btn_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                if (activity != null)
                    activity.finish();
                break;
            case R.id.btn_confirm:
                // With two or more failures, each confirm swaps 117 and 118. For example, at step
                // 117 two failed one-key results switch the next attempt to 118. failCount is not
                // reset by the swap, so later confirms keep swapping.
                switch (authStep) {
                    case 117:
                        if(failCount >= 2)
                        {
                            authStep = 118;
                        }
                        break;
                    case 118:
                        if(failCount >= 2)
                        {
                            authStep = 117;
                        }
                        break;
                    default:
                }
                // Exactly 4 failures finishes the activity without dismissing the dialog; any
                // other count starts verification again.
                if(failCount == 4)
                {
                    activity.finish();
                }else
                    startVerify();
                break;
        }
    }

    private void startVerify() {
        // When offline, no request is made and the bound tv_need_lte_network text turns red
        // instead.
        if (!InternetUtil.hasNetworkConnection(getContext())) {
            tvLevelUpInfo.setTextColor(Color.RED);
        } else {
            // Step 117 answers through onOneKeyResult, step 118 through the handler, and every
            // other step through onVerifyResult using the stored phone number.
            switch (authStep) {
                case 117:
                    CmsdkUtils.getInstance(activity).requestToken(this::onOneKeyResult);
                    break;
                case 118:
                    SimUtils.startAuth(activity, handler, null, null);
                    break;
                default:
                    CmsdkUtils.requestTokenForNumber(getContext(), SharePrefUtils.getUserPhone(), this::onVerifyResult);
                    break;
            }
        }
    }

    /**
     * A missing resultcode throws JSONException, which is only logged, leaving failCount
     * unchanged. On "000", missing uniqueid or accessToken fields become empty strings through
     * optString.
     */
    final void onOneKeyResult(JSONObject jsonObject) {
        try {
            if (jsonObject.getString("resultcode").equals("000")) {
                failCount = 0;
                verifyToken(jsonObject.optString("uniqueid"), jsonObject.optString("accessToken"), "onekey", "openid");
            } else {
                failCount++;
                ToastUtil.show(activity, "\u9a8c\u8bc1\u5931\u8d25");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void onVerifyResult(JSONObject jsonObject) {
        // A missing resultcode becomes null, and onComplete then returns with no toast or dismiss,
        // even though the server check still runs.
        final String resultCode = jsonObject.optString("resultcode", null);
        // The whole SDK JSON is sent as it is, with type "local", rather than extracted fields.
        UserApi.check("local", jsonObject.toString())
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver<Object>(activity) {
                    BaseResult<Object> result;

                    @Override
                    public void onDoNext(Object o) {

                    }

                    @Override
                    public void onNext(Response<BaseResult<Object>> response) {
                        super.onNext(response);
                        // For non-200 responses Retrofit gives a null body, which onComplete
                        // treats as failure.
                        result = response.body();
                    }

                    // Runs only on normal completion; if retries end in an error, onError handles
                    // it and neither the success nor the failure callback runs.
                    @Override
                    public void onComplete() {
                        if (resultCode == null) {
                            return;
                        }
                        // Success needs both the SDK's "000" and server code 0; failure here does
                        // not touch failCount.
                        if (resultCode.equals("000") && result != null && result.code == 0) {
                            shouldDismiss = false;
                            failCount = 0;
                            activity.runOnUiThread(AuthDialog.this::onVerifySuccess);
                            dismiss();
                        } else {
                            activity.runOnUiThread(AuthDialog.this::onVerifyFailure);
                        }
                    }
                });
    }

    /**
     * A WebActivity host gets the auth broadcast, and any other host opens the home scheme.
     */
    final void onVerifySuccess() {
        ToastUtil.showMessage(activity, "\u9a8c\u8bc1\u6210\u529f");
        if (activity instanceof WebActivity) {
            activity.sendBroadcast(new Intent("com.garvavik.datapandora.auth"));
        } else {
            SchemeManager.getInstance().startView(activity, "garvavik://home", null);
        }
    }

    final void onVerifyFailure() {
        ToastUtil.showMessage(activity, "\u9a8c\u8bc1\u5931\u8d25");
    }

    /**
     * Runs after each dismissal and calls dismiss() again while shouldDismiss is still true.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (shouldDismiss) {
            dismiss();
        }
    }

    /**
     * openId is stored under the caller's key name, "openId" from the handler path and "openid"
     * from the one-key path, and the map is sent as JSON with type as the check kind.
     */
    private void verifyToken(String openId, String accessToken, String type, String idKey) {
        Map<String, String> params = new HashMap<>();
        params.put(idKey, openId);
        params.put("accessToken", accessToken);
        UserApi.check(type, GsonUtils.toJson(params))
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver<Object>(activity) {
                    BaseResult<Object> result;

                    @Override
                    public void onDoNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Response<BaseResult<Object>> response) {
                        super.onNext(response);
                        result = response.body();
                    }

                    @Override
                    public void onComplete() {
                        // Only the server code is checked here, unlike onVerifyResult, which also
                        // requires the SDK's "000".
                        if (result != null && result.code == 0) {
                            shouldDismiss = false;
                            activity.runOnUiThread(this::onVerifySuccessUi);
                            dismiss();
                        } else {
                            activity.runOnUiThread(this::onVerifyFailureUi);
                        }
                    }

                    // Same as onVerifySuccess, except that a SettingActivity host first gets
                    // is_valid set to 1 in the stored user info and then opens the setting scheme
                    // instead of home.
                    final void onVerifySuccessUi() {
                        ToastUtil.showMessage(activity, "\u9a8c\u8bc1\u6210\u529f");
                        if (activity instanceof WebActivity) {
                            activity.sendBroadcast(new Intent("com.garvavik.datapandora.auth"));
                        } else {
                            if (activity instanceof SettingActivity) {
                                UserInfoBean info = SharePrefUtils.getUserInfo();
                                info.is_valid = 1;
                                SharePrefUtils.setUserInfo(info);
                                SchemeManager.getInstance().startView(activity, "garvavik://setting", null);
                            } else
                                SchemeManager.getInstance().startView(activity, "garvavik://home", null);
                        }
                    }

                    final void onVerifyFailureUi() {
                        ToastUtil.showMessage(activity, "\u9a8c\u8bc1\u5931\u8d25");
                    }
                });
    }
}
