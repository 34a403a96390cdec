/*
 * Base RxJava observer that turns network failures into user feedback while subclasses supply
 * onNext and onComplete. The context given at construction is the only thing that enables
 * feedback. onError sorts the failure into three cases: no connection gets a dialog or toast, a
 * timeout goes to onNetworkException, and anything else goes to onUnknownException. Subclasses can
 * override either hook.
 */
package com.garvavik.datapandora.common;

import android.app.Activity;
import android.content.Context;

import com.garvavik.datapandora.utils.ToastUtil;
import com.garvavik.datapandora.view.AllRoundDialog;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLHandshakeException;

public abstract class BaseObserver<T> implements Observer<T> {

    /**
     * 上下文，用于显示自动提示信息
     */
    private Context mContext;

    public BaseObserver() {
    }

    public BaseObserver(@NonNull Context context) {
        // A null context leaves mContext null, and then onError shows nothing and calls neither
        // hook.
        if (context != null)
            mContext = context;
    }

    @Override
    public abstract void onNext(T t);

    @Override
    public void onError(Throwable e) {
        // The walk ends with e as the last throwable that still has a cause, not the root cause.
        // For example, a RuntimeException wrapping a ConnectException leaves e as the
        // RuntimeException, so it is classified as unknown. With no cause at all, e stays the
        // thrown exception.
        Throwable throwable = e;
        while (throwable.getCause() != null) {
            e = throwable;
            throwable = throwable.getCause();
        }

        // Without a context, every error is dropped here, including the ones that would reach
        // onUnknownException.
        if (mContext != null) {
            if (e instanceof UnknownHostException || e instanceof SSLHandshakeException
                    || e instanceof ConnectException) {
                //网络无连接
                if (mContext instanceof Activity && ((Activity) mContext).hasWindowFocus()) {
                    // The dialog is used only when the context is an Activity that currently has
                    // window focus; otherwise a toast is shown with the context.
                    AllRoundDialog.noInternetConnection();
                } else {
                    ToastUtil.showMessage(mContext, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5");
                }
            } else if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                //网络超时
                onNetworkException(e);
            } else {
                //对数据进行处理 比如JSONException GsonException
                onUnknownException(e);
            }
        }
    }

    /**
     * Request timeout.
     *
     * @param e the throwable
     */
    public void onNetworkException(Throwable e) {
        // For an Activity, the toast is posted to its UI thread because onError may arrive on
        // another thread; other contexts show it directly.
        if (mContext != null) {
            if (mContext instanceof Activity) {
                ((Activity) mContext).runOnUiThread(() -> ToastUtil.showMessage(mContext, "\u8fde\u63a5\u8d85\u65f6"));
            } else {
                ToastUtil.showMessage(mContext, "\u8fde\u63a5\u8d85\u65f6");
            }
        }
    }

    /**
     * Request error or data format error
     *
     * @param e the throwable
     */
    public void onUnknownException(Throwable e) {
        // By default this only logs the stack trace; override it to react to parse or server
        // errors.
        e.printStackTrace();
    }

    @Override
    public abstract void onComplete();
}
