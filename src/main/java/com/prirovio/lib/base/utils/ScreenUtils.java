package com.prirovio.lib.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtils {
    /**
     * A null context falls back to Resources.getSystem().
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        Resources resources;
        if (null != context) {
            resources = context.getResources();
        } else {
            resources = Resources.getSystem();
        }
        return resources.getDisplayMetrics();
    }
}
