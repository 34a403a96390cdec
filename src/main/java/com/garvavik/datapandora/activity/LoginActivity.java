/*
 * Chooses and runs the login flow. initView asks oAuthList which options exist and remembers the
 * first carrier type it finds. showLogin then shows either the SMS LoginFragment or, when a
 * carrier was found, LoginByCmsdkFragment. Both fragments report taps to btnClick. The one-key
 * button obtains a carrier token, onTokenResult exchanges it through oAuthAccessToken, and a
 * returned login goes to AppCommon.onLoginSuccess before the screen closes. A missing token brings
 * in the SMS fragment.
 */
package com.garvavik.datapandora.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.fragment.LoginByCmsdkFragment;
import com.garvavik.datapandora.fragment.LoginFragment;
import com.garvavik.datapandora.interfaces.ILoginFragmentInterface;
import com.garvavik.datapandora.model.BtnModel;
import com.garvavik.datapandora.model.LoginInfoModel;
import com.garvavik.datapandora.request.UserApi;
import com.garvavik.datapandora.utils.AppCommon;
import com.garvavik.datapandora.utils.CmsdkUtils;
import com.garvavik.datapandora.utils.SimUtils;
import com.garvavik.datapandora.utils.ToastUtil;

import java.util.ArrayList;

import cn.com.chinatelecom.account.lib.model.AuthResultModel;

/**
 * 登录. The carrier ("YD"/"TY") offered by oAuthList opens the one-key login first; without one
 * only the SMS-code login is shown.
 */
public class LoginActivity extends BaseActivity implements ILoginFragmentInterface {
    /**
     * Created in showLogin even when it is not shown first, because onTokenResult falls back to
     * it.
     */
    private LoginFragment loginFragment;
    /**
     * Empty means no carrier login is available. Otherwise it holds the first matching type, which
     * picks the SDK in btnClick and is sent as the operator with the token.
     */
    private String operatorCode = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_login);
    }

    @Override
    protected void initView() {
        UserApi.oAuthList()
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver<ArrayList<BtnModel>>(this) {
                    @Override
                    public void onDoNext(ArrayList<BtnModel> list) {
                        // Only the first YD or TY entry counts; for example, types ["A", "TY",
                        // "YD"] give "TY".
                        for (BtnModel btn : list) {
                            if ("YD".equals(btn.type) || "TY".equals(btn.type)) {
                                operatorCode = btn.type;
                                break;
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        showLogin();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error still shows a login screen. Whatever operatorCode holds at that
                        // point decides which fragment appears.
                        super.onError(e);
                        showLogin();
                    }
                });
    }

    private void showLogin() {
        loginFragment = LoginFragment.newInstance();
        // The SMS fragment is configured and given this listener in both branches, so it is ready
        // when it becomes the fallback.
        loginFragment.setCarrierState(!operatorCode.isEmpty(), operatorCode);
        loginFragment.setListener(this);
        if (operatorCode.isEmpty()) {
            showFragment(loginFragment);
        } else {
            LoginByCmsdkFragment cmsdkFragment = LoginByCmsdkFragment.newInstance();
            cmsdkFragment.setListener(this);
            showFragment(cmsdkFragment);
        }
    }

    private void showFragment(Fragment fragment) {
        // commitAllowingStateLoss lets this swap run from a network callback even after the
        // activity's state has been saved.
        fragmentManager.beginTransaction().replace(R.id.fl_login_content, fragment).commitAllowingStateLoss();
    }

    @Override
    public void btnClick(int layout) {
        // The one-key button uses SimUtils for TY and CmsdkUtils for every other carrier type. Any
        // other button id is ignored.
        if (layout == R.id.btn_login_by_cm_sdk && "TY".equals(operatorCode)) {
            // China Telecom: SimUtils answers 1 with the AuthResultModel on success, 2 or 3 otherwise.
            SimUtils.startAuth(this, new Handler(msg -> {
                AuthResultModel res = msg.what == 1 ? (AuthResultModel) msg.obj : null;
                onTokenResult(res == null ? null : res.accessToken, res == null ? null : res.openId);
                return true;
            }), null, null);
        } else if (layout == R.id.btn_login_by_cm_sdk) {
            // The token counts only when resultcode is "000"; any other code yields null and
            // triggers the SMS fallback. uniqueid is passed as openId either way.
            CmsdkUtils.getInstance(this).requestToken(json -> onTokenResult(
                    "000".equals(json.optString("resultcode")) ? json.optString("accessToken") : null,
                    json.optString("uniqueid")));
        }
    }

    /**
     * Assumes showLogin has already run, because loginFragment is dereferenced on the failure
     * path.
     */
    final void onTokenResult(String accessToken, String openId) {
        if (accessToken == null) {
            // The carrier gave no token: fall back to the SMS-code login.
            ToastUtil.show(this, "一键登录失败，请使用验证码登录");
            // isAdded stops the SMS fragment from being put into the container again when it is
            // already on screen.
            if (!loginFragment.isAdded()) {
                showFragment(loginFragment);
            }
            return;
        }
        UserApi.oAuthAccessToken(operatorCode, accessToken, openId)
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver<LoginInfoModel>(this) {
                    LoginInfoModel loginInfo;

                    @Override
                    public void onDoNext(LoginInfoModel data) {
                        loginInfo = data;
                    }

                    @Override
                    public void onComplete() {
                        // Finishes only after a value has arrived, so the user stays here if the
                        // response completes empty.
                        if (loginInfo != null) {
                            AppCommon.onLoginSuccess(LoginActivity.this, loginInfo);
                            finish();
                        }
                    }
                });
    }
}
