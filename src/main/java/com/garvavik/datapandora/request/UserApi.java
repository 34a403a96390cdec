/*
 * Builds the user-account requests on the IUser Retrofit interface. Most methods replace the
 * inherited static mRequestParamsModel with a new RequestParamsModel, copy their arguments into it
 * and pass it to the matching IUser call, along with the generateJd encoding of that model,
 * getTimestamp() and generateSign(). Because each of these methods starts from a new model, fields
 * set by an earlier request are never carried over, and fields a method does not set keep a new
 * model's defaults. commitDeviceInfo and deviceDetail encode their own model instead. Each method
 * returns IUser's Observable of the raw Retrofit Response around a BaseResult, so status and body
 * checks are left to the subscriber.
 */
package com.garvavik.datapandora.request;

import android.content.Context;

import com.garvavik.datapandora.interfaces.IUser;
import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.BtnModel;
import com.garvavik.datapandora.model.CardCouponsModel;
import com.garvavik.datapandora.model.DeviceModel;
import com.garvavik.datapandora.model.LoginInfoModel;
import com.garvavik.datapandora.model.MyCenterModel;
import com.garvavik.datapandora.model.NoticeListModel;
import com.garvavik.datapandora.model.NoticeModel;
import com.garvavik.datapandora.model.PhoneModel;
import com.garvavik.datapandora.model.PromiseInfoModel;
import com.garvavik.datapandora.model.WalletInfoModel;
import com.prirovio.lib.base.utils.PhoneUtils;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.Response;

public class UserApi extends BaseApi {

    /**
     * Created once, when the class is initialized, from getRetrofit(). Every method below shares
     * this one proxy.
     */
    protected static final IUser service = getRetrofit().create(IUser.class);

