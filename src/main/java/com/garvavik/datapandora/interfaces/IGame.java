package com.garvavik.datapandora.interfaces;

import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.ChargeInfoModel;
import com.garvavik.datapandora.model.GameAdSlotModel;
import com.garvavik.datapandora.model.GameCommentModel;
import com.garvavik.datapandora.model.GameDetail;
import com.garvavik.datapandora.model.GamePlayedList;
import com.garvavik.datapandora.model.PayListModel;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every call sends jd, ts and sign. Most send them as query parameters on a GET. gameBanner is the
 * exception: it posts them as form fields, so moving it to GET means changing the annotations too.
 * getGameList and getPlayedGameList share GamePlayedList, and getPayType also decodes into
 * GamePlayedList. Changing that model affects all three. play, addComment and similar calls return
 * an untyped body. commentList returns a bare ArrayList rather than a wrapper model.
 */
public interface IGame {

    /**
     * 游戏列表
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @GET("/api/game/getList")
    Observable<Response<BaseResult<GamePlayedList>>> getGameList(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);

    /**
     * 我玩过的游戏列表  /api/game/played
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @GET("/api/game/played")
    Observable<Response<BaseResult<GamePlayedList>>> getPlayedGameList(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);

    /**
     * 游戏点击次数  /api/game/play
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @GET("/api/game/play")
    Observable<Response<BaseResult<Object>>> play(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);

    /**
     * 游戏充值信息接口 /api/game/pay
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @GET("/api/game/pay")
    Observable<Response<BaseResult<ChargeInfoModel>>> pay(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);
    /**
     * 游戏充值列表 /api/game/payList
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @GET("/api/game/payList")
    Observable<Response<BaseResult<PayListModel>>> getPayList(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);


    /**
     * 游戏充值方式列表 /api/game/paytype
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @GET("/api/game/paytype")
    Observable<Response<BaseResult<GamePlayedList>>> getPayType(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);


    /**
     * /api/game/getGameAd 广告轮播
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("/api/game/getGameAd")
    Observable<Response<BaseResult<GameAdSlotModel>>> gameBanner(@Field("jd") String jd, @Field("ts") String ts, @Field("sign") String sign);

    /**
     * 游戏详情
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @GET("/api/game/detail")
    Observable<Response<BaseResult<GameDetail>>> getGameDetail(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);


    /**
     * 游戏评论列表 commentList
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @GET("/api/game/commentList")
    Observable<Response<BaseResult<ArrayList<GameCommentModel>>>> commentList(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);


    /**
     * 添加一条评论 addComment
     *
     * @param jd
     * @param ts
     * @param sign
     * @return
     */
    @GET("/api/game/addComment")
    Observable<Response<BaseResult<Object>>> addComment(@Query("jd") String jd, @Query("ts") String ts, @Query("sign") String sign);
}
