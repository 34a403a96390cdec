/*
 * Wraps the IAppDefault endpoints. The ad, home and about calls send an empty model, so their body
 * carries only the common fields generateJd adds; ajax forwards the web page's p field. As in
 * every wrapper, the body, timestamp and signature arguments must stay in this order, because
 * generateSign reads what the first two calls stored.
 */
package com.garvavik.datapandora.request;

import com.garvavik.datapandora.interfaces.IAppDefault;
import com.garvavik.datapandora.model.AboutInfo;
import com.garvavik.datapandora.model.AdModel;
import com.garvavik.datapandora.model.AppHomeModel;
import com.garvavik.datapandora.model.BaseResult;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.Response;

public class AppDefaultApi extends BaseApi {

    protected static final IAppDefault service = getRetrofit().create(IAppDefault.class);

    public static Observable<Response<BaseResult<List<AdModel>>>> getAdList() {
        // An empty model is still built so that generateJd does not reuse the previous request's
        // fields.
        mRequestParamsModel = new RequestParamsModel();
        return service.getAdList(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    public static Observable<Response<BaseResult<AppHomeModel>>> getAppIndex() {
        mRequestParamsModel = new RequestParamsModel();
        return service.getAppIndex(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    /**
     * Calls IAppDefault.getAboutInfo.
     */
    public static Observable<Response<BaseResult<AboutInfo>>> getAbout() {
        mRequestParamsModel = new RequestParamsModel();
        return service.getAboutInfo(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    /**
     * p is the web page's request, sent as it came.
     */
    public static Observable<Response<BaseResult<Object>>> ajax(String p) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.p = p;
        return service.ajax(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }
}
