/*
 * Thin static wrappers over a single SharedPreferences file, "pandora.xml", opened in
 * MODE_PRIVATE. Every getter and putter reopens the file by name through getPrefs, so no instance
 * is cached here. Writes use commit, which writes synchronously and blocks the calling thread.
 */
package com.garvavik.datapandora.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirovio.lib.base.utils.StringUtils;

public class SharePreferencesUtils {
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("pandora.xml", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // The boolean returned by commit is ignored, so a failed write goes unnoticed by the
        // caller.
        getPrefs(context).edit().putInt(key, value).commit();
    }

    /**
     * The three-argument getString with a null default, so a missing key also reads as "".
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        // The stored value, or defValue when the key is absent, passes through
        // StringUtils.nullToEmpty before returning.
        return StringUtils.nullToEmpty(getPrefs(context).getString(key, defValue));
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).commit();
    }
}
