/*
 * Shows a login screen with one button, and passes its click, by view id, to an
 * ILoginFragmentInterface set through setListener. ButterKnife binds that button to onClick in
 * onCreateView, and the click is ignored when no listener is set. A NetworkReceiver is registered
 * with the inherited activity for connectivity-change broadcasts in onCreate and unregistered in
 * onDestroy. The receiver only logs and records in usingMobileData whether mobile data is
 * connected while Wi-Fi is not.
 */
package com.garvavik.datapandora.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.interfaces.ILoginFragmentInterface;
import com.garvavik.datapandora.utils.PandoraBox;
import com.garvavik.datapandora.utils.PandoraLog;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.prirovio.lib.base.utils.StringUtils;
import com.prirovio.lib.base.utils.ViewUtil;

public class LoginByCmsdkFragment extends BaseFragment implements View.OnClickListener {
    ILoginFragmentInterface listener;
    private static final String TAG = LoginByCmsdkFragment.class.getSimpleName();
    private NetworkReceiver networkReceiver;
    public void setListener(ILoginFragmentInterface listener){
        this.listener = listener;
    }

    /**
     * The arguments Bundle is empty, so the fragment carries no creation parameters and the
     * listener has to be set separately after construction.
     */
    public static LoginByCmsdkFragment newInstance() {
        LoginByCmsdkFragment fragment = new LoginByCmsdkFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new NetworkReceiver();
        activity.registerReceiver(networkReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_login_by_cmsdk, null);
        // Binding has to follow inflation, because the views are looked up inside rootView.
        ButterKnife.bind(this, rootView);
        ViewUtil.adjustChildById(rootView, R.id.layout_root);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PandoraBox.pv("garvavik://login",getString(R.string.txt_title_login));
        if(StringUtils.isEmpty(SharePrefUtils.getUserPhone())){
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    @OnClick({R.id.btn_login_by_cm_sdk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_by_cm_sdk:
                if (listener != null) listener.btnClick(view.getId());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same activity used in onCreate, so the receiver does not stay
        // registered after the fragment is destroyed.
        if(networkReceiver != null){
            activity.unregisterReceiver(networkReceiver);
        }
    }

    class NetworkReceiver extends BroadcastReceiver {
        /**
         * Recomputed from the current network states on every broadcast.
         */
        boolean usingMobileData = false;
        @Override
        public void onReceive(Context context, Intent intent) {

            ConnectivityManager connectionManager = (ConnectivityManager) context    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // The Wi-Fi lookup is used directly, while the mobile lookup is null-checked because
            // getNetworkInfo returns null for a network type the device does not support.
            NetworkInfo.State wifiState = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            NetworkInfo.State gprsState = null;
            if (connectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
                gprsState = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
            }
            // Branch order decides the flag. With both states known, mobile connected and Wi-Fi
            // not connected gives true, and neither connected gives false. Wi-Fi connected gives
            // false, and anything else, such as a null mobile state, also gives false. Example:
            // Wi-Fi CONNECTED and mobile CONNECTED skips the first two branches and ends false in
            // the third.
            if ((null != wifiState && null != gprsState) && (NetworkInfo.State.CONNECTED != wifiState
                    && NetworkInfo.State.CONNECTED == gprsState)) {
                PandoraLog.logDebug(TAG, "手机网络连接成功");
                usingMobileData = true;
            } else if ((null != wifiState && null != gprsState)
                    && (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED != gprsState)) {
                PandoraLog.logDebug(TAG, "手机没有任何的网络");
                usingMobileData = false;
            } else if (null != wifiState && NetworkInfo.State.CONNECTED == wifiState) {
                PandoraLog.logDebug(TAG, "无线网络连接成功");
                usingMobileData = false;
            } else {
                usingMobileData = false;
            }
        }
    }
}
