package com.garvavik.datapandora.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garvavik.datapandora.receiver.ShareBroadcastReceiver;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQShareListener implements IUiListener {

    private static QQShareListener instance;
    public Context context;
    private ShareBroadcastReceiver shareReceiver;

    private QQShareListener(Context context) {
        this.context = context;
    }

    /**
     * The first context passed is kept for all later calls.
     */
    public static QQShareListener getInstance(Context context) {
        if (instance == null) {
            instance = new QQShareListener(context);
        }
        return instance;
    }

    @Override
    public void onComplete(Object o) {
        // Only share type 3 is handled; any other stored type, or none, does nothing.
        switch (SharePreferencesUtils.getInt(context, "SHARE_TYPE", 0)) {
            case 3:
                // The receiver is registered before the broadcast is sent so it can receive it;
                // only the first completion registers it.
                registerShareReceiver();
                Intent shareIntent = new Intent("com.garvavik.datapandora.PAYSHARE");
                context.sendBroadcast(shareIntent);
                break;
        }
    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }

    /**
     * 注册支付分享广播接收器
     */
    private void registerShareReceiver() {
        // Registered once, on the application, so it outlives the activity kept in context.
        if (shareReceiver != null) return;
        shareReceiver = new ShareBroadcastReceiver();
        IntentFilter shareIntentFilter = new IntentFilter("com.garvavik.datapandora.PAYSHARE");
        context.getApplicationContext().registerReceiver(shareReceiver, shareIntentFilter);
    }
}
