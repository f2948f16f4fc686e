package com.windo.common.util;

import android.text.TextUtils;

/**
 * Null-safe checks and clean-ups of user input.
 */
public class ObjectUtils {

    /**
     * True for null, for an empty char sequence and for an object whose text is empty.
     */
    public static boolean isEmpty(Object object) {
        return object == null || TextUtils.isEmpty(object.toString());
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * The text without leading and trailing blanks; null gives "".
     */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }
}
