/*
 * Wraps the IAct endpoints for acts. Each method starts a fresh RequestParamsModel, sets only the
 * fields that request needs, and passes the encrypted body, timestamp and signature from BaseApi.
 * The three arguments are evaluated left to right, so generateSign signs the jd and ts just
 * produced for this same call.
 */
package com.garvavik.datapandora.request;

import com.garvavik.datapandora.interfaces.IAct;
import com.garvavik.datapandora.model.ActInfoModel;
import com.garvavik.datapandora.model.ActListModel;
import com.garvavik.datapandora.model.ActOrderModel;
import com.garvavik.datapandora.model.BaseResult;

import io.reactivex.Observable;

import retrofit2.Response;

public class ActApi extends BaseApi {

    /**
     * The service is created once, from the shared Retrofit instance, when the class is first
     * used.
     */
    protected static final IAct service = getRetrofit().create(IAct.class);

    public static Observable<Response<BaseResult<ActListModel>>> getActList(int page) {
        // A fresh model per call keeps fields from an earlier request, such as page, out of this
        // one.
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.page = page;
        return service.getActList(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    public static Observable<Response<BaseResult<ActInfoModel>>> getActDetail(String actId) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.actId = actId;
        return service.getActDetail(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    public static Observable<Response<BaseResult<Object>>> getActInfo(String actId) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.actId = actId;
        return service.getActInfo(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    /**
     * prodId is the id of the act product the web page passes.
     */
    public static Observable<Response<BaseResult<ActOrderModel>>> createOrder(String prodId) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.prodId = prodId;
        return service.createOrder(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    /**
     * actType is boxed, so a null passed in is left out of the body rather than sent as 0.
     */
    public static Observable<Response<BaseResult<Object>>> shareSuccess(String actId, Integer actType, String relId) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.actId = actId;
        mRequestParamsModel.actType = actType;
        mRequestParamsModel.relId = relId;
        return service.shareSuccess(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }
}
