/*
 * Info-level log; a null msg is written as the text null.
 */
package com.windo.common.logging.core;

import android.util.Log;

public class AppLogger {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
