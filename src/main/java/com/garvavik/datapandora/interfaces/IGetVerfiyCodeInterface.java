/*
 * Asks the server to send an SMS verification code with a single GET request whose query carries
 * jd, ts and sign, and reads the body's data as a String.
 */
package com.garvavik.datapandora.interfaces;

import com.garvavik.datapandora.model.BaseResult;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IGetVerfiyCodeInterface {
    /**
     * 发送短信验证码
     *
     * @return
     */
    @GET("/api/user/sendSmsCode")
    Observable<Response<BaseResult<String>>> getVerfiyCode(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);


}
