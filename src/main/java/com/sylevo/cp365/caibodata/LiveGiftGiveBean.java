/*
 * Holds the result of a gift-giving response: a status code and message, a returned gold total
 * kept as text, a list of lucky-gift lottery entries that each carry an image, and three broadcast
 * text slots. The list and the broadcast strings start out empty rather than null, so their
 * getters return a non-null value until a setter stores null.
 */
package com.sylevo.cp365.caibodata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveGiftGiveBean implements Serializable {

    private String code;

    private String message;

    /**
     * Kept as a string, so any arithmetic on the gold total needs parsing first.
     */
    private String total_ret_gold_amount;

    /**
     * Starts as an empty ArrayList. setLuckGiftLotteryList stores the passed reference without
     * copying it, so later changes to that list show through here.
     */
    private List<LuckGiftLotteryListBean> luckGiftLotteryList = new ArrayList<>();
    /**
     * Each of the three broadcast slots defaults to an empty string and is read and written on its
     * own.
     */
    private String luck_gift_broadcast_contant1 = "";
    private String luck_gift_broadcast_contant2 = "";
    private String luck_gift_broadcast_contant3 = "";
    public String getCode() {
        return code;
    }

    public List<LuckGiftLotteryListBean> getLuckGiftLotteryList() {
        return luckGiftLotteryList;
    }

    public String getLuck_gift_broadcast_contant1() {
        return luck_gift_broadcast_contant1;
    }

    public String getLuck_gift_broadcast_contant2() {
        return luck_gift_broadcast_contant2;
    }

    public String getLuck_gift_broadcast_contant3() {
        return luck_gift_broadcast_contant3;
    }

    public String getMessage() {
        return message;
    }

    public String getTotal_ret_gold_amount() {
        return total_ret_gold_amount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLuckGiftLotteryList(List<LuckGiftLotteryListBean> luckGiftLotteryList) {
        this.luckGiftLotteryList = luckGiftLotteryList;
    }

    public void setLuck_gift_broadcast_contant1(String luck_gift_broadcast_contant1) {
        this.luck_gift_broadcast_contant1 = luck_gift_broadcast_contant1;
    }

    public void setLuck_gift_broadcast_contant2(String luck_gift_broadcast_contant2) {
        this.luck_gift_broadcast_contant2 = luck_gift_broadcast_contant2;
    }

    public void setLuck_gift_broadcast_contant3(String luck_gift_broadcast_contant3) {
        this.luck_gift_broadcast_contant3 = luck_gift_broadcast_contant3;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTotal_ret_gold_amount(String total_ret_gold_amount) {
        this.total_ret_gold_amount = total_ret_gold_amount;
    }

    /**
     * Has only a one-argument constructor, so creating code must supply the image, and the
     * constructor overwrites the empty default.
     */
    public static class LuckGiftLotteryListBean implements Serializable {
        private String image = "";

        public LuckGiftLotteryListBean(String image) {
            this.image = image;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
