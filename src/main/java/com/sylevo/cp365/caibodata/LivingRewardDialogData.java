/*
 * Reuses LiveGiftBean.DataBean for each won gift, so its fields and its JSON toString apply here
 * too.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * Gifts won in a room game.
 */
public class LivingRewardDialogData {

    private String code;
    private List<LiveGiftBean.DataBean> giftInfo;

    public String getCode() {
        return code;
    }

    public List<LiveGiftBean.DataBean> getGiftInfo() {
        return giftInfo;
    }
}
