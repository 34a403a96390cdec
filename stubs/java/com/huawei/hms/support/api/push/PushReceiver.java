// Stand-in for Huawei HMS push (not served). No HMS is here: a push is the broadcast
// com.huawei.android.push.intent.RECEIVE to the app's receiver, with String extra "type":
//   "token"   (String "token")                                   -> onToken
//   "message" (byte[] "msg", or String "msg" taken as UTF-8)     -> onPushMsg
//   "event"   (String "event": an Event name, e.g. NOTIFICATION_OPENED) -> onEvent
//   "state"   (boolean "pushState")                              -> onPushState
// Each callback gets the broadcast's extras as its Bundle.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.nio.charset.StandardCharsets;

public abstract class PushReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.huawei.android.push.intent.RECEIVE";

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    public abstract void onToken(Context context, String token, Bundle extras);

    public abstract boolean onPushMsg(Context context, byte[] msg, Bundle bundle);

    public abstract void onPushState(Context context, boolean pushState);

    public void onEvent(Context context, Event event, Bundle extras) {
        Log.i("PushReceiver", "event " + event);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION.equals(intent.getAction()) || intent.getStringExtra("type") == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        switch (intent.getStringExtra("type")) {
            case "token":
                onToken(context, intent.getStringExtra("token"), extras);
                break;
            case "message":
                byte[] msg = intent.getByteArrayExtra("msg");
                if (msg == null && intent.getStringExtra("msg") != null) {
                    msg = intent.getStringExtra("msg").getBytes(StandardCharsets.UTF_8);
                }
                onPushMsg(context, msg, extras);
                break;
            case "event":
                onEvent(context, Event.valueOf(intent.getStringExtra("event")), extras);
                break;
            case "state":
                onPushState(context, intent.getBooleanExtra("pushState", false));
                break;
            default:
                break;
        }
    }
}
