// Stand-in for the Xiaomi push SDK (not served): no Xiaomi server issues a registration id
// here; getRegId answers the last "regId" a PushMessageReceiver broadcast carried
// (preferences "mipush"). registerPush re-announces a kept id to the app's receivers.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        String regId = getRegId(context);
        if (regId != null) {
            context.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(context.getPackageName())
                    .putExtra("type", "register").putExtra("regId", regId));
        }
    }

    public static String getRegId(Context context) {
        return prefs(context).getString("regId", null);
    }

    static void saveRegId(Context context, String regId) {
        prefs(context).edit().putString("regId", regId).apply();
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }
}
