package com.garvavik.datapandora.request;

import com.garvavik.datapandora.interfaces.IInvite;
import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.InviteModel;

import io.reactivex.Observable;

import retrofit2.Response;

public class InviteApi extends BaseApi {

    protected static final IInvite service = getRetrofit().create(IInvite.class);

    /**
     * Calls IInvite.getInvite.
     */
    public static Observable<Response<BaseResult<InviteModel>>> invite() {
        mRequestParamsModel = new RequestParamsModel();
        return service.getInvite(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }
}
