// Stand-in for the Xiaomi push SDK (not served; callback names as the app overrides them). No
// Xiaomi server is here: a push is the broadcast com.xiaomi.mipush.RECEIVE_MESSAGE to the app's
// receiver, with String extra "type":
//   "message"  (pass-through, String "content")      -> a(Context, MiPushMessage)
//   "clicked"  (notification tapped, "content")       -> b(Context, MiPushMessage)
//   "arrived"  (notification shown, "content")        -> c(Context, MiPushMessage)
//   "command"  (String "command", "regId")            -> a(Context, MiPushCommandMessage)
//   "register" (String "regId")                       -> b(Context, MiPushCommandMessage)
// A "regId" extra is kept first, so MiPushClient.k answers it.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    public abstract void a(Context context, MiPushMessage message);

    public abstract void b(Context context, MiPushMessage message);

    public abstract void c(Context context, MiPushMessage message);

    public abstract void a(Context context, MiPushCommandMessage message);

    public abstract void b(Context context, MiPushCommandMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION.equals(intent.getAction()) || intent.getStringExtra("type") == null) {
            return;
        }
        String regId = intent.getStringExtra("regId");
        if (regId != null) {
            MiPushClient.saveRegId(context, regId);
        }
        String content = intent.getStringExtra("content");
        switch (intent.getStringExtra("type")) {
            case "message":
                a(context, new MiPushMessage(content));
                break;
            case "clicked":
                b(context, new MiPushMessage(content));
                break;
            case "arrived":
                c(context, new MiPushMessage(content));
                break;
            case "command":
                a(context, new MiPushCommandMessage(intent.getStringExtra("command"), regId));
                break;
            case "register":
                b(context, new MiPushCommandMessage("register", regId));
                break;
            default:
                break;
        }
    }
}
