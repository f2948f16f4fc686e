package com.youle.corelib.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Re-formats the server's time strings. A time is either "yyyy-MM-dd HH:mm:ss" (or its date part)
 * or milliseconds since 1970; anything else is returned unchanged.
 */
public class DateUtil {

    public static String formatTime(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parse(time.trim());
        return date == null ? time : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * As "MM-dd HH:mm".
     */
    public static String formatTime(String time) {
        return formatTime(time, "MM-dd HH:mm");
    }

    /**
     * The date ("yyyy-MM-dd") and its weekday ("星期一") of a server time; both "" when it does not parse.
     */
    public static String[] getDateAndWeek(String time) {
        Date date = TextUtils.isEmpty(time) ? null : parse(time.trim());
        if (date == null) {
            return new String[]{"", ""};
        }
        return new String[]{new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date),
                new SimpleDateFormat("EEEE", Locale.CHINA).format(date)};
    }

    private static Date parse(String time) {
        if (TextUtils.isDigitsOnly(time)) {
            try {
                return new Date(Long.parseLong(time));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            try {
                return new SimpleDateFormat(p, Locale.CHINA).parse(time);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
