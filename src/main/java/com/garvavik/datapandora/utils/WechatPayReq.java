package com.garvavik.datapandora.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付请求。结果由 wxapi/WXPayEntryActivity 以 ACTION_PAY_RESULT 广播（"code"、"errStr"）转回。
 */
public class WechatPayReq {
    public static final String ACTION_PAY_RESULT = "com.ody.pay.wxpay.WechatPayReq.PayBroadcastReceiver";

    private Activity activity;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String sign;
    private String packageValue;
    private PayListener payListener;
    private BroadcastReceiver resultReceiver;

    private WechatPayReq() {
    }

    public void send() {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        resultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                activity.unregisterReceiver(this);
                if (payListener == null) {
                    return;
                }
                int code = intent.getIntExtra("code", -1);
                if (code == 0) {
                    payListener.onPaySuccess();
                } else {
                    payListener.onPayFailure(code, intent.getStringExtra("errStr"));
                }
            }
        };
        activity.registerReceiver(resultReceiver, new IntentFilter(ACTION_PAY_RESULT));

        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        req.packageValue = packageValue;
        if (!api.sendReq(req)) {
            activity.unregisterReceiver(resultReceiver);
            if (payListener != null) {
                payListener.onPayFailure(-1, "sendReq failed");
            }
        }
    }

    public interface PayListener {
        void onPaySuccess();

        void onPayFailure(int errCode, String msg);
    }

    public static class Builder {
        private final WechatPayReq req = new WechatPayReq();

        public Builder setActivity(Activity activity) {
            req.activity = activity;
            return this;
        }

        public Builder setAppId(String appId) {
            req.appId = appId;
            return this;
        }

        public Builder setPartnerId(String partnerId) {
            req.partnerId = partnerId;
            return this;
        }

        public Builder setPrepayId(String prepayId) {
            req.prepayId = prepayId;
            return this;
        }

        public Builder setNonceStr(String nonceStr) {
            req.nonceStr = nonceStr;
            return this;
        }

        public Builder setTimeStamp(String timeStamp) {
            req.timeStamp = timeStamp;
            return this;
        }

        public Builder setSign(String sign) {
            req.sign = sign;
            return this;
        }

        public Builder setPackageValue(String packageValue) {
            req.packageValue = packageValue;
            return this;
        }

        public Builder setPayListener(PayListener payListener) {
            req.payListener = payListener;
            return this;
        }

        public WechatPayReq build() {
            return req;
        }
    }
}
