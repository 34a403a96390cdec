/*
 * Keeps a process-wide pointer to the current activity through a weak reference, so the manager
 * does not keep that activity alive. getCurrentActivity returns null before any set call, or after
 * the activity has been collected.
 */
package com.garvavik.datapandora.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MyActivityManager {// 用于获取当前Activity的manager类

    private WeakReference<Activity> activityRef;
    /**
     * The instance is created eagerly at class load, so getInstance needs no null check.
     */
    private static MyActivityManager instance = new MyActivityManager();

    private MyActivityManager() {
    }

    public static MyActivityManager getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    public void setCurrentActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
