/*
 * Runs once at process start-up inside Tinker's application-like wrapper. onCreate lets the base
 * class finish first, then stores the Application in a static field that getInstance hands out. It
 * then starts the third-party SDKs and registers lifecycle callbacks that keep MyActivityManager
 * pointed at the most recently created or resumed activity. Anything calling getInstance before
 * onCreate has run gets null.
 */
package com.garvavik.datapandora;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.garvavik.datapandora.service.PandoraIntentService;
import com.garvavik.datapandora.utils.CmsdkUtils;
import com.garvavik.datapandora.utils.MyActivityManager;
import com.igexin.sdk.PushManager;
import com.prirovio.config.GlideImageLoader;
import com.prirovio.config.OkHttpUrlLoader;
import com.qiyukf.unicorn.api.Unicorn;
import com.tencent.bugly.Bugly;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.InputStream;

/**
 * Tinker hands start-up to this class (see application/OurProxyApplication). getInstance() gives
 * the Application as a Context to the rest of the app.
 */
public class BaseApplication extends DefaultApplicationLike {

    /**
     * Set only in onCreate. Every SDK call that follows reads it, so the assignment has to come
     * before them.
     */
    private static Application instance;

    /**
     * All arguments go straight to DefaultApplicationLike; this class keeps none of them.
     */
    public BaseApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                           long applicationStartElapsedTime, long applicationStartMillisTime,
                           Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = getApplication();
        // Nothing else starts these: push (Getui hands its messages to PandoraIntentService,
        // MiPush to XiaoMiReceiver), customer service, the carrier sign-in, Glide over OkHttp and
        // Bugly with its upgrade module (Beta).
        PushManager.getInstance().initialize(instance);
        PushManager.getInstance().registerPushIntentService(instance, PandoraIntentService.class);
        MiPushClient.registerPush(instance, "YOUR_APP_ID", "YOUR_APP_KEY");
        Unicorn.init(instance, "YOUR_APP_KEY", new GlideImageLoader(instance));
        CmsdkUtils.init(instance);
        // Registering a GlideUrl-to-InputStream loader makes Glide fetch network images through
        // the OkHttp loader factory, but only for loads started after this line.
        Glide.get(instance).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
        // The third argument is Bugly's debug flag, so it starts in non-debug mode.
        Bugly.init(instance, "YOUR_BUGLY_APP_ID", false);
        instance.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Both creation and resume set the current activity, so an activity brought back
                // from the back stack becomes current again. No other callback changes or clears
                // it.
                MyActivityManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                MyActivityManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
