package com.sylevo.cp365.caibodata;

/**
 * Most beans a lucky gift can return; isLuckGift "1" marks a lucky gift.
 */
public class LuckyMost {

    private String code;
    private String isLuckGift;
    private String returnAccount;

    public String getCode() {
        return code;
    }

    public String getIsLuckGift() {
        return isLuckGift;
    }

    public String getReturnAccount() {
        return returnAccount;
    }
}
