/*
 * Holds the response for a finished live session: a status code, a message and one DataBean with
 * anchor and user names and images, gold and brick amounts, a time, a type, a level and unit
 * labels, all stored as strings. Accessors read and write the fields directly with no defaults or
 * checks.
 */
package com.sylevo.cp365.caibodata;

public class LiveOverData {

    private String code;
    private String message;
    /**
     * getData returns null until setData runs, so callers should check it before reading amounts.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        /**
         * brick_amount and new_brick_amount are independent fields; neither is derived from the
         * other, so both must be set separately.
         */
        private String brick_amount;
        private String anchorImg;
        /**
         * Amounts are text and must be parsed before adding or comparing; a blank value only fails
         * at that parsing step.
         */
        private String gold_amount;
        private String userImg;
        private String time;
        private String new_brick_amount;
        private String type;
        /**
         * user_unit and anchor_unit are separate labels stored alongside the user and anchor
         * fields, and setting one leaves the other unchanged.
         */
        private String user_unit;
        private String user_level;
        private String anchorName;
        private String anchor_unit;
        private String userName;

        public String getAnchorImg() {
            return anchorImg;
        }

        public String getAnchorName() {
            return anchorName;
        }

        public String getAnchor_unit() {
            return anchor_unit;
        }

        public String getBrick_amount() {
            return brick_amount;
        }

        public String getGold_amount() {
            return gold_amount;
        }

        public String getNew_brick_amount() {
            return new_brick_amount;
        }

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }

        public String getUserImg() {
            return userImg;
        }

        public String getUserName() {
            return userName;
        }

        public String getUser_level() {
            return user_level;
        }

        public String getUser_unit() {
            return user_unit;
        }

        public void setAnchorImg(String anchorImg) {
            this.anchorImg = anchorImg;
        }

        public void setAnchorName(String anchorName) {
            this.anchorName = anchorName;
        }

        public void setAnchor_unit(String anchor_unit) {
            this.anchor_unit = anchor_unit;
        }

        public void setBrick_amount(String brick_amount) {
            this.brick_amount = brick_amount;
        }

        public void setGold_amount(String gold_amount) {
            this.gold_amount = gold_amount;
        }

        public void setNew_brick_amount(String new_brick_amount) {
            this.new_brick_amount = new_brick_amount;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUser_level(String user_level) {
            this.user_level = user_level;
        }

        public void setUser_unit(String user_unit) {
            this.user_unit = user_unit;
        }
    }
}
