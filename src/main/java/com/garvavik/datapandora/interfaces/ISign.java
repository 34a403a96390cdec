package com.garvavik.datapandora.interfaces;

import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.SignIndexModel;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Both calls send jd, ts and sign as query parameters. Both decode into SignIndexModel, so a
 * change to that model affects both.
 */
public interface ISign {
    /**
     * 获取签到数据
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @GET("/api/act/sign/index")
    Observable<Response<BaseResult<SignIndexModel>>> getSignIndex(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);

    /**
     * 获取签到
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @GET("/api/act/sign/play")
    Observable<Response<BaseResult<SignIndexModel>>> signPlay(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);
}
