/*
 * Applied with compose so that the upstream is subscribed on the RxJava IO scheduler, while items,
 * errors and completion are delivered on the Android main thread.
 */
package com.garvavik.datapandora.common;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * IO线程执行任务, UI线程执行回调
 */

public class BaseTransformer<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
