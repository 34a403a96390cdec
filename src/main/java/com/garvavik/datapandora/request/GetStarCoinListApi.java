/*
 * Wraps the star coin and chip history endpoints. Each is filtered by a type and paged, and uses
 * the same body, timestamp and signature steps as the other wrappers.
 */
package com.garvavik.datapandora.request;

import com.garvavik.datapandora.interfaces.IGetStarCoinHistory;
import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.StarHistoryModel;

import io.reactivex.Observable;

import retrofit2.Response;

public class GetStarCoinListApi extends BaseApi {

    protected static final IGetStarCoinHistory service = getRetrofit().create(IGetStarCoinHistory.class);

    /**
     * type is the filter chosen in the list.
     */
    public static Observable<Response<BaseResult<StarHistoryModel>>> getCoinList(int type, int page) {
        mRequestParamsModel = new RequestParamsModel();
        // type is a String in the model, so the int is converted: type 2 is sent as "2", while
        // page stays a number.
        mRequestParamsModel.type = String.valueOf(type);
        mRequestParamsModel.page = page;
        return service.getCoinList(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    public static Observable<Response<BaseResult<StarHistoryModel>>> getChipList(int type, int page) {
        mRequestParamsModel = new RequestParamsModel();
        // Same conversion as getCoinList; only the endpoint differs.
        mRequestParamsModel.type = String.valueOf(type);
        mRequestParamsModel.page = page;
        return service.getChipList(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }
}
