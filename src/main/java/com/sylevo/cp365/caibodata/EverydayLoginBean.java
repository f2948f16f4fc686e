/*
 * Holds the daily sign-in reply as five strings with getters only. It keeps today's state,
 * tomorrow's amount, today's amount and the streak length.
 */
package com.sylevo.cp365.caibodata;

/**
 * Daily sign-in state; currentDayIsGain "0" means today's beans are not claimed yet.
 */
public class EverydayLoginBean {

    private String code;
    /**
     * This is a string flag, so callers compare it with the text "0" rather than a number.
     */
    private String currentDayIsGain;
    private String tomorrowGainedMoney;
    private String currentDayGainAmount;
    /**
     * A number of days in text form. It must be parsed before any arithmetic.
     */
    private String continueLoginDays;

    public String getCode() {
        return code;
    }

    public String getCurrentDayIsGain() {
        return currentDayIsGain;
    }

    public String getTomorrowGainedMoney() {
        return tomorrowGainedMoney;
    }

    public String getCurrentDayGainAmount() {
        return currentDayGainAmount;
    }

    public String getContinueLoginDays() {
        return continueLoginDays;
    }
}
