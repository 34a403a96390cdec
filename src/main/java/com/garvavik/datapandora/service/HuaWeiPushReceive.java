package com.garvavik.datapandora.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.PushModel;
import com.garvavik.datapandora.request.UserApi;
import com.garvavik.datapandora.utils.AppCommon;
import com.garvavik.datapandora.utils.GsonUtils;
import com.garvavik.datapandora.utils.MyActivityManager;
import com.garvavik.datapandora.utils.NotificationUtil;
import com.prirovio.lib.base.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

public class HuaWeiPushReceive extends PushReceiver {
    /**
     * Every branch of onPushMsg calls initWithDefaultIcon with a title and text before calling
     * show on this instance.
     */
    NotificationUtil notificationUtil = NotificationUtil.getInstance();

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // The token is reported as the push id. An empty token is skipped inside reportPushId.
        reportPushId(token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        MyActivityManager.getInstance().getCurrentActivity();
        PushModel pushModel = null;
        // Any decoding or JSON failure is swallowed and leaves pushModel null, so the method then
        // returns false without reporting or showing anything.
        try {
            String content = new String(msg, "UTF-8");
            pushModel = GsonUtils.getGson().fromJson(content, PushModel.class);
        } catch (Exception e) {

        }
        if (null != pushModel) {
            // The receipt is reported before display, and only when task_id is non-empty. Nothing
            // here waits for its reply.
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
                // Type 6 is also handled like types 1 to 3 here. The Meizu receiver sends it to
                // the default branch instead.
                case 6:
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
                default:
                    // Other types use content rather than notifyContent, and a tap opens the URI
                    // held in pushModel.schema, or home when there is none.
                    notificationUtil.initWithDefaultIcon(context, pushModel.title, pushModel.content);
                    notificationUtil.show(new Intent(Intent.ACTION_VIEW, Uri.parse(pushModel.schema == null ? "garvavik://home" : pushModel.schema)));
                    break;
            }
            // Any model that parsed returns true, whatever its type.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        // Only notification-opened and button-click events lead to a cancel.
        if(Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN==event){
            // A missing pushNotifyId reads as 0, which means there is no notification to cancel.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if(0 != notifyId){
                NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        // The superclass still receives every event, including those that triggered a cancel
        // above.
        super.onEvent(context, event, extras);
    }

    /**
     * Changes in the push on/off state are ignored.
     */
    @Override
    public void onPushState(Context context, boolean pushState) {
    }

    /**
     * Null or empty ids send nothing. Otherwise the id goes out with Build.BRAND in lower case as
     * marketId; for example, a brand of "HUAWEI" is sent as "huawei".
     */
    public static void reportPushId(String pushId) {
        if (!StringUtils.isEmpty(pushId)) {
            // BaseTransformer and RetryWhenNetworkException shape and retry the stream as those
            // classes define. The subscription is never stored, so it cannot be cancelled from
            // here.
            UserApi.reportPushIds(pushId, Build.BRAND.toLowerCase())
                    .compose(new BaseTransformer<>())
                    .retryWhen(new RetryWhenNetworkException())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Object response) {
                            // The element is cast only so it can be passed to handleResponse,
                            // which is empty. Success and failure therefore both end with no
                            // effect.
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
     * Reports one delivered message. A null or empty task id sends nothing.
     */
    public static void reportPushResult(String taskId) {
        if (taskId != null && !taskId.equals("")) {
            // giveUp is always 1 and execStatus is always 0 for these reports.
            UserApi.reportPushRes(taskId, Build.BRAND.toLowerCase(), 1, 0)
                    .compose(new BaseTransformer<>())
                    .retryWhen(new RetryWhenNetworkException())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Object response) {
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
