package com.garvavik.datapandora.interfaces;

import com.garvavik.datapandora.model.ActInfoModel;
import com.garvavik.datapandora.model.ActListModel;
import com.garvavik.datapandora.model.ActOrderModel;
import com.garvavik.datapandora.model.BaseResult;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Every call sends only jd, ts and sign as query parameters. Per-call arguments must be carried in
 * these three. shareSuccess calls /api/act/play. getActInfo and shareSuccess return an untyped
 * body.
 */
public interface IAct {
    /**
     * 活动列表
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @GET("/api/act/getList")
    Observable<Response<BaseResult<ActListModel>>> getActList(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);

    /**
     * 活动详情
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @GET("/api/act/detail")
    Observable<Response<BaseResult<ActInfoModel>>> getActDetail(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);

    /**
     * 报名
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @GET("/api/act/play")
    Observable<Response<BaseResult<Object>>> shareSuccess(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);

    /**
     * 获取参与人
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @GET("/api/act/getActInfo")
    Observable<Response<BaseResult<Object>>> getActInfo(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);

    /**
     * 创建报名订单
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @GET("/api/act/createOrder")
    Observable<Response<BaseResult<ActOrderModel>>> createOrder(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);

}
