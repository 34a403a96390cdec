/*
 * Shows custom toasts inflated from R.layout.view_toast and centered on screen. Two static fields
 * are shared: toast holds the most recently built toast, and context holds the last context passed
 * to createToast. showMessage shows a long toast and schedules message 100 on the static handler
 * 1.5 seconds later, which calls cancelToast to hide it. Handler message 0 shows the Bundle string
 * under "TEXT", but only after createToast has stored a context.
 */
package com.garvavik.datapandora.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavik.datapandora.R;
import com.prirovio.lib.base.utils.StringUtils;
import com.prirovio.lib.base.utils.ViewUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ToastUtil {
    private static Toast toast = null;
    private static Context context = null;

    private static Toast buildToast(Context context, CharSequence text, int duration) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View toastLayout = inflater.inflate(R.layout.view_toast, null);
        ((TextView) toastLayout.findViewById(R.id.toast_content)).setText(text);
        ViewUtil.adjustChildById(toastLayout, R.id.layout_root);
        // Each build replaces the static toast, so cancelToast only ever cancels the most recent
        // one.
        toast = new Toast(context);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(toastLayout);
        return toast;
    }

    public static Toast createToast(final Context context, String content) {
        // Kept so handler case 0 has a context; it is the only place that sets this field.
        ToastUtil.context = context;
        content = StringUtils.nullToEmpty(content);
        toast = buildToast(context, content, Toast.LENGTH_SHORT);
        return toast;
    }

    public static void show(final Context context, String content) {
        createToast(context, content);
        if (toast != null) toast.show();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (null != context) {
                        String value = msg.getData().getString("TEXT");
                        ToastUtil.showMessage(context, value);
                    }
                    break;
                case 100:
                    cancelToast();
                    break;
                default:
                    break;
            }
        }
    };

    public static void showTextRes(final Context context, int textRes) {
        showMessage(context, context.getString(textRes));
    }

    public static void showMessage(final Context context, String content) {
        // equals is called on content, so null content throws NullPointerException; a message
        // equal to that one literal is dropped without any toast.
        if (!content.equals("订单未支付")) {
            toast = buildToast(context, content, Toast.LENGTH_LONG);
            toast.show();
            Message message = handler.obtainMessage(100);
            // A pending cancel is not removed by a later call: showing at 0 ms and again at 1000
            // ms lets the first cancel, at 1500 ms, hide the second toast after 500 ms.
            handler.sendMessageDelayed(message, 1500);
        }
    }

    public static void cancelToast() {
        // The single value and completion are delivered asynchronously on the main thread, so
        // cancel is safe to request from any thread; the cancel itself happens in onComplete,
        // while onNext does nothing.
        Observable.just("").subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<String>() {
                @Override
                public void onNext(String value) {
                    handleValue(value);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                    if (null != toast) toast.cancel();
                }

                @Override
                public void onSubscribe(Disposable d) {
                }

                public void handleValue(String value) {
                }
            });
    }
}
