/*
 * Provides logging entry points whose bodies are empty, so calls to them have no effect. The
 * private constructor prevents instantiation.
 */
package com.garvavik.datapandora.utils;

public class PandoraLog {

    private PandoraLog () { }

    public static final String TAG = PandoraLog.class.getSimpleName();

    public static void logInfo(String tag, String message) {
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logWarning(String tag, String message) {
    }

    public static void logMessage(String message) {
    }

}
