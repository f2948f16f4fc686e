package com.sylevo.cp365.caibodata;

/**
 * One choice of the lottery filter popup: the lottery's name (the first choice is "all").
 */
public class LotteryChooseData {

    public String lotteryName;

    public LotteryChooseData(String lotteryName) {
        this.lotteryName = lotteryName;
    }
}
