package com.sylevo.cp365.caipiaodata;

import com.sylevo.cp365.caibodata.LiveGiftGiveBean;

import java.util.ArrayList;

/**
 * One gift to animate on screen. A continuous gift (GIFT_ISCONTINUE "1") from the same nickname
 * with the same sig (the gift name) adds its count to the one already showing; repeatNumber is
 * that running total.
 */
public class GiftSendModel {

    private String nickname;
    private String sig;
    private String giftImage;
    private int giftCount;
    private ArrayList<LiveGiftGiveBean.LuckGiftLotteryListBean> luckyList;
    private String GIFT_ISCONTINUE;
    private int repeatNumber;

    public GiftSendModel(String nickname, String sig, String giftImage, int giftCount,
                         ArrayList<LiveGiftGiveBean.LuckGiftLotteryListBean> luckyList, String GIFT_ISCONTINUE) {
        this.nickname = nickname;
        this.sig = sig;
        this.giftImage = giftImage;
        this.giftCount = giftCount;
        this.luckyList = luckyList;
        this.GIFT_ISCONTINUE = GIFT_ISCONTINUE;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSig() {
        return sig;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public ArrayList<LiveGiftGiveBean.LuckGiftLotteryListBean> getLuckyList() {
        return luckyList;
    }

    public String getGIFT_ISCONTINUE() {
        return GIFT_ISCONTINUE;
    }

    public int getRepeatNumber() {
        return repeatNumber;
    }

    public void setRepeatNumber(int repeatNumber) {
        this.repeatNumber = repeatNumber;
    }
}
