/*
 * Holds only a data object, with no code field, so a reply's status cannot be read through this
 * class. The data gives the paired user's price, nick name, level, user name, id and image.
 */
package com.sylevo.cp365.caibodata;

/**
 * The user the match pool paired with.
 */
public class MatchingUserData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Price is text; turning it into a number is left to the caller.
         */
        private String user_price;
        private String nick_name;
        private String user_level;
        private String user_name;
        private String user_id;
        private String user_img;

        public String getUser_price() {
            return user_price;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getUser_level() {
            return user_level;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_img() {
            return user_img;
        }
    }
}
