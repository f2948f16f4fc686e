/*
 * Holds a reply code and the list of winners of a room game. Each winner carries the issue won,
 * the winner's nick name, amount, level and an official field.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * Winners of a room game since the last issue asked for.
 */
public class LiveGameBonus {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each winner has its own issue, so one reply can hold winners of several issues.
         */
        private String issue;
        private String nick_name;
        private String amount;
        private String user_level;
        /**
         * Kept as the received string; nothing here turns it into a flag.
         */
        private String official;

        public String getIssue() {
            return issue;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getAmount() {
            return amount;
        }

        public String getUser_level() {
            return user_level;
        }

        public String getOfficial() {
            return official;
        }
    }
}
