/*
 * Every wrapper call runs the same three steps in order. generateJd encodes the request model and
 * stores the result in jd, getTimestamp stores the current second in ts, and generateSign hashes
 * the two. The wrappers also share the static mRequestParamsModel and one lazily built Retrofit,
 * whose client rewrites each request's scheme, host and port to the current base URL setting.
 * Because jd and ts are static, a sign always covers whatever jd and ts were stored last.
 */
package com.garvavik.datapandora.request;

import com.garvavik.datapandora.BaseApplication;
import com.garvavik.datapandora.utils.GsonUtils;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.google.gson.JsonObject;
import com.prirovio.lib.base.model.Telegram;
import com.prirovio.lib.base.utils.DataUtils;
import com.prirovio.lib.base.utils.Md5Utils;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared request state and encoding for the *Api wrappers: jd is the Gson JSON of the request
 * model plus the common fields (login token, device facts), RSA-encrypted and Base64-encoded by
 * DataUtils; ts is Unix seconds; sign is md5(jd + ts + salt).
 */
public class BaseApi {

    public static final String BASE_URL = "https://cz.sharehub.example/";

    /**
     * Each wrapper call replaces this before use, so it carries only that request's fields.
     */
    protected static RequestParamsModel mRequestParamsModel;

    private static Retrofit retrofit;
    /**
     * jd and ts hold the results of the last generateJd and getTimestamp calls, for generateSign
     * to read.
     */
    private static String jd = "";
    private static String ts = "";

    /**
     * The base URL setting (system property datapandora.baseUrl), read on every call.
     */
    public static String getBaseUrl() {
        return System.getProperty("datapandora.baseUrl", BASE_URL);
    }

    /**
     * Built once; every request is sent to the scheme, host and port the base URL setting names
     * at the time it is sent.
     */
    public static synchronized Retrofit getRetrofit() {
        // The method is synchronized together with this null check, so the instance is built only
        // once even if several wrappers load at the same time.
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        HttpUrl base = HttpUrl.get(getBaseUrl());
                        // Only the scheme, host and port are replaced; the path and query stay as
                        // Retrofit built them from the base URL read at build time. Changing the
                        // setting later therefore moves requests to another server without
                        // changing their paths.
                        HttpUrl url = request.url().newBuilder()
                                .scheme(base.scheme()).host(base.host()).port(base.port()).build();
                        return chain.proceed(request.newBuilder().url(url).build());
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
                    .build();
        }
        return retrofit;
    }

    public static String getToken() {
        return SharePrefUtils.getLoginUser();
    }

    public static String generateJd(Object model) {
        // put adds each common field only when it is non-null and absent from the model, so a
        // model that sets marketId keeps its own value instead of the device's.
        JsonObject json = GsonUtils.getGson().toJsonTree(model).getAsJsonObject();
        Telegram telegram = Telegram.getInstance();
        put(json, "token", getToken());
        put(json, "deviceId", telegram.deviceId);
        put(json, "deviceType", telegram.deviceType);
        put(json, "appVer", telegram.appVer);
        put(json, "marketId", telegram.marketId);
        put(json, "os", telegram.os);
        put(json, "osVer", telegram.osVer);
        put(json, "model", telegram.model);
        put(json, "net", telegram.networkType);
        // The encoded string is also kept in jd, where generateSign reads it.
        jd = DataUtils.encryptToBase64(BaseApplication.getInstance(), GsonUtils.toJson(json));
        return jd;
    }

    private static void put(JsonObject json, String key, String value) {
        if (value != null && !json.has(key)) {
            json.addProperty(key, value);
        }
    }

    public static String getTimestamp() {
        // Integer division drops the milliseconds, so 12345678 ms becomes "12345".
        ts = String.valueOf(System.currentTimeMillis() / 1000);
        return ts;
    }

    /**
     * Signs the jd and ts the last generateJd and getTimestamp calls left; the salt is the setting
     * datapandora.signSalt (default empty).
     */
    public static String generateSign() {
        // The three parts are joined with no separator before hashing, so any change to jd, ts or
        // the salt changes the sign.
        return Md5Utils.md5(jd + ts + System.getProperty("datapandora.signSalt", ""));
    }

    /**
     * The body fields the wrappers set; fields left null are not sent.
     */
    public static class RequestParamsModel {
        public String mobile;
        public String smsCode;
        public String accessToken;
        public String type;
        public String openid;
        public String info;
        public String rel_id;
        public String nick_name;
        public String uniqid;
        public String imgText;
        public String avatar;
        public String filename;
        public String clientId;
        public String validStr;
        public String vmode;
        public String parVal;
        public String orderNo;
        public String marketId;
        public String birthday;
        /**
         * Numbers use boxed types so that an unset value stays null and is left out, rather than
         * being sent as 0.
         */
        public Integer sex;
        public Integer page;
        public Integer pageSize;
        public String taskId;
        public Integer giveUp;
        public Integer execStatus;
        public String prodId;
        public String payType;
        public String actId;
        public Integer actType;
        public String relId;
        public String extra;
        public String month;
        public String gameId;
        public String comment;
        public Float score;
        public String recharge_score;
        public String speed_score;
        public String price_score;
        public String p;
        public List<String> apps;
    }
}
