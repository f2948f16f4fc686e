package com.sylevo.cp365.util;

import java.math.BigDecimal;

/**
 * Number parsing that falls back to a default for empty or malformed text.
 */
public class NumberUtils {

    public static double parseDouble(String text, double defValue) {
        if (text == null) {
            return defValue;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static int toInt(String text, int defValue) {
        if (text == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * Two decimals, rounded half up: 12.345 gives "12.35".
     */
    public static String formatAmount(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
