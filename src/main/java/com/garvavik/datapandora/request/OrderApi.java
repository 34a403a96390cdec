package com.garvavik.datapandora.request;

import com.garvavik.datapandora.interfaces.IOrder;
import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.ChargeInfoModel;
import com.garvavik.datapandora.model.CoinRechargeModel;
import com.garvavik.datapandora.model.OrderInfoModel;
import com.garvavik.datapandora.model.OrderListModel;

import io.reactivex.Observable;

import retrofit2.Response;

public class OrderApi extends BaseApi {

    protected static final IOrder service = getRetrofit().create(IOrder.class);

    /**
     * Calls IOrder.create. actId is null or "" for a product without an act.
     */
    public static Observable<Response<BaseResult<ChargeInfoModel>>> createNewOrder(String prodId, String mobile, int payType,
                                                                                   String actId) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.prodId = prodId;
        mRequestParamsModel.mobile = mobile;
        mRequestParamsModel.payType = String.valueOf(payType);
        mRequestParamsModel.actId = actId;
        return service.create(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    public static Observable<Response<BaseResult<ChargeInfoModel>>> pay(String orderNo, String extra, int payType) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.orderNo = orderNo;
        mRequestParamsModel.extra = extra;
        mRequestParamsModel.payType = String.valueOf(payType);
        return service.pay(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    public static Observable<Response<BaseResult<OrderInfoModel>>> getOrderInfo(String orderNo) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.orderNo = orderNo;
        return service.getOrderInfo(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    /**
     * month is "" for all months.
     */
    public static Observable<Response<BaseResult<OrderListModel>>> getOrderList(String month, int page) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.month = month;
        mRequestParamsModel.page = page;
        return service.getOrderList(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    public static Observable<Response<BaseResult<CoinRechargeModel>>> coinProdList() {
        mRequestParamsModel = new RequestParamsModel();
        return service.coinProdList(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    public static Observable<Response<BaseResult<OrderListModel>>> coinOrderList(int page, int pageSize) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.page = page;
        mRequestParamsModel.pageSize = pageSize;
        return service.coinOrderList(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    public static Observable<Response<BaseResult<ChargeInfoModel>>> createCoinOrder(Integer prodId, int payType) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.prodId = String.valueOf(prodId);
        mRequestParamsModel.payType = String.valueOf(payType);
        return service.createCoinOrder(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    /**
     * Calls IOrder.userComment with the three scores (1 to 5) and the text of a finished order.
     */
    public static Observable<Response<BaseResult<Object>>> userComment(String orderNo, String rechargeScore,
                                                                       String speedScore, String priceScore,
                                                                       String comment) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.orderNo = orderNo;
        mRequestParamsModel.recharge_score = rechargeScore;
        mRequestParamsModel.speed_score = speedScore;
        mRequestParamsModel.price_score = priceScore;
        mRequestParamsModel.comment = comment;
        return service.userComment(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }
}
