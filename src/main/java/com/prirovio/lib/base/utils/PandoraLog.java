/*
 * Package-private logging hook that cannot be instantiated and whose log method has an empty body.
 */
package com.prirovio.lib.base.utils;

class PandoraLog {

    public static final String TAG = PandoraLog.class.getSimpleName();

    private PandoraLog(){
    }

    public static void log(String str) {
        // Logging is disabled.
    }
}
