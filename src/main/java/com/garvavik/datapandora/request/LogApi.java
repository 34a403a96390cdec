package com.garvavik.datapandora.request;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.garvavik.datapandora.BaseApplication;
import com.garvavik.datapandora.interfaces.ILOG;
import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.utils.GsonUtils;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.prirovio.lib.base.utils.Md5Utils;
import com.prirovio.lib.base.utils.PhoneUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Reports the installed-app list to /ilog/a and tells whether that list or the device details
 * changed since the md5 last stored.
 */
public class LogApi extends BaseApi {

    protected static final ILOG service = getRetrofit().create(ILOG.class);

    public static Observable<Response<BaseResult<Object>>> check() {
        mRequestParamsModel = new RequestParamsModel();
        mRequestParamsModel.apps = scanLocalInstallAppList();
        return service.reportLog(generateJd(mRequestParamsModel), getTimestamp(), generateSign());
    }

    /**
     * The package names of the installed apps.
     */
    public static List<String> scanLocalInstallAppList() {
        List<String> apps = new ArrayList<>();
        for (PackageInfo info : BaseApplication.getInstance().getPackageManager().getInstalledPackages(0)) {
            apps.add(info.packageName);
        }
        return apps;
    }

    public static boolean commitFlag() {
        return !Md5Utils.md5(GsonUtils.toJson(scanLocalInstallAppList())).equals(SharePrefUtils.getAppList());
    }

    public static boolean deviceFlag(Context context) {
        return !Md5Utils.md5(GsonUtils.toJson(PhoneUtils.buildPhoneModel(context))).equals(SharePrefUtils.getDeviceInfo());
    }
}
