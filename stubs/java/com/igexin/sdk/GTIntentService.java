// Stand-in for the Getui push SDK (not served): no Getui server is here, so a push reaches the
// app's service through startService(intent) with extra "gt_type":
//   "pid"      int "pid"                               -> onReceiveServicePid
//   "clientId" String "clientId" (kept for PushManager.getClientid) -> onReceiveClientId
//   "message"  byte[] "payload" (or String "payload")  -> onReceiveMessageData
//   "online"   boolean "online"                        -> onReceiveOnlineState
//   "command"  int "cmdAction": 10009 with String "sn", "code" -> SetTagCmdMessage; 10006 with
//              String "appId", "taskId", "actionId", "result", "clientId", long "timestamp" ->
//              FeedbackCmdMessage; other codes -> GTCmdMessage       -> onReceiveCommandResult
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

public abstract class GTIntentService extends IntentService {
    public GTIntentService() {
        super("GTIntentService");
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getStringExtra("gt_type") == null) {
            return;
        }
        switch (intent.getStringExtra("gt_type")) {
            case "pid":
                onReceiveServicePid(this, intent.getIntExtra("pid", 0));
                break;
            case "clientId":
                String clientId = intent.getStringExtra("clientId");
                PushManager.getInstance().saveClientid(this, clientId);
                onReceiveClientId(this, clientId);
                break;
            case "message":
                byte[] payload = intent.getByteArrayExtra("payload");
                if (payload == null && intent.getStringExtra("payload") != null) {
                    payload = intent.getStringExtra("payload").getBytes();
                }
                onReceiveMessageData(this, new GTTransmitMessage(payload));
                break;
            case "online":
                onReceiveOnlineState(this, intent.getBooleanExtra("online", false));
                break;
            case "command":
                onReceiveCommandResult(this, commandOf(intent));
                break;
            default:
                break;
        }
    }

    private static GTCmdMessage commandOf(Intent intent) {
        int action = intent.getIntExtra("cmdAction", 0);
        if (action == 10009) {
            return new SetTagCmdMessage(intent.getStringExtra("sn"), intent.getStringExtra("code"));
        }
        if (action == 10006) {
            return new FeedbackCmdMessage(intent.getStringExtra("appId"), intent.getStringExtra("taskId"),
                    intent.getStringExtra("actionId"), intent.getStringExtra("result"),
                    intent.getLongExtra("timestamp", 0L), intent.getStringExtra("clientId"));
        }
        return new GTCmdMessage(action);
    }
}
