/*
 * Handles phone-number login. The user enters a phone number and a verification code, requests the
 * code through GetVerfiyCodeApi, and submits both to UserApi.login. A successful login goes to
 * AppCommon.onLoginSuccess and then finishes the host activity. The btn_login_by_cm_sdk button is
 * shown only if setCarrierState reported cmSdkAvailable before the view was created, and its click
 * goes to the listener. A NetworkReceiver, registered in onAttach, toggles two hint views from the
 * operator code and connectivity, and onClick reads one of those hints to decide whether that
 * button acts.
 */
package com.garvavik.datapandora.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.interfaces.ILoginFragmentInterface;
import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.LoginInfoModel;
import com.garvavik.datapandora.request.GetVerfiyCodeApi;
import com.garvavik.datapandora.request.UserApi;
import com.garvavik.datapandora.utils.AppCommon;
import com.garvavik.datapandora.utils.HandlerError;
import com.garvavik.datapandora.utils.PandoraBox;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.garvavik.datapandora.utils.ToastUtil;
import com.prirovio.lib.base.utils.InternetUtil;
import com.prirovio.lib.base.utils.PermissionRequestUtils;
import com.prirovio.lib.base.utils.PhoneUtils;
import com.prirovio.lib.base.utils.StringUtils;
import com.prirovio.lib.base.utils.ViewUtil;
import com.prirovio.view.ClearEditText;
import com.prirovio.view.CountButton;

