// Stand-in for Meizu Flyme push (not served). No Flyme push service is here: a push is the
// broadcast com.meizu.flyme.push.intent.MESSAGE to the app's receiver, with String extra "type":
//   "message"              (String "content")                     -> onMessage
//   "register"             (String "pushId", "code", "msg")       -> onRegister, onRegisterStatus
//   "unregister"           (boolean "success", "code", "msg")     -> onUnRegister, onUnRegisterStatus
//   "pushStatus"           (boolean "notification", "through")    -> onPushStatus
//   "subTags"              (String "tags", "code", "msg")         -> onSubTagsStatus
//   "subAlias"             (String "alias", "code", "msg")        -> onSubAliasStatus
//   "notificationArrived"  (String "title", "content", "selfDefine") -> onUpdateNotificationBuilder,
//                                                                    onNotificationArrived
//   "notificationClicked" / "notificationDeleted" (same extras)   -> onNotificationClicked / Deleted
//   "notifyMessageArrived" (String "content")                     -> onNotifyMessageArrived
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.meizu.flyme.push.intent.MESSAGE";

    public abstract void onRegister(Context context, String pushId);

    public abstract void onMessage(Context context, String message);

    public abstract void onUnRegister(Context context, boolean success);

    public abstract void onPushStatus(Context context, PushSwitchStatus status);

    public abstract void onRegisterStatus(Context context, RegisterStatus status);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus status);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus status);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus status);

    public abstract void onUpdateNotificationBuilder(PushNotificationBuilder builder);

    public abstract void onNotificationArrived(Context context, String title, String content, String selfDefine);

    public abstract void onNotificationClicked(Context context, String title, String content, String selfDefine);

    public abstract void onNotificationDeleted(Context context, String title, String content, String selfDefine);

    public abstract void onNotifyMessageArrived(Context context, String message);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION.equals(intent.getAction()) || intent.getStringExtra("type") == null) {
            return;
        }
        String code = intent.getStringExtra("code");
        String msg = intent.getStringExtra("msg");
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String selfDefine = intent.getStringExtra("selfDefine");
        switch (intent.getStringExtra("type")) {
            case "message":
                onMessage(context, content);
                break;
            case "register":
                String pushId = intent.getStringExtra("pushId");
                onRegister(context, pushId);
                onRegisterStatus(context, new RegisterStatus(code, msg, pushId));
                break;
            case "unregister":
                boolean success = intent.getBooleanExtra("success", false);
                onUnRegister(context, success);
                onUnRegisterStatus(context, new UnRegisterStatus(code, msg, success));
                break;
            case "pushStatus":
                onPushStatus(context, new PushSwitchStatus(code, msg, intent.getBooleanExtra("notification", false),
                        intent.getBooleanExtra("through", false)));
                break;
            case "subTags":
                onSubTagsStatus(context, new SubTagsStatus(code, msg, intent.getStringExtra("tags")));
                break;
            case "subAlias":
                onSubAliasStatus(context, new SubAliasStatus(code, msg, intent.getStringExtra("alias")));
                break;
            case "notificationArrived":
                onUpdateNotificationBuilder(new PushNotificationBuilder());
                onNotificationArrived(context, title, content, selfDefine);
                break;
            case "notificationClicked":
                onNotificationClicked(context, title, content, selfDefine);
                break;
            case "notificationDeleted":
                onNotificationDeleted(context, title, content, selfDefine);
                break;
            case "notifyMessageArrived":
                onNotifyMessageArrived(context, content);
                break;
            default:
                break;
        }
    }
}
