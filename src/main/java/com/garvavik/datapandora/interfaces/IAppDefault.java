package com.garvavik.datapandora.interfaces;

import com.garvavik.datapandora.model.AboutInfo;
import com.garvavik.datapandora.model.AdModel;
import com.garvavik.datapandora.model.AppHomeModel;
import com.garvavik.datapandora.model.BaseResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * APP默认接口
 *
 */
public interface IAppDefault {

    /**
     * 启动广告接口 URL: /api/ad/getList
     *
     * @return
     */
    @GET("/api/ad/getList")
    Observable<Response<BaseResult<List<AdModel>>>> getAdList(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);

    /**
     * 首页接口 /api/default/newIndex 新首页
     *
     * @return
     */
    @GET("/api/default/newIndex")
    Observable<Response<BaseResult<AppHomeModel>>> getAppIndex(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);

    /**
     * 关于 接口：/api/default/about
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @GET("/api/default/about")
    Observable<Response<BaseResult<AboutInfo>>> getAboutInfo(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);


    /**
     * AJAX 上报
     * /api/index/ajax
     *
     */
    @FormUrlEncoded
    @POST("/api/index/ajax")
    Observable<Response<BaseResult<Object>>> ajax(@Field("jd") String jd, @Field("ts") String ts, @Field("sign") String sign);
}
