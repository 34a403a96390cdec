// Stand-in for the Xiaomi push SDK (not served). No Xiaomi server is here: a push is the
// broadcast com.xiaomi.mipush.RECEIVE_MESSAGE to the app's receiver, with String extra "type":
//   "message"  (pass-through, String "content")      -> onReceivePassThroughMessage
//   "clicked"  (notification tapped, "content")       -> onNotificationMessageClicked
//   "arrived"  (notification shown, "content")        -> onNotificationMessageArrived
//   "command"  (String "command", "regId")            -> onCommandResult
//   "register" (String "regId")                       -> onReceiveRegisterResult
// A "regId" extra is kept first, so MiPushClient.getRegId answers it.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    public abstract void onReceivePassThroughMessage(Context context, MiPushMessage message);

    public abstract void onNotificationMessageClicked(Context context, MiPushMessage message);

    public abstract void onNotificationMessageArrived(Context context, MiPushMessage message);

    public abstract void onCommandResult(Context context, MiPushCommandMessage message);

    public abstract void onReceiveRegisterResult(Context context, MiPushCommandMessage message);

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
                onReceivePassThroughMessage(context, new MiPushMessage(content));
                break;
            case "clicked":
                onNotificationMessageClicked(context, new MiPushMessage(content));
                break;
            case "arrived":
                onNotificationMessageArrived(context, new MiPushMessage(content));
                break;
            case "command":
                onCommandResult(context, new MiPushCommandMessage(intent.getStringExtra("command"), regId));
                break;
            case "register":
                onReceiveRegisterResult(context, new MiPushCommandMessage("register", regId));
                break;
            default:
                break;
        }
    }
}
