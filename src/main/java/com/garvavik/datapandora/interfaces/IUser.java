package com.garvavik.datapandora.interfaces;

import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.BtnModel;
import com.garvavik.datapandora.model.CardCouponsModel;
import com.garvavik.datapandora.model.LoginInfoModel;
import com.garvavik.datapandora.model.MyCenterModel;
import com.garvavik.datapandora.model.NoticeListModel;
import com.garvavik.datapandora.model.NoticeModel;
import com.garvavik.datapandora.model.PromiseInfoModel;
import com.garvavik.datapandora.model.WalletInfoModel;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 用户相关
 *
 */
public interface IUser {
    /**
     * 第三方登录(登录列表)
     * /api/user/oAuthList
     *
     * @return
     */
    @GET("/api/user/oAuthList")
    Observable<Response<BaseResult<ArrayList<BtnModel>>>> oAuthList(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);

    /**
     * 第三方登录(登录类型)
     * /api/user/oAuthType
     *
     * @return
     */
    @GET("/api/user/oAuthType")
    Observable<Response<BaseResult<ArrayList<BtnModel>>>> oAuthType(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);


    /**
     * 第三方登录(登录)
     * /api/user/oAuthAccessToken
     *
     * @return
     */
    @GET("/api/user/oAuthAccessToken")
    Observable<Response<BaseResult<LoginInfoModel>>> oAuthAccessToken(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);

    /**
     * 公告
     * /api/user/notice
     *
     * @return
     */
    @GET("/api/user/notice")
    Observable<Response<BaseResult<NoticeModel>>> notice(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);


    /**
     * 退出
     *
     * @return
     */
    @GET("/api/user/logout")
    Observable<Response<BaseResult<String>>> logoout(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);


    /**
     * 凭证接口/api/user/check
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/check")
    Observable<Response<BaseResult<Object>>> check(@Field("jd") String jd, @Field("ts") String ts, @Field("sign") String sign);


    /**
     * 登陆接口 /api/user/login
     *
     * @return
     */
    @GET("/api/user/login")
    Observable<Response<BaseResult<LoginInfoModel>>> login(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);

    /**
     * 修改头像
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/setAvatar")
    Observable<Response<BaseResult<String>>> setAvatar(@Field("jd") String jd, @Field("ts") String ts, @Field("sign") String sign);


    //设置生日
    @GET("/api/user/setBirthday")
    Observable<Response<BaseResult<Object>>> setBirthday(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);

    //设置昵称
    @GET("/api/user/set")
    Observable<Response<BaseResult<Object>>> setNickname(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);

    //设置性别
    @GET("/api/user/setSex")
    Observable<Response<BaseResult<Object>>> setSex(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);


    //反馈
    @GET("/api/user/feedback")
    Observable<Response<BaseResult<Object>>> feedback(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);


    /**
     * 验证图形验证码
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @GET("/api/user/verifyImgCode")
    Observable<Response<BaseResult<String>>> verifyImgCode(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);


    /**
     * 上报推送ID
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/reportPushIds")
    Observable<Response<BaseResult<Object>>> reportPushIds(@Field("jd") String jd, @Field("ts") String ts, @Field("sign") String sign);

    /**
     * 上报设备信息
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/device")
    Observable<Response<BaseResult<Object>>> commitDevice(@Field("jd") String jd, @Field("ts") String ts, @Field("sign") String sign);

    /**
     * 钱包收益接口:获取钱包用户信息
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/qianbao")
    Observable<Response<BaseResult<WalletInfoModel>>> getWalletInfo(@Field("jd") String jd, @Field("ts") String ts, @Field("sign") String sign);

    /**
     * 上报推送结果
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("/api/push/reportPushRes")
    Observable<Response<BaseResult<Object>>> reportPushRes(@Field("jd") String jd, @Field("ts") String ts, @Field("sign") String sign);

    /**
     * 设备详细信息接口
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/deviceDetail")
    Observable<Response<BaseResult<Object>>> deviceDetail(@Field("jd") String jd, @Field("ts") String ts, @Field("sign") String sign);


    /**
     * 优惠卷接口
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("/api/card/couponList")
    Observable<Response<BaseResult<CardCouponsModel>>> myCoupon(@Field("jd") String jd, @Field("ts") String ts, @Field("sign") String sign);


    /**
     * 我的
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("/api/person/myIndex")
    Observable<Response<BaseResult<MyCenterModel>>> myIndex(@Field("jd") String jd, @Field("ts") String ts, @Field("sign") String sign);

    /**
     * 我的的承诺专区
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/promiseInfo")
    Observable<Response<BaseResult<PromiseInfoModel>>> promiseInfo(@Field("jd") String jd, @Field("ts") String ts, @Field("sign") String sign);


    /**
     * 获取服务端的clientId
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/getuiClientId")
    Observable<Response<BaseResult<String>>> getuiClientId(@Field("jd") String jd, @Field("ts") String ts, @Field("sign") String sign);


    /**
     * 公告
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("/api/notice/getNotice")
    Observable<Response<BaseResult<NoticeListModel>>> getNotice(@Field("jd") String jd, @Field("ts") String ts, @Field("sign") String sign);

}
