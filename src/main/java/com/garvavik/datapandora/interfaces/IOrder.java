package com.garvavik.datapandora.interfaces;

import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.ChargeInfoModel;
import com.garvavik.datapandora.model.CoinRechargeModel;
import com.garvavik.datapandora.model.OrderInfoModel;
import com.garvavik.datapandora.model.OrderListModel;
import com.garvavik.datapandora.model.StarHistoryModel;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every call sends jd, ts and sign. Most post them as form fields. getOrderList is the exception:
 * it sends them as a GET query. getPayType decodes into StarHistoryModel. create, pay and
 * createCoinOrder share ChargeInfoModel. createCoinOrder's path has no leading slash, so Retrofit
 * resolves it against the base URL's path, while the others resolve from the host root.
 */
public interface IOrder {

    /**
     * 获取充值方式
     *
     * @param jd
     * @param ts
     * @return
     */
    @FormUrlEncoded
    @POST("/api/order/paytype")
    Observable<Response<BaseResult<StarHistoryModel>>> getPayType(@Field("jd") String jd, @Field("ts") String ts, @Field("sign") String sign);


    /**
     * 创建订单
     *
     * @param jd
     * @param ts
     * @return
     */
    @FormUrlEncoded
    @POST("/api/order/create")
    Observable<Response<BaseResult<ChargeInfoModel>>> create(@Field("jd") String jd, @Field("ts") String ts, @Field("sign") String sign);


    /**
     * 充值
     *
     * @param jd
     * @param ts
     * @return
     */
    @FormUrlEncoded
    @POST("/api/order/pay")
    Observable<Response<BaseResult<ChargeInfoModel>>> pay(@Field("jd") String jd, @Field("ts") String ts, @Field("sign") String sign);


    /**
     * 获取订单状态
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("/api/order/getOrderInfo")
    Observable<Response<BaseResult<OrderInfoModel>>> getOrderInfo(@Field("jd") String jd, @Field("ts") String ts, @Field("sign") String sign);


    /**
     * 获取订单列表
     * /api/order/orderList
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @GET("/api/order/orderList")
    Observable<Response<BaseResult<OrderListModel>>> getOrderList(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);

    /**
     * 星味币充值列表 /api/product/coinProdList
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("/api/product/coinProdList")
    Observable<Response<BaseResult<CoinRechargeModel>>> coinProdList(@Field("jd") String jd, @Field("ts") String ts, @Field("sign") String sign);

    /**
     * 味币充值订单列表 /api/order/coinOrderList
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("/api/order/coinOrderList")
    Observable<Response<BaseResult<OrderListModel>>> coinOrderList(@Field("jd") String jd, @Field("ts") String ts, @Field("sign") String sign);

    /**
     * 用户评价 /api/order/addComment
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("/api/order/addComment")
    Observable<Response<BaseResult<Object>>> userComment(@Field("jd") String jd, @Field("ts") String ts, @Field("sign") String sign);

    /**
     * 创建味币充值订单
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("api/order/createCoinOrder")
    Observable<Response<BaseResult<ChargeInfoModel>>> createCoinOrder(@Field("jd") String jd, @Field("ts") String ts, @Field("sign") String sign);
}
