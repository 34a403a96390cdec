/*
 * Wraps the IProdList endpoints: the product list for a mobile number and type, exchanging chips
 * for a product, and the exchange list that WalletActivity shows. Each call builds a fresh model
 * and passes body, timestamp and signature in the order generateSign needs.
 */
package com.garvavik.datapandora.request;

import com.garvavik.datapandora.interfaces.IProdList;
import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.DataInfoModel;
import com.garvavik.datapandora.model.ProdInfoBean;

import java.util.ArrayList;

import io.reactivex.Observable;

import retrofit2.Response;

public class GetProdListApi extends BaseApi {

    protected static final IProdList service = getRetrofit().create(IProdList.class);

    public static Observable<Response<BaseResult<DataInfoModel>>> getProdList(String mobile, String type) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.mobile = mobile;
        mRequestParamsModel.type = type;
        return service.getProdList(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    public static Observable<Response<BaseResult<Object>>> exchangeChip(String prodId) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.prodId = prodId;
        return service.exchangeChip(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    public static Observable<Response<BaseResult<ArrayList<ProdInfoBean>>>> getExchangeList() {
        // Sends an empty model, so the body holds only the common fields that generateJd adds.
        mRequestParamsModel = new RequestParamsModel();
        return service.getExchangeList(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }
}
