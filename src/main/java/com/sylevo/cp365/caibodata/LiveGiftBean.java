/*
 * Holds a reply code and the gift catalogue. Each gift keeps its id, name, price, images, count,
 * type and lucky-gift details as strings, plus a selected flag. Setters let count, continuation
 * and lucky details change after the gift arrives. toString writes the whole gift, in its current
 * state, as JSON.
 */
package com.sylevo.cp365.caibodata;

import com.google.gson.Gson;
import java.util.List;

/**
 * The gift catalogue of a live room or a call.
 */
public class LiveGiftBean {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One gift. TYPE "4" marks a lucky gift; GIFT_ISCONTINUE "1" lets repeated sends add up.
     * toString() is the JSON sent to the receiver.
     */
    public static class DataBean {

        private String GIFT_ID;
        private String GIFT_NAME;
        private String GIFT_PRICE;
        private String GIFT_LOGO_LOCATION;
        private String GIFT_GIF_LOCATION;
        private String GIFT_COUNT;
        private String GIFT_ISCONTINUE;
        private String TYPE;
        /**
         * Reuses the lottery entry type of LiveGiftGiveBean. It has a setter but no getter here,
         * so only the JSON of toString carries it.
         */
        private List<LiveGiftGiveBean.LuckGiftLotteryListBean> luckGiftLotteryList;
        private String luckyContent1;
        private String luckyContent2;
        private String luckyContent3;
        /**
         * Not transient, so toString writes it into the JSON along with the gift fields.
         */
        private boolean selected;

        /**
         * Declaring the one-argument constructor below removes Java's implicit no-argument one, so
         * this keeps a way to create a gift with no arguments.
         */
        public DataBean() {
        }

        /**
         * Builds a gift holding only its animation location; every other field stays null and
         * selected stays false.
         */
        public DataBean(String GIFT_GIF_LOCATION) {
            this.GIFT_GIF_LOCATION = GIFT_GIF_LOCATION;
        }

        public String getGIFT_ID() {
            return GIFT_ID;
        }

        public String getGIFT_NAME() {
            return GIFT_NAME;
        }

        public String getGIFT_PRICE() {
            return GIFT_PRICE;
        }

        public String getGIFT_LOGO_LOCATION() {
            return GIFT_LOGO_LOCATION;
        }

        public String getGIFT_GIF_LOCATION() {
            return GIFT_GIF_LOCATION;
        }

        public String getGIFT_COUNT() {
            return GIFT_COUNT;
        }

        /**
         * Count and the continuation flag can be overwritten before sending, and toString then
         * emits the changed values.
         */
        public void setGIFT_COUNT(String GIFT_COUNT) {
            this.GIFT_COUNT = GIFT_COUNT;
        }

        public String getGIFT_ISCONTINUE() {
            return GIFT_ISCONTINUE;
        }

        public void setGIFT_ISCONTINUE(String GIFT_ISCONTINUE) {
            this.GIFT_ISCONTINUE = GIFT_ISCONTINUE;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setLuckGiftLotteryList(List<LiveGiftGiveBean.LuckGiftLotteryListBean> luckGiftLotteryList) {
            this.luckGiftLotteryList = luckGiftLotteryList;
        }

        public void setLuckyContent1(String luckyContent1) {
            this.luckyContent1 = luckyContent1;
        }

        public void setLuckyContent2(String luckyContent2) {
            this.luckyContent2 = luckyContent2;
        }

        public void setLuckyContent3(String luckyContent3) {
            this.luckyContent3 = luckyContent3;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }


        @Override
        public String toString() {
            // Gson writes each non-transient field under its Java name, so renaming a field
            // changes its JSON key. By default it leaves null fields out, so a gift with no lucky
            // content has no luckyContent keys. A new Gson is built on each call.
            return new Gson().toJson(this);
        }
    }
}
