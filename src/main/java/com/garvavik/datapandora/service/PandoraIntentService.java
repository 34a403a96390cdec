/*
 * Handles the callbacks of a GTIntentService subclass and turns pass-through messages into in-app
 * broadcasts or system notifications. A payload is decoded and parsed into a PushModel. The model
 * is then acknowledged to the server through reportTaskReceipt and routed by its type code: types
 * 1 to 5 go to the running app by broadcast or else to a notification that opens the home link,
 * 100 is only acknowledged, and any other type shows a notification opening its schema. A new
 * client id is sent to the server only while no user is logged in, and command results are only
 * logged. The two static report methods fire requests through UserApi and do not act on the
 * response.
 */
package com.garvavik.datapandora.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.PushModel;
import com.garvavik.datapandora.request.UserApi;
import com.garvavik.datapandora.utils.AppCommon;
import com.garvavik.datapandora.utils.GsonUtils;
import com.garvavik.datapandora.utils.NotificationUtil;
import com.garvavik.datapandora.utils.PandoraLog;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.prirovio.lib.base.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执<br>
 */
public class PandoraIntentService extends GTIntentService {

    /**
     * Singleton from NotificationUtil.getInstance, taken once in the constructor and reused for
     * every message; each notification is configured by initWithDefaultIcon just before show is
     * called on this same instance.
     */
    NotificationUtil notificationUtil;
    public PandoraIntentService() {
        notificationUtil = NotificationUtil.getInstance();
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        // Only logs the process id of the SDK service; nothing else reads it.
        PandoraLog.logDebug("PandoraIntentService", "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        String data = null;
        // A null payload is only logged: no receipt is sent and nothing is shown.
        if (payload == null) {
            PandoraLog.logWarning("PandoraIntentService", "receiver payload = null");
        } else {
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            data = new String(payload);
            Log.e("PandoraIntentService", "receiver payload = " + data);
            PandoraLog.logDebug("PandoraIntentService", "receiver payload = " + data);
            //解析出推送数据
            PushModel pushModel = null;
            // A payload that Gson cannot parse into PushModel throws, and the swallowed exception
            // leaves pushModel null, so the message is dropped after logging with no receipt and
            // no notification.
            try {
                pushModel = GsonUtils.getGson().fromJson(data, PushModel.class);
            } catch (Exception e) {
            }
            if (pushModel != null) {
                // The receipt goes out before dispatch, so every parsed message is acknowledged
                // whatever its type, 100 included; reportTaskReceipt itself sends nothing for a
                // null or empty task_id.
                reportTaskReceipt(pushModel.task_id);
                // A type that is not decimal integer text, null included, takes the default branch.
                switch (pushModel.typeCode()) {
                    // Types 1 to 5 share one route. When isAppRunning reports the package as
                    // running, the model is broadcast with action com.garvavik.datapandora.alert,
                    // and setPackage limits delivery to this app. Otherwise a notification with
                    // title and notifyContent is shown, and its tap intent carries the model under
                    // the "data" extra. For example, type 3 with the app not reported running
                    // shows notifyContent, not content.
                    case 1: {
                        if (AppCommon.isAppRunning(context, "com.garvavik.datapandora")) {
                            Intent intent = new Intent("com.garvavik.datapandora.alert");
                            intent.setPackage(context.getPackageName());
                            intent.putExtra("data", pushModel);
                            // The service is itself a Context, so it sends the broadcast directly.
                            sendBroadcast(intent);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("garvavik://home"));
                            intent.setPackage(context.getPackageName());
                            intent.putExtra("data", pushModel);
                            notificationUtil.initWithDefaultIcon(context, pushModel.title, pushModel.notifyContent);
                            notificationUtil.show(intent);
                        }
                        break;
                    }
                    case 2: {
                        if (AppCommon.isAppRunning(context, "com.garvavik.datapandora")) {
                            Intent intent = new Intent("com.garvavik.datapandora.alert");
                            intent.setPackage(context.getPackageName());
                            intent.putExtra("data", pushModel);
                            sendBroadcast(intent);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("garvavik://home"));
                            intent.setPackage(context.getPackageName());
                            intent.putExtra("data", pushModel);
                            notificationUtil.initWithDefaultIcon(context, pushModel.title, pushModel.notifyContent);
                            notificationUtil.show(intent);
                        }
                        break;
                    }
                    case 3: {
                        if (AppCommon.isAppRunning(context, "com.garvavik.datapandora")) {
                            Intent intent = new Intent("com.garvavik.datapandora.alert");
                            intent.setPackage(context.getPackageName());
                            intent.putExtra("data", pushModel);
                            sendBroadcast(intent);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("garvavik://home"));
                            intent.setPackage(context.getPackageName());
                            intent.putExtra("data", pushModel);
                            notificationUtil.initWithDefaultIcon(context, pushModel.title, pushModel.notifyContent);
                            notificationUtil.show(intent);
                        }
                        break;
                    }
                    case 4: {
                        if (AppCommon.isAppRunning(context, "com.garvavik.datapandora")) {
                            Intent intent = new Intent("com.garvavik.datapandora.alert");
                            intent.setPackage(context.getPackageName());
                            intent.putExtra("data", pushModel);
                            sendBroadcast(intent);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("garvavik://home"));
                            intent.setPackage(context.getPackageName());
                            intent.putExtra("data", pushModel);
                            notificationUtil.initWithDefaultIcon(context, pushModel.title, pushModel.notifyContent);
                            notificationUtil.show(intent);
                        }
                        break;
                    }
                    case 5: {
                        if (AppCommon.isAppRunning(context, "com.garvavik.datapandora")) {
                            Intent intent = new Intent("com.garvavik.datapandora.alert");
                            intent.setPackage(context.getPackageName());
                            intent.putExtra("data", pushModel);
                            sendBroadcast(intent);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("garvavik://home"));
                            intent.setPackage(context.getPackageName());
                            intent.putExtra("data", pushModel);
                            notificationUtil.initWithDefaultIcon(context, pushModel.title, pushModel.notifyContent);
                            notificationUtil.show(intent);
                        }
                        break;
                    }
                    // Type 100 shows nothing; its only effect is the receipt already sent above.
                    case 100:
                        break;
                    // Any other type uses content, not notifyContent, as the notification text.
                    default:
                        //通知
                        notificationUtil.initWithDefaultIcon(context, pushModel.title, pushModel.content);
                        // A tap opens schema, or home when there is none. Unlike types 1 to 5, this
                        // intent has no package set and no "data" extra.
                        notificationUtil.show(new Intent(Intent.ACTION_VIEW, Uri.parse(pushModel.schema == null ? "garvavik://home" : pushModel.schema)));
                }
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        PandoraLog.logWarning("PandoraIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
        // The client id is reported only while SharePrefUtils reports no logged-in user; with a
        // user logged in, nothing is sent from here.
        if (!SharePrefUtils.isLoggedIn()) reportClientId(clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        PandoraLog.logDebug("PandoraIntentService", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        PandoraLog.logDebug("PandoraIntentService", "onReceiveCommandResult -> " + cmdMessage);
        // Only the set-tag and feedback actions get further handling; every other action is just
        // logged above.
        int action = cmdMessage.getAction();
        // 10009: set tag result, 10006: third-party feedback
        if (action == 10009) {
            handleSetTagResult((SetTagCmdMessage) cmdMessage);
            return;
        }
        if (action == 10006) {
            handleFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    /**
     * Maps the set-tag result code to a readable message and logs it; nothing else acts on the
     * outcome. A code not listed, or 20005, keeps the default unknown-error text, while for
     * example "20003" becomes the duplicate-tag message.
     */
    private void handleSetTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();
        String text = "设置标签失败, 未知异常";
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;
            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;
            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;
            case 20003:
                text = "设置标签失败, 标签重复";
                break;
            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;
            case 20005:
                text = "设置标签失败, 未知异常";
                break;
            case 20006:
                text = "设置标签失败, tag 为空";
                break;
            case 20008:
                text = "还未登陆成功";
                break;
            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;
            case 20010:
                text = "已存 tag 超过限制";
                break;
        }
        PandoraLog.logDebug("PandoraIntentService", "settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    /**
     * Only logs the feedback fields, one per line, and changes no state.
     */
    private void handleFeedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();
        PandoraLog.logDebug("PandoraIntentService", "onReceiveCommandResult -> " +
                "appid = " + appid + "\n" +
                "taskid = " + taskid + "\n" +
                "actionid = " + actionid + "\n" +
                "result = " + result + "\n" +
                "cid = " + cid + "\n" +
                "timestamp = " + timestamp);
    }


    /**
     * Sends the client id through UserApi.getuiClientId when it is neither null nor empty. The
     * request passes through BaseTransformer and the retry policy in RetryWhenNetworkException.
     * The returned Disposable is not kept, so the call cannot be cancelled from here. Errors and
     * completion are ignored, and onNext passes the response to handleResponse.
     */
    public static void reportClientId(String id) {
        if (!StringUtils.isEmpty(id))
            UserApi.getuiClientId(id)
                    .compose(new BaseTransformer<Response<BaseResult<String>>>())
                    .retryWhen(new RetryWhenNetworkException())
                    .subscribe(new Observer<Response<BaseResult<String>>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<BaseResult<String>> response) {
                            handleResponse(response);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }

                        public void handleResponse(Response<BaseResult<String>> response) {
                            if (response.code() == 200 && response.body() != null) {
                            } else {
                            }
                        }
                    });
    }

    /**
     * Acknowledges a pushed task by sending its id, the device brand in lower case and the fixed
     * arguments 1 and 0 to UserApi.reportPushRes. A null or empty id sends nothing. Like
     * reportClientId, it is fire-and-forget, so no result or error reaches the caller.
     */
    public static void reportTaskReceipt(String taskid) {
        if (taskid != null && !taskid.equals(""))
            UserApi.reportPushRes(taskid, Build.BRAND.toLowerCase(), 1, 0)
                    .compose(new BaseTransformer())
                    .retryWhen(new RetryWhenNetworkException())
                    .subscribe(new Observer<Response<BaseResult<String>>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<BaseResult<String>> response) {
                            handleResponse(response);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {

                        }

                        public void handleResponse(Response<BaseResult<String>> response) {
                        }
                    });
    }


}
