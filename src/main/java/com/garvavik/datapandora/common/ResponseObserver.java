/*
 * Observer for Retrofit responses that wrap a BaseResult. onNext keeps only HTTP 200 responses
 * with a body. A business code of 0 hands the data to onDoNext, and any other code goes to
 * HandlerError on the UI thread. onError adds a toast for JSON parse failures on top of the base
 * handling.
 */
package com.garvavik.datapandora.common;

import android.app.Activity;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.utils.HandlerError;
import com.garvavik.datapandora.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

import retrofit2.Response;

public abstract class ResponseObserver<D> extends BaseObserver<Response<BaseResult<D>>> {

    Activity mActivity;

    /**
     * Holds the last accepted body, so subclasses can read code and msg after onNext; non-200
     * responses leave it unchanged.
     */
    protected BaseResult<D> mBaseResult;

    public ResponseObserver(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public abstract void onDoNext(D data);

    @Override
    public void onSubscribe(Disposable d) {
        //call when rx created.
    }

    @Override
    public void onNext(Response<BaseResult<D>> response) {
        // Non-200 responses and empty bodies are dropped without any callback or message.
        if (response.code() == 200 && response.body() != null) {
            mBaseResult = response.body();
            if (response.body().code != 0) {
                if (mActivity != null)
                    mActivity.runOnUiThread(() -> HandlerError.handleError(mActivity, response.body().code, response.body().msg));
            } else if (mActivity == null || !mActivity.isFinishing()) {
                // Data is withheld while the activity is finishing; with a null activity it is
                // always delivered.
                onDoNext(response.body().data);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // These checks use the original throwable, not the unwrapped one used by the base class;
        // both types show the same toast.
        if(mActivity != null){
            mActivity.runOnUiThread(() -> {
                if (e instanceof JsonSyntaxException)
                    ToastUtil.showMessage(mActivity, "\u670d\u52a1\u5668\u51fa\u9519\u5566");
                if (e instanceof MalformedJsonException)
                    ToastUtil.showMessage(mActivity, "\u670d\u52a1\u5668\u51fa\u9519\u5566");
            });
        }
    }

    @Override
    public abstract void onComplete();
}
