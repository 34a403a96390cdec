/*
 * Looks up a resource id by name in the app's own package, using the enum constant's name as the
 * resource type.
 */
package com.prirovio.utils;

import android.content.Context;

/**
 * 按名称查找资源 id；找不到时返回 0
 */
public class ResUtil {

    public enum ResourcesType {
        mipmap
    }

    public static int getResourceId(Context context, String name, ResourcesType type) {
        return context.getResources().getIdentifier(name, type.name(), context.getPackageName());
    }
}
