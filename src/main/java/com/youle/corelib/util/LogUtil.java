/*
 * Wraps android.util.Log at debug and info levels and builds log tags from class names.
 */
package com.youle.corelib.util;

import android.util.Log;

/**
 * Debug logging through android.util.Log. Messages without a tag go under "LogUtil".
 */
public class LogUtil {

    private static final String TAG = "LogUtil";
    /**
     * Longer class names are cut to 23 characters, the tag length limit older Android versions
     * enforce.
     */
    private static final int MAX_TAG_LENGTH = 23;

    public static String makeLogTag(Class<?> cls) {
        String name = cls.getSimpleName();
        return name.length() > MAX_TAG_LENGTH ? name.substring(0, MAX_TAG_LENGTH) : name;
    }

    public static String makeTag(Class<?> cls) {
        return makeLogTag(cls);
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into "null", so Log always receives a string.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        log(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
