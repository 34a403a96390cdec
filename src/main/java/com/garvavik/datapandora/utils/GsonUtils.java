/*
 * Keeps one lazily built Gson with HTML escaping turned off, so characters such as < > & are
 * written literally. toJson makes sure the instance exists before serialising.
 */
package com.garvavik.datapandora.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {
    private static Gson gson = null;

    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().disableHtmlEscaping().create();
        }
        return gson;
    }

    public static String toJson(Object object) {
        if (gson == null) {
            getGson();
        }
        return gson.toJson(object);
    }
}
