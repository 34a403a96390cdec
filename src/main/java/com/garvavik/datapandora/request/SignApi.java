package com.garvavik.datapandora.request;

import com.garvavik.datapandora.interfaces.ISign;
import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.SignIndexModel;

import io.reactivex.Observable;

import retrofit2.Response;

public class SignApi extends BaseApi {

    protected static final ISign service = getRetrofit().create(ISign.class);

    public static Observable<Response<BaseResult<SignIndexModel>>> getSignIndex() {
        mRequestParamsModel = new RequestParamsModel();
        return service.getSignIndex(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    public static Observable<Response<BaseResult<SignIndexModel>>> signPlay() {
        mRequestParamsModel = new RequestParamsModel();
        return service.signPlay(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }
}
