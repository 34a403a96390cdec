package com.garvavik.datapandora.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.PushModel;
import com.garvavik.datapandora.request.UserApi;
import com.garvavik.datapandora.utils.AppCommon;
import com.garvavik.datapandora.utils.GsonUtils;
import com.garvavik.datapandora.utils.NotificationUtil;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.prirovio.lib.base.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

public class MeiZuPushMsgReceiver extends MzPushMessageReceiver {
    /**
     * Every branch of onMessage sets the title and text with initWithDefaultIcon before calling
     * show on this instance.
     */
    NotificationUtil notificationUtil = NotificationUtil.getInstance();

    /**
     * Deprecated registration callback that only logs. The push id reaches the server from
     * onRegisterStatus instead.
     */
    @Deprecated
    @Override
    public void onRegister(Context context, String pushId) {
        Log.i("mzpush", "onRegister pushID " + pushId);
    }

    /**
     * Unlike the Huawei receiver, this returns nothing, so the SDK gets no sign of whether the
     * message was handled.
     */
    @Override
    public void onMessage(Context context, String message) {
        PushModel pushModel = null;
        // Parse failures are swallowed and leave pushModel null. In that case no receipt is sent
        // and nothing is shown.
        try {
            pushModel = GsonUtils.getGson().fromJson(message, PushModel.class);
        } catch (Exception e) {

        }
        if (null != pushModel) {
            // The receipt is sent before display, and is skipped when task_id is null or empty.
            reportPushResult(pushModel.task_id);
            // A type that is not decimal integer text, null included, takes the default branch.
            switch (pushModel.typeCode()) {
                case 1:
                case 2:
                case 3:
                    if (AppCommon.isAppRunning(context, "com.garvavik.datapandora")) {
                        Intent intent = new Intent("com.garvavik.datapandora.alert");
                        intent.putExtra("data", pushModel);
                        context.sendBroadcast(intent);
                    } else {
                        Intent mMainAction = new Intent(Intent.ACTION_VIEW, Uri.parse("garvavik://home"));
                        mMainAction.putExtra("data", pushModel);
                        notificationUtil.initWithDefaultIcon(context, pushModel.title, pushModel.notifyContent);
                        notificationUtil.show(mMainAction);
                    }
                    break;
                // Handled exactly like types 1 to 3.
                case 4:
                case 5:
                    if (AppCommon.isAppRunning(context, "com.garvavik.datapandora")) {
                        Intent intent = new Intent("com.garvavik.datapandora.alert");
                        intent.putExtra("data", pushModel);
                        context.sendBroadcast(intent);
                    } else {
                        Intent mMainAction = new Intent(Intent.ACTION_VIEW, Uri.parse("garvavik://home"));
                        mMainAction.putExtra("data", pushModel);
                        notificationUtil.initWithDefaultIcon(context, pushModel.title, pushModel.notifyContent);
                        notificationUtil.show(mMainAction);
                    }
                    break;
                // There is no case 6 here, unlike HuaWeiPushReceive, so type 6 lands in this
                // branch. The notification uses content, and a tap opens pushModel.schema
                // (home when there is none).
                default:
                    notificationUtil.initWithDefaultIcon(context, pushModel.title, pushModel.content);
                    notificationUtil.show(new Intent(Intent.ACTION_VIEW, Uri.parse(pushModel.schema == null ? "garvavik://home" : pushModel.schema)));
                    break;
            }
        }
    }

    /**
     * Deprecated unregister callback that is only logged.
     */
    @Deprecated
    @Override
    public void onUnRegister(Context context, boolean b) {
        Log.i("mzpush", "onUnRegister " + b);
    }

    /**
     * Logs whether notification messages are switched on. The state is neither stored nor acted
     * on.
     */
    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        Log.i("mzpush", "onRegisterStatus " + pushSwitchStatus.isSwitchNotificationMessage());
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // This is the only place the Meizu push id is sent to the server. An empty id is skipped
        // inside reportPushId.
        reportPushId(registerStatus.getPushId());
        Log.i("mzpush", "onRegisterStatus " + registerStatus + " " + context.getPackageName());

    }

    /**
     * Unregister results are only logged, together with the package name.
     */
    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        Log.i("mzpush", "onUnRegisterStatus " + unRegisterStatus + " " + context.getPackageName());
    }

    /**
     * Tag subscription results are only logged, together with the package name.
     */
    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        Log.i("mzpush", "onSubTagsStatus " + subTagsStatus + " " + context.getPackageName());
    }

    /**
     * Alias subscription results are only logged, together with the package name.
     */
    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        Log.i("mzpush", "onSubAliasStatus " + subAliasStatus + " " + context.getPackageName());
    }

    /**
     * Left empty, so the SDK's notification builder is not customised.
     */
    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {

    }

    /**
     * Notifications that the Meizu SDK posts itself are only logged on arrival. Their custom
     * content string is not parsed into a PushModel.
     */
    @Override
    public void onNotificationArrived(Context context, String title, String content, String selfDefineContentString) {
        DebugLogger.i("mzpush", "onNotificationArrived title " + title + "content " + content + " selfDefineContentString " + selfDefineContentString);

    }

    /**
     * A click is only logged. Nothing is opened and no receipt is reported from here.
     */
    @Override
    public void onNotificationClicked(Context context, String title, String content, String selfDefineContentString) {
        DebugLogger.i("mzpush", "onNotificationClicked title " + title + "content " + content + " selfDefineContentString " + selfDefineContentString);
    }

    /**
     * Deletion is only logged.
     */
    @Override
    public void onNotificationDeleted(Context context, String title, String content, String selfDefineContentString) {
        DebugLogger.i("mzpush", "onNotificationDeleted title " + title + "content " + content + " selfDefineContentString " + selfDefineContentString);
    }

    /**
     * The raw notify message is logged without being parsed.
     */
    @Override
    public void onNotifyMessageArrived(Context context, String messsage) {
        DebugLogger.i("mzpush", "onNotifyMessageArrived messsage " + messsage);
    }

    /**
     * Matches HuaWeiPushReceive.reportPushId: empty ids are skipped, and the id is sent with the
     * lowercased Build.BRAND as marketId.
     */
    public static void reportPushId(String pushId) {
        if (!StringUtils.isEmpty(pushId)) {
            // The stream goes through BaseTransformer and RetryWhenNetworkException. The
            // subscription is kept nowhere, so it cannot be cancelled from here.
            UserApi.reportPushIds(pushId, Build.BRAND.toLowerCase())
                    .compose(new BaseTransformer<>())
                    .retryWhen(new RetryWhenNetworkException())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Object response) {
                            // handleResponse is empty, so the cast reply is dropped. onError is
                            // empty too, so a failed report leaves no trace.
                            handleResponse((Response<BaseResult<String>>) response);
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

    /**
     * Skips null or empty task ids. Otherwise it reports the task with the fixed values 1 for
     * giveUp and 0 for execStatus.
     */
    public static void reportPushResult(String taskId) {
        if (taskId != null && !taskId.equals("")) {
            // Each call is a new subscription with its own retries. Nothing here remembers task
            // ids, so a message delivered twice is reported twice.
            UserApi.reportPushRes(taskId, Build.BRAND.toLowerCase(), 1, 0)
                    .compose(new BaseTransformer<>())
                    .retryWhen(new RetryWhenNetworkException())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Object response) {
                            // The element is cast to Response<BaseResult<String>> only so it can
                            // be passed to the empty handleResponse.
                            handleResponse((Response<BaseResult<String>>) response);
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
}