import retrofit2.Response;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
    ILoginFragmentInterface listener;
    private static final String TAG = LoginFragment.class.getSimpleName();
    private NetworkReceiver networkReceiver;
    /**
     * Read only in onCreateView, so setCarrierState must be called before the view is created for
     * the button's visibility to follow it.
     */
    boolean cmSdkAvailable = false;
    /**
     * The empty string makes the receiver hide both hints and return. The value must stay non-null
     * because onReceive calls equals on it.
     */
    private String operatorCode = "";


    @BindView(R.id.tv_empty_padding)
    View emptyPadding;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @BindView(R.id.layout_root)
    ScrollView layoutRoot;
    @BindView(R.id.btn_get_verfiy_code)
    CountButton mBtnGetVerfiyCode;

    @BindView(R.id.et_login_phone)
    ClearEditText mEtLoginPhone;

    @BindView(R.id.et_login_pwd)
    ClearEditText mEtLoginPwd;

    @BindView(R.id.tv_wifi_cant_use)
    View tvWifiCantUse;

    @BindView(R.id.tv_use_cm_sdk)
    View tvUseCmSdk;
    @BindView(R.id.btn_login_by_cm_sdk)
    LinearLayout btnLoginByCmSdk;

    /**
     * 设置运营商信息和是否进行本机号码校验
     */
    public void setCarrierState(boolean cmSdkAvailable,String operatorCode){
        this.operatorCode = operatorCode;
        this.cmSdkAvailable = cmSdkAvailable;
    }

    public void setListener(ILoginFragmentInterface listener){
        this.listener = listener;
    }

    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so values set through setCarrierState
        // and setListener remain while the view is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

        networkReceiver = new NetworkReceiver();
        // Registered on the attaching context. The receiver changes views that are bound in
        // onCreateView.
        context.registerReceiver(networkReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_login_by_phone, null);
        ButterKnife.bind(this, rootView);
        ViewUtil.adjustChildById(rootView, R.id.layout_root);
        // Looks the button up again by id, even though btnLoginByCmSdk is bound to it. GONE also
        // removes it from the layout, unlike INVISIBLE.
        if(cmSdkAvailable){
            rootView.findViewById(R.id.btn_login_by_cm_sdk).setVisibility(View.VISIBLE);
        }else{
            rootView.findViewById(R.id.btn_login_by_cm_sdk).setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PandoraBox.pv("garvavik://login",getString(R.string.txt_title_login));
        // The saved phone is filled in only when the field is empty, so existing text is kept. The
        // cursor then moves to the end of the text.
        if(!StringUtils.isEmpty(SharePrefUtils.getUserPhone())){
            if(mEtLoginPhone.getText().length() == 0){
                mEtLoginPhone.setText(SharePrefUtils.getUserPhone());
            }
            if(mEtLoginPhone.getText().length() > 0){
                mEtLoginPhone.setSelection(mEtLoginPhone.getText().length());
            }
        }
    }

    @Override
    public void onDetach() {
        // The receiver registered in onAttach goes with the context it was registered on.
        getActivity().unregisterReceiver(networkReceiver);
        super.onDetach();
    }

    @Override
    @OnClick({R.id.btn_confirm, R.id.btn_login_by_cm_sdk, R.id.btn_get_verfiy_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Checks run in order and stop at the first failure, focusing that field and
                // showing a toast. The order is: empty phone, phone rejected by
                // StringUtils.isPhoneNumber, then empty code.
                if (mEtLoginPhone.getText().length() == 0) {
                    mEtLoginPhone.requestFocus();
                    ToastUtil.show(getActivity(), "请输入手机号");
                    return;
                }
                if (!StringUtils.isPhoneNumber(mEtLoginPhone.getText().toString())) {
                    mEtLoginPhone.requestFocus();
                    ToastUtil.show(getActivity(), "手机号不正确");
                    return;
                }
                if (mEtLoginPwd.getText().length() == 0) {
                    mEtLoginPwd.requestFocus();
                    ToastUtil.show(getActivity(), "请输入验证码");
                    return;
                }
                // The request goes through BaseTransformer, and retryWhen with
                // RetryWhenNetworkException resubscribes on the errors it accepts. Results reach
                // the ResponseObserver below.
                UserApi.login(mEtLoginPhone.getText().toString(), mEtLoginPwd.getText().toString())
                        .compose(new BaseTransformer<>())
                        .retryWhen(new RetryWhenNetworkException())
                        .subscribe(new ResponseObserver<LoginInfoModel>(getActivity()) {
                            @Override
                            public void onDoNext(LoginInfoModel result) {
                                setLoginInfo(result);
                            }

                            // Holds the login result from onNext until onComplete, which acts only
                            // if it was set.
                            LoginInfoModel loginInfo;

                            @Override
                            public void onNext(Response<BaseResult<LoginInfoModel>> res) {
                                // A non-200 status or a null body is ignored, which leaves
                                // loginInfo null, so onComplete does nothing. Body code 0 stores
                                // the data. Codes below 115 go to HandlerError, and codes of 115
                                // or above are toasted with focus on the code field. Example: code
                                // 120 toasts msg, and code 3 goes to HandlerError.
                                if (res.code() == 200 && res.body() != null) {
                                    if (res.body().code != 0) {
                                        if (res.body().code < 115) {
                                            HandlerError.handleError(getActivity(), res.body().code, res.body().msg);
                                        } else {
                                            mEtLoginPwd.requestFocus();
                                            ToastUtil.show(getActivity(), res.body().msg);
                                        }
                                    } else {
                                        setLoginInfo(res.body().data);
                                    }
                                }
                            }

                            public void setLoginInfo(LoginInfoModel loginInfo) {
                                this.loginInfo = loginInfo;
                            }

                            @Override
                            public void onComplete() {
                                // The activity is finished only after onLoginSuccess has been
                                // given the result.
                                if (this.loginInfo != null) {
                                    AppCommon.onLoginSuccess(getActivity(), loginInfo);
                                    getActivity().finish();
                                }

                            }


                        });
                break;
            case R.id.btn_login_by_cm_sdk:
                // Acts only while the Wi-Fi hint is hidden, which the NetworkReceiver sets from
                // connectivity.
                if(tvWifiCantUse.getVisibility() != View.VISIBLE) {
                    if (listener != null) listener.btnClick(view.getId());
                }
                break;
            case R.id.btn_get_verfiy_code:
                // When hasCollectionFailed returns true, only the permission dialog is shown and
                // no code is requested.
                if (PhoneUtils.hasCollectionFailed(getActivity())) {
                    PermissionRequestUtils.showPermissionDialog(getActivity());
                } else {
                    String phone = mEtLoginPhone.getText().toString();

                    // Unlike login there is no separate empty check, so an empty field goes
                    // straight to isPhoneNumber.
                    if (!StringUtils.isPhoneNumber(phone)) {
                        mEtLoginPhone.requestFocus();
                        ToastUtil.show(getActivity(), "手机号不正确");
                        return;
                    }

                    GetVerfiyCodeApi.getVerfiyCode(phone)
                            .compose(new BaseTransformer<>())
                            .retryWhen(new RetryWhenNetworkException())
                            .subscribe(new ResponseObserver<String>(getActivity()) {
                                // Set only for HTTP 200 with a non-null body whose code is 0. The
                                // countdown depends on it.
                                private boolean sent;

                                @Override
                                public void onDoNext(String result) {
                                    showToastOnUiThread(result);
                                }

                                @Override
                                public void onNext(Response<BaseResult<String>> result) {
                                    // Every failure path resets the button's count: a non-200
                                    // status, a null body, or a nonzero body code. A nonzero code
                                    // is also reported through HandlerError on the UI thread.
                                    if (result.code() != 200) {
                                        mBtnGetVerfiyCode.resetCount();
                                    } else {
                                        if (result.body() == null) {
                                            mBtnGetVerfiyCode.resetCount();
                                        } else {
                                            if (result.body().code != 0) {
                                                mBtnGetVerfiyCode.resetCount();
                                                getActivity().runOnUiThread(() -> showError(result));
                                            } else {
                                                sent = true;
                                            }
                                        }
                                    }
                                }

                                public void showToastOnUiThread(String toastMessage) {
                                    // runOnUiThread lets the toast show no matter which thread
                                    // delivers this callback.
                                    getActivity().runOnUiThread(() -> showToast(toastMessage));
                                }

                                private void showToast(String toastMessage) {
                                    ToastUtil.showMessage(getActivity(), toastMessage);
                                }

                                private void showError(Response<BaseResult<String>> response) {
                                    // Reached only after onNext has checked that the body is
                                    // non-null.
                                    HandlerError.handleError(getActivity(), response.body().code, response.body().msg);
                                }

                                @Override
                                public void onComplete() {
                                    // Starts the countdown for the number the request was sent
                                    // with, not for the field's current text, once a code was sent.
                                    if (!sent) {
                                        return;
                                    }
                                    mEtLoginPwd.requestFocus();
                                    mBtnGetVerfiyCode.countDownStart(phone, getActivity(), null);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Runs the base error handling first, then resets the count as
                                    // the failure paths in onNext do.
                                    super.onError(e);
                                    mBtnGetVerfiyCode.resetCount();
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onSwitchIn() {

    }

    public void onSwitchOut() {

    }


    class NetworkReceiver extends BroadcastReceiver {
        boolean connected = false;
        @Override
        public void onReceive(Context context, Intent intent) {
            // The operator code picks the connectivity test: "YD" uses hasNetworkConnection, and
            // "TY" uses hasMobileOrWifiConnection. Any other non-empty code keeps connected at its
            // last value, which starts false, so the Wi-Fi hint shows.
            if(operatorCode.equals("YD")){
                connected = InternetUtil.hasNetworkConnection(context);
            }else if(operatorCode.equals("TY")){
                connected = InternetUtil.hasMobileOrWifiConnection(context);
            }else if(operatorCode.equals("")){
                tvWifiCantUse.setVisibility(View.GONE);
                tvUseCmSdk.setVisibility(View.GONE);
                return;
            }
            // Exactly one hint is visible afterwards. Connected shows tvUseCmSdk; otherwise
            // tvWifiCantUse shows, which also blocks the btn_login_by_cm_sdk click in onClick.
            if(connected){
                tvWifiCantUse.setVisibility(View.GONE);
                tvUseCmSdk.setVisibility(View.VISIBLE);
            }else{
                tvWifiCantUse.setVisibility(View.VISIBLE);
                tvUseCmSdk.setVisibility(View.GONE);
            }
        }
    }
}
