package com.garvavik.datapandora.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.prirovio.lib.base.utils.ScreenUtils;

public class WindowsUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return ScreenUtils.getDisplayMetrics(context);
    }
}
