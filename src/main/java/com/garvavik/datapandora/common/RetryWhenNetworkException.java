/*
 * Used with retryWhen: the stream of errors is zipped with counters 1 to 4. Connect and timeout
 * errors then become a delayed timer signal that resubscribes upstream, and any other error, or
 * the fourth error, is re-emitted so the chain fails. The delay grows linearly: 3000, 6000 and
 * 9000 ms, for at most three retries.
 */
package com.garvavik.datapandora.common;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RetryWhenNetworkException implements Function<Observable<Throwable>, ObservableSource<Long>> {
    /**
     * 重试次数
     */
    private int maxRetries = 3;
    /**
     * 延迟时间
     */
    private long initialDelay = 3 * 1000;

    /**
     * Equals the 3000 ms initial delay, so each further retry waits 3000 ms longer than the one
     * before.
     */
    private long delayStep = initialDelay;

    @Override
    public ObservableSource<Long> apply(@NonNull Observable<Throwable> observable) throws Exception {
        return buildRetry(observable);
    }

    /**
     * 把每次错误与重试次数配对，再决定重试还是抛出错误
     *
     * @param observable the error observable
     * @return the retry signal observable
     */
    public ObservableSource<Long> buildRetry(@NonNull Observable<Throwable> observable) throws Exception {
        // The range yields counts 1 to maxRetries+1, so the fourth error is paired with 4 and
        // rejected in resolveRetry before the range runs out.
        return observable.zipWith(Observable.range(1, maxRetries + 1),
                this::wrap)
                //这里的flatMap 每次都会调用
                .flatMap(this::resolveRetry);
    }

    /**
     * 将错误与当前重试次数组合
     */
    final Wrapper wrap(Throwable throwable, Integer retryCount) throws Exception {
        return new Wrapper(throwable, retryCount);
    }

    private ObservableSource resolveRetry(Wrapper wrapper) throws Exception {
        // 如果超出重试次数也抛出错误，否则默认是会进入oncompleted
        if (wrapper.error instanceof ConnectException
                || wrapper.error instanceof SocketTimeoutException
                || wrapper.error instanceof TimeoutException) {
            if (wrapper.retryCount < maxRetries + 1) {
                //重试
                return Observable.timer(initialDelay + (wrapper.retryCount - 1) * delayStep, TimeUnit.MILLISECONDS);
            }
            return Observable.error(wrapper.error);
        }
        // Non-network errors are never retried and fail on the first occurrence.
        return Observable.error(wrapper.error);
    }

    /**
     * 内部类，用来传递的参数的封闭类
     */
    class Wrapper {
        private int retryCount;
        private Throwable error;

        public Wrapper(Throwable throwable, int retryCount) {
            this.retryCount = retryCount;
            this.error = throwable;
        }
    }
}
