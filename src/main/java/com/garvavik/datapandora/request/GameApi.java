/*
 * Wraps the IGame endpoints: game lists, played games, starting a game, paying an order, banners,
 * comments and game detail. Each call replaces mRequestParamsModel with a model holding just its
 * arguments. It then passes generateJd, getTimestamp and generateSign in that order, so the
 * signature matches this request's body and time. Calls with no arguments, such as gameBanner,
 * send only the common fields.
 */
package com.garvavik.datapandora.request;

import com.garvavik.datapandora.interfaces.IGame;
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

public class GameApi extends BaseApi {

    /**
     * The service is created once, from the shared Retrofit, when the class is first used.
     */
    protected static final IGame service = getRetrofit().create(IGame.class);

    public static Observable<Response<BaseResult<GamePlayedList>>> getGameList(int page) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.page = page;
        return service.getGameList(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    /**
     * This sends the same page-only body as getGameList; only the endpoint differs.
     */
    public static Observable<Response<BaseResult<GamePlayedList>>> getPlayedGameList(int page) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.page = page;
        return service.getPlayedGameList(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    public static Observable<Response<BaseResult<Object>>> play(String gameId) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.gameId = gameId;
        return service.play(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    /**
     * payType and orderNo go out as given, and a null one is left out of the body.
     */
    public static Observable<Response<BaseResult<ChargeInfoModel>>> pay(String payType, String orderNo) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.payType = payType;
        mRequestParamsModel.orderNo = orderNo;
        return service.pay(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    /**
     * Calls IGame.getPayList.
     */
    public static Observable<Response<BaseResult<PayListModel>>> payList(int page) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.page = page;
        return service.getPayList(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    public static Observable<Response<BaseResult<GameAdSlotModel>>> gameBanner() {
        mRequestParamsModel = new RequestParamsModel();
        return service.gameBanner(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    public static Observable<Response<BaseResult<Object>>> addComment(String gameId, String comment, float score) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.gameId = gameId;
        mRequestParamsModel.comment = comment;
        // The float is boxed into the model's Float field, so a score of 0 is still sent, unlike
        // an unset field.
        mRequestParamsModel.score = score;
        return service.addComment(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    /**
     * Sends only gameId, the same key that commentList and addComment use.
     */
    public static Observable<Response<BaseResult<GameDetail>>> getGameDetail(String gameId) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.gameId = gameId;
        return service.getGameDetail(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    /**
     * This is the only call here that sends pageSize; the others leave it null, so it is left out.
     * For example, page 2 with pageSize 10 sends both numbers alongside gameId.
     */
    public static Observable<Response<BaseResult<ArrayList<GameCommentModel>>>> commentList(String gameId, int page, int pageSize) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.gameId = gameId;
        mRequestParamsModel.page = page;
        mRequestParamsModel.pageSize = pageSize;
        return service.commentList(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }
}
