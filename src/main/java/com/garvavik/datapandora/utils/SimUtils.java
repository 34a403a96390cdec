/*
 * Checks whether a SIM is present, starts a carrier authentication and turns its callbacks into
 * Handler messages, and maps the stored user's carrier_id to a carrier type. getCarrierType
 * depends on SharePrefUtils having stored a user profile.
 */
package com.garvavik.datapandora.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.com.chinatelecom.account.lib.auth.AuthResultListener;
import cn.com.chinatelecom.account.lib.auth.CtAuth;
import cn.com.chinatelecom.account.lib.model.AuthResultModel;

import com.garvavik.datapandora.model.UserInfoBean;

import java.util.ArrayList;

public class SimUtils {
    public static boolean hasSimCard(Context context) {
        TelephonyManager telephonyManager =
            (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        boolean result = true;
        // Only SIM_STATE_UNKNOWN and SIM_STATE_ABSENT count as no SIM; every other state,
        // including locked or PIN-required states, counts as present.
        switch (simState) {
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false; // 没有SIM卡
                break;
            default:
                break;
        }
        Log.d("advance_setting", result ? "有SIM卡" : "无SIM卡");
        return result;
    }

    public static void startAuth(Context context, final Handler handler, ArrayList scopes,
        String ip) {
        CtAuth auth = CtAuth.a();
        auth.a(context, "YOUR_CT_AUTH_APP_KEY");

        // The listener reports each outcome as a Message: what 1 for success and what 2 for
        // failure, each carrying the AuthResultModel in obj, and what 3 with no obj for the
        // custom-deal case. The caller's handler must switch on these codes and runs them on its
        // own looper thread.
        auth.a(context, ip, scopes, new AuthResultListener() {
            @Override
            public void onSuccess(AuthResultModel resultModel) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = resultModel;
                handler.sendMessage(msg);
            }

            @Override
            public void onFail(AuthResultModel resultModel) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = resultModel;
                handler.sendMessage(msg);
            }

            @Override
            public void onCustomDeal() {
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * carrier_id values 1 to 3 pass through unchanged; 0 and any other value map to 4, as do no
     * stored user and no carrier_id. For example, carrier_id 7 gives 4.
     */
    public static int getCarrierType() {
        UserInfoBean user = SharePrefUtils.getUserInfo();
        // 4 stands for an unknown carrier
        int carrierType = 4;
        // carrier_id is compared with null, so it is a boxed value; the null test must come before
        // the == comparisons, which unbox it and would otherwise throw NullPointerException.
        if (user == null || user.carrier_id == null || user.carrier_id == 0) {
            carrierType = 4;
        } else if (user.carrier_id == 1) {
            carrierType = 1;
        } else if (user.carrier_id == 2) {
            carrierType = 2;
        } else if (user.carrier_id == 3) {
            carrierType = 3;
        }
        return carrierType;
    }
}
