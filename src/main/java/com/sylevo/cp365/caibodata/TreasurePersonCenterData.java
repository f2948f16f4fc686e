/*
 * Wraps the centre's values in a code, msg and data envelope. data holds the gold count, picture
 * URL, nickname and cash balance.
 */
package com.sylevo.cp365.caibodata;

/**
 * The treasure personal centre: gold (goal_amount), picture, nickname and cash balance.
 */
public class TreasurePersonCenterData {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Gold, unlike account_balance, which is cash; both are text and must be parsed before any
         * arithmetic.
         */
        private String goal_amount;
        private String head_portrait;
        private String nick_name;
        private String account_balance;

        public String getGoal_amount() {
            return goal_amount;
        }

        public String getHead_portrait() {
            return head_portrait;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getAccount_balance() {
            return account_balance;
        }
    }
}
