package com.sylevo.lottery.util;

/**
 * The names of the guessing plays by their lottery code.
 */
public class LotteryNameUtil {

    public static String getName(String lotteryId) {
        if ("20106".equals(lotteryId)) {
            return "冠军竞猜";
        } else if ("20107".equals(lotteryId)) {
            return "冠亚军竞猜";
        }
        return "竞猜";
    }
}
