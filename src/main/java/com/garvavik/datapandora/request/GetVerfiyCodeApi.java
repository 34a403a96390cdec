package com.garvavik.datapandora.request;

import com.garvavik.datapandora.interfaces.IGetVerfiyCodeInterface;
import com.garvavik.datapandora.model.BaseResult;

import io.reactivex.Observable;

import retrofit2.Response;

public class GetVerfiyCodeApi extends BaseApi {

    protected static final IGetVerfiyCodeInterface service = getRetrofit().create(IGetVerfiyCodeInterface.class);

    public static Observable<Response<BaseResult<String>>> getVerfiyCode(String mobile) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.mobile = mobile;
        return service.getVerfiyCode(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }
}