    /**
     * Sends the mobile number with its SMS code. The reply body is typed as LoginInfoModel, the
     * same type oAuthAccessToken uses.
     */
    public static Observable<Response<BaseResult<LoginInfoModel>>> login(String mobile, String smsCode) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.mobile = mobile;
        mRequestParamsModel.smsCode = smsCode;
        // Java evaluates these arguments left to right, so generateJd sees the filled model before
        // getTimestamp and generateSign run. Every method below keeps this same order.
        return service.login(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    /**
     * type, accessToken and openid are passed through as given, with no checking here.
     */
    public static Observable<Response<BaseResult<LoginInfoModel>>> oAuthAccessToken
            (String type, String accessToken, String openid) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.accessToken = accessToken;
        mRequestParamsModel.type = type;
        mRequestParamsModel.openid = openid;
        return service.oAuthAccessToken(
                generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    /**
     * feedback writes its type argument to the same type field oAuthAccessToken uses. This causes
     * no clash, because each call builds its own model.
     */
    public static Observable<Response<BaseResult<Object>>> feedback
            (String info, String rel_id, String type) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.info = info;
        mRequestParamsModel.rel_id = rel_id;
        mRequestParamsModel.type = type;
        return service.feedback(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    public static Observable<Response<BaseResult<Object>>> setNickname(String nick_name) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.nick_name = nick_name;
        return service.setNickname(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    /**
     * Sends the user's text for the image code identified by uniqid. The reply body is a plain
     * String.
     */
    public static Observable<Response<BaseResult<String>>> verifyImgCode(String uniqid, String imgText) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.uniqid = uniqid;
        mRequestParamsModel.imgText = imgText;
        return service.verifyImgCode(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    /**
     * avatar is sent as given, always labelled with the fixed filename ".jpg", and goes to
     * IUser.setAvatar.
     */
    public static Observable<Response<BaseResult<String>>> setUserIcon(String avatar) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.avatar = avatar;
        mRequestParamsModel.filename = ".jpg";
        return service.setAvatar(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    /**
     * Sends an empty model to IUser.notice and expects a single NoticeModel. getNoticeCenter below
     * calls IUser.getNotice instead.
     */
    public static Observable<Response<BaseResult<NoticeModel>>> getNotice() {
        mRequestParamsModel = new RequestParamsModel();
        return service.notice(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    /**
     * oAuthList and oAuthTypeList both send an empty model and both expect a list of BtnModel, but
     * they call different IUser methods: oAuthList and oAuthType.
     */
    public static Observable<Response<BaseResult<ArrayList<BtnModel>>>> oAuthList() {
        mRequestParamsModel = new RequestParamsModel();
        return service.oAuthList(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    public static Observable<Response<BaseResult<ArrayList<BtnModel>>>> oAuthTypeList() {
        mRequestParamsModel = new RequestParamsModel();
        return service.oAuthType(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }


    /**
     * Sends an empty model to IUser.logoout. Nothing held locally is cleared by this method.
     */
    public static Observable<Response<BaseResult<String>>> logoout() {
        mRequestParamsModel = new RequestParamsModel();
        return service.logoout(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    /**
     * Sends only clientId. reportPushIds sends the same field together with marketId.
     */
    public static Observable<Response<BaseResult<String>>> getuiClientId(String clientId) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.clientId = clientId;
        return service.getuiClientId(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    public static Observable<Response<BaseResult<WalletInfoModel>>> getWalletInfo() {
        mRequestParamsModel = new RequestParamsModel();
        return service.getWalletInfo(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    /**
     * vmode and validStr are sent as given. The reply body is typed Object, so reading any payload
     * is up to the caller.
     */
    public static Observable<Response<BaseResult<Object>>> check(String vmode, String validStr) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.validStr = validStr;
        mRequestParamsModel.vmode = vmode;
        return service.check(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    /**
     * mobile shares its field with login, but the two never mix because each call builds a new
     * model.
     */
    public static Observable<Response<BaseResult<PromiseInfoModel>>> promiseInfo(String parVal, String orderNo, String mobile) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.parVal = parVal;
        mRequestParamsModel.orderNo = orderNo;
        mRequestParamsModel.mobile = mobile;
        return service.promiseInfo(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    /**
     * Bypasses the shared model: PhoneUtils builds a DeviceModel from context, and that object is
     * encoded instead. mRequestParamsModel keeps whatever the previous call left in it.
     */
    public static Observable<Response<BaseResult<Object>>> commitDeviceInfo(Context context) {
        DeviceModel deviceModel = PhoneUtils.buildDeviceModel(context);
        return service.commitDevice(generateJd(deviceModel), getTimestamp(), generateSign());
    }

    /**
     * The push receivers call this with the push token as clientId and the lowercased device brand
     * as marketId.
     */
    public static Observable<Response<BaseResult<Object>>> reportPushIds(String clientId, String marketId) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.marketId = marketId;
        mRequestParamsModel.clientId = clientId;
        return service.reportPushIds(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    public static Observable<Response<BaseResult<Object>>> setSex(Integer sex) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.sex = sex;
        return service.setSex(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    public static Observable<Response<BaseResult<Object>>> setBirthday(String birthday) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.birthday = birthday;
        return service.setBirthday(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    /**
     * Sends an empty model and expects a MyCenterModel.
     */
    public static Observable<Response<BaseResult<MyCenterModel>>> getMyIndex() {
        mRequestParamsModel = new RequestParamsModel();
        return service.myIndex(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }


    /**
     * Calls IUser.getNotice and expects a NoticeListModel, unlike getNotice above, which expects
     * one NoticeModel.
     */
    public static Observable<Response<BaseResult<NoticeListModel>>> getNoticeCenter() {
        mRequestParamsModel = new RequestParamsModel();
        return service.getNotice(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    /**
     * Encodes the caller's PhoneModel directly and leaves the shared model untouched.
     */
    public static Observable<Response<BaseResult<Object>>> deviceDetail(PhoneModel phoneModel) {
        return service.deviceDetail(generateJd(phoneModel), getTimestamp(), generateSign());
    }

    /**
     * The push receivers call this for each delivered message, passing the task id, the lowercased
     * brand, 1 for giveUp and 0 for execStatus.
     */
    public static Observable<Response<BaseResult<Object>>> reportPushRes(String taskId, String marketId, Integer giveUp,
                                                                         Integer execStatus) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.taskId = taskId;
        mRequestParamsModel.marketId = marketId;
        mRequestParamsModel.giveUp = giveUp;
        mRequestParamsModel.execStatus = execStatus;
        return service.reportPushRes(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    /**
     * page and pageSize are sent unchanged. Nothing here checks their range, so 0 or negative
     * values go out as given.
     */
    public static Observable<Response<BaseResult<CardCouponsModel>>> myCoupon(int page, int pageSize) {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.page = page;
        mRequestParamsModel.pageSize = pageSize;
        return service.myCoupon(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

}
