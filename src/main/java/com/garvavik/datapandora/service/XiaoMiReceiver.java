/*
 * Receives pass-through messages through the MiPush SDK's PushMessageReceiver and handles them
 * much as PandoraIntentService does: parse into a PushModel, send the task receipt, then broadcast
 * to the running app or show a notification. Any command result triggers reporting of the current
 * registration id to the server. The click, arrival and register-result callbacks do nothing. The
 * static reportRegId and reportTaskReceipt fire UserApi requests and do not act on the responses.
 */
package com.garvavik.datapandora.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.PushModel;
import com.garvavik.datapandora.request.UserApi;
import com.garvavik.datapandora.utils.AppCommon;
import com.garvavik.datapandora.utils.GsonUtils;
import com.garvavik.datapandora.utils.NotificationUtil;
import com.prirovio.lib.base.utils.StringUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

/**
 * 小米推送接收器
 */
public class XiaoMiReceiver extends PushMessageReceiver {
    /**
     * Singleton from NotificationUtil.getInstance, shared by every message this receiver handles;
     * initWithDefaultIcon configures it just before each show.
     */
    NotificationUtil notificationUtil = NotificationUtil.getInstance();
    public XiaoMiReceiver() {
        notificationUtil = NotificationUtil.getInstance();
    }

    /**
     * Follows the same steps as PandoraIntentService.onReceiveMessageData for the string from getContent():
     * parse it as a PushModel, send the receipt, then dispatch on type.
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        PushModel pushModel = null;
        try{
            // Content that Gson cannot parse into PushModel throws, and the swallowed exception
            // leaves pushModel null. A null content also yields a null model. Either way the
            // message is ignored and no receipt is sent.
            pushModel = GsonUtils.getGson().fromJson(miPushMessage.getContent(),PushModel.class);
        }catch(Exception e){}
        if (pushModel != null){
            // Sent before dispatch, so each parsed message is acknowledged whatever its type; a
            // null or empty task_id sends nothing.
            reportTaskReceipt(pushModel.task_id);
            // A type that is not decimal integer text, null included, takes the default branch.
            switch (pushModel.typeCode()){
                case 1:{
                    if (AppCommon.isAppRunning(context,"com.garvavik.datapandora")){
                        Intent intent = new Intent("com.garvavik.datapandora.alert");
                        intent.setPackage(context.getPackageName());
                        intent.putExtra("data",pushModel);
                        // A BroadcastReceiver is not a Context, so the broadcast is sent through
                        // the context passed in.
                        context.sendBroadcast(intent);
                    }else {
                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("garvavik://home"));
                        intent.setPackage(context.getPackageName());
                        intent.putExtra("data",pushModel);
                        notificationUtil.initWithDefaultIcon(context,pushModel.title,pushModel.notifyContent);
                        notificationUtil.show(intent);
                    }
                    break;
                }
                case 2:{
                    if (AppCommon.isAppRunning(context,"com.garvavik.datapandora")){
                        Intent intent = new Intent("com.garvavik.datapandora.alert");
                        intent.setPackage(context.getPackageName());
                        intent.putExtra("data",pushModel);
                        context.sendBroadcast(intent);
                    }else {
                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("garvavik://home"));
                        intent.setPackage(context.getPackageName());
                        intent.putExtra("data",pushModel);
                        notificationUtil.initWithDefaultIcon(context,pushModel.title,pushModel.notifyContent);
                        notificationUtil.show(intent);
                    }
                    break;
                }
                case 3:{
                    if (AppCommon.isAppRunning(context,"com.garvavik.datapandora")){
                        Intent intent = new Intent("com.garvavik.datapandora.alert");
                        intent.setPackage(context.getPackageName());
                        intent.putExtra("data",pushModel);
                        context.sendBroadcast(intent);
                    }else {
                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("garvavik://home"));
                        intent.setPackage(context.getPackageName());
                        intent.putExtra("data",pushModel);
                        notificationUtil.initWithDefaultIcon(context,pushModel.title,pushModel.notifyContent);
                        notificationUtil.show(intent);
                    }
                    break;
                }
                case 4:{
                    if (AppCommon.isAppRunning(context,"com.garvavik.datapandora")){
                        Intent intent = new Intent("com.garvavik.datapandora.alert");
                        intent.setPackage(context.getPackageName());
                        intent.putExtra("data",pushModel);
                        context.sendBroadcast(intent);
                    }else {
                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("garvavik://home"));
                        intent.setPackage(context.getPackageName());
                        intent.putExtra("data",pushModel);
                        notificationUtil.initWithDefaultIcon(context,pushModel.title,pushModel.notifyContent);
                        notificationUtil.show(intent);
                    }
                    break;
                }
                case 5:{
                    if (AppCommon.isAppRunning(context,"com.garvavik.datapandora")){
                        Intent intent = new Intent("com.garvavik.datapandora.alert");
                        intent.setPackage(context.getPackageName());
                        intent.putExtra("data",pushModel);
                        context.sendBroadcast(intent);
                    }else {
                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("garvavik://home"));
                        intent.setPackage(context.getPackageName());
                        intent.putExtra("data",pushModel);
                        notificationUtil.initWithDefaultIcon(context,pushModel.title,pushModel.notifyContent);
                        notificationUtil.show(intent);
                    }
                    break;
                }

                default:{
                    //通知
                    notificationUtil.initWithDefaultIcon(context,pushModel.title,pushModel.content);
                    // A tap opens schema, or home when there is none. This intent carries no
                    // package restriction and no "data" extra.
                    notificationUtil.show(new Intent(Intent.ACTION_VIEW, Uri.parse(pushModel.schema == null ? "garvavik://home" : pushModel.schema)));
                }
            }

        }
    }

    /**
     * Notification clicks and arrivals reported by the SDK get no handling; only pass-through
     * messages are acted on.
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        // Reports the value from MiPushClient.getRegId whatever the command message holds; reportRegId
        // skips it when empty.
        reportRegId(MiPushClient.getRegId(context));
    }

    /**
     * The register result is not used; the registration id is read and reported from
     * onCommandResult instead.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        
    }


    /**
     * Sends the registration id with the device brand in lower case through UserApi.reportPushIds
     * and skips a null or empty id. The request passes through BaseTransformer and
     * RetryWhenNetworkException. The Disposable is dropped, so the call cannot be cancelled, and
     * responses, errors and completion have no effect.
     */
    public static void reportRegId(String regId){
        if (!StringUtils.isEmpty(regId))
            UserApi.reportPushIds(regId,Build.BRAND.toLowerCase())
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

    /**
     * Makes the same request as PandoraIntentService.reportTaskReceipt: the task id, the
     * lower-case brand and the fixed arguments 1 and 0 go to UserApi.reportPushRes. A null or
     * empty id sends nothing, and the outcome is ignored.
     */
    public static void reportTaskReceipt(String taskid) {
        if (taskid != null && !taskid.equals(""))
            UserApi.reportPushRes(taskid, Build.BRAND.toLowerCase(),1,0)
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
