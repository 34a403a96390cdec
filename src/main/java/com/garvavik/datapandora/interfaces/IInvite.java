package com.garvavik.datapandora.interfaces;

import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.InviteModel;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 邀请好友
 */
public interface IInvite {

    /**
     * 获取邀请好友信息
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @GET("/api/invite/index")
    Observable<Response<BaseResult<InviteModel>>> getInvite(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);
}
