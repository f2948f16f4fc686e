package com.sylevo.cp365.suixinbo.utils;

import android.util.Log;

/**
 * Log lines of the live room.
 */
public class LiveLog {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
