/*
 * Wraps a code and a single DataBean. The DataBean holds the show's totals plus a list of received
 * gift kinds, each with its own count.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * The host's summary of a finished show.
 */
public class DropOutRoomData {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Every total is a string, including the duration and the counts. Arithmetic on them needs
     * parsing first.
     */
    public static class DataBean {

        private String timeLength;
        private String watchnum;
        private String gift_amount;
        private String game_amount;
        /**
         * This is the overall count. Each GiftEntity in gift_list carries its own per-kind count
         * under the same name.
         */
        private String gift_count;
        /**
         * Holds one entry per gift kind, each showing its image and how many were received.
         */
        private List<GiftEntity> gift_list;

        public String getTimeLength() {
            return timeLength;
        }

        public String getWatchnum() {
            return watchnum;
        }

        public String getGift_amount() {
            return gift_amount;
        }

        public String getGame_amount() {
            return game_amount;
        }

        public String getGift_count() {
            return gift_count;
        }

        public List<GiftEntity> getGift_list() {
            return gift_list;
        }

        /**
         * One kind of gift received and how many.
         */
        public static class GiftEntity {

            private String gift_img;
            private String gift_count;

            public String getGift_img() {
                return gift_img;
            }

            public String getGift_count() {
                return gift_count;
            }
        }
    }
}
