/*
 * Holds the about-page payload and keeps the latest copy in a static field. getAboutInfo
 * subscribes to AppDefaultApi.getAbout, composes it with BaseTransformer and retries through
 * RetryWhenNetworkException. In onDoNext it stores each delivered AboutInfo in ABOOU_INFO, which
 * readers use afterwards and which starts as null. AppInfoBean carries the nested app_info block.
 */
package com.garvavik.datapandora.model;

import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.request.AppDefaultApi;

import io.reactivex.disposables.Disposable;

public class AboutInfo {

    /**
     * Shared across the process and written here only in onDoNext, so readers see the latest
     * delivery and must handle null before the first one.
     */
    public static AboutInfo ABOOU_INFO;

    /**
     * 获取关于信息
     */
    public static void getAboutInfo() {
        AppDefaultApi.getAbout()
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver<AboutInfo>(null) {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // An error that gets this far is dropped here, and ABOOU_INFO keeps whatever
                    // it held before.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onDoNext(AboutInfo aboutInfo) {
                        ABOOU_INFO = aboutInfo;
                    }
                });
    }

    public String                company_name;
    public String                c_wx_group;
    public String                c_qq_group;
    public String                c_phone;
    public String                about;
    public String                protocol;
    public String                help;
    public String                exp_rule;
    public String                apple_id;
    public AppInfoBean app_info;

    public static class AppInfoBean {
        public String  id;
        public String  app_version;
        public String  platform;
        public String  url;
        public boolean update;
        public String  version_id;
        public String  desc;
        public String  create_time;
    }
}
