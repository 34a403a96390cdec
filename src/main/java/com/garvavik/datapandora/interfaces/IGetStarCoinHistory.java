/*
 * Fetches two history lists, one for coins and one for chips. Both are GET requests that take jd,
 * ts and sign as query parameters and parse the body as StarHistoryModel.
 */
package com.garvavik.datapandora.interfaces;

import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.StarHistoryModel;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IGetStarCoinHistory {

    @GET("/api/coin/coinList")
    Observable<Response<BaseResult<StarHistoryModel>>> getCoinList(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);

    @GET("/api/coin/chipList")
    Observable<Response<BaseResult<StarHistoryModel>>> getChipList(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);
}
