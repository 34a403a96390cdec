// Stand-in for the Xiaomi push SDK (not served; k() as the app calls it): no Xiaomi server issues
// a registration id here; k() answers the last "regId" a PushMessageReceiver broadcast carried
// (preferences "mipush"). registerPush re-announces a kept id to the app's receivers.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        String regId = k(context);
        if (regId != null) {
            context.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(context.getPackageName())
                    .putExtra("type", "register").putExtra("regId", regId));
        }
    }

    public static String k(Context context) {
        return prefs(context).getString("regId", null);
    }

    static void saveRegId(Context context, String regId) {
        prefs(context).edit().putString("regId", regId).apply();
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }
}
