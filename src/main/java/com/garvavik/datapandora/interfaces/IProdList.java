package com.garvavik.datapandora.interfaces;

import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.DataInfoModel;
import com.garvavik.datapandora.model.ProdInfoBean;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * getNewProdList and getProdList hit the same endpoint with the same result type. getExchangeList
 * returns a bare list.
 */
public interface IProdList {

    /**
     * 获得商品列表 新
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @GET("/api/product/newProdList")
    Observable<Response<BaseResult<DataInfoModel>>> getNewProdList(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);




    /**
     * 获得商品列表
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @GET("/api/product/newProdList")
    Observable<Response<BaseResult<DataInfoModel>>> getProdList(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);



    /**
     * 获取兑换列表
     *
     * @param jd
     * @param ts
     * @return
     */
    @GET("/api/exchange/exchangeList")
    Observable<Response<BaseResult<ArrayList<ProdInfoBean>>>>getExchangeList(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);


    /**
     * 兑换
     *
     * @param jd
     * @param ts
     * @return
     */
    @GET("/api/exchange/exchangeChip")
    Observable<Response<BaseResult<Object>>>exchangeChip(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);

}
