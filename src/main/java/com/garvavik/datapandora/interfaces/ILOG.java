/*
 * Reports a log entry with one form-encoded POST. Unlike the GET interfaces, jd, ts and sign
 * travel as body fields, and the reply's data is left untyped as Object.
 */
package com.garvavik.datapandora.interfaces;

import com.garvavik.datapandora.model.BaseResult;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ILOG {


    /**
     * 日志上报
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("/ilog/a")
    Observable<Response<BaseResult<Object>>> reportLog(@Field("jd") String jd, @Field("ts") String ts, @Field("sign") String sign);
}
