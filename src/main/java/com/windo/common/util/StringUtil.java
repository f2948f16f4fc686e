package com.windo.common.util;

import android.text.TextUtils;

public class StringUtil {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * The text without leading and trailing blanks; null gives "".
     */
    public static String clean(String text) {
        return text == null ? "" : text.trim();
    }

    public static String normalize(String text) {
        return clean(text);
    }
}
