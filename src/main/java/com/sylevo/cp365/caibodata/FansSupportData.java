/*
 * Wraps a code and a ranked list of supporters. Order is kept as received, so the list position is
 * the rank.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * A host's supporters, best first: what each gave (gold, shares or minutes watched).
 */
public class FansSupportData {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String nickName;
        private String head;
        private String user_level;
        /**
         * The meaning of this value depends on which ranking was requested; the class itself does
         * not record that kind. It is also a string, so it must be parsed before comparing.
         */
        private String amount;

        public String getNickName() {
            return nickName;
        }

        public String getHead() {
            return head;
        }

        public String getUser_level() {
            return user_level;
        }

        public String getAmount() {
            return amount;
        }
    }
}
