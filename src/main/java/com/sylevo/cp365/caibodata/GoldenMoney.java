/*
 * Wraps a code and one DataBean holding both balances as strings.
 */
package com.sylevo.cp365.caibodata;

/**
 * The user's balances: beans and RMB earnings.
 */
public class GoldenMoney {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String gold_amount;
        /**
         * The field name is upper-case, so its getter is getRMB.
         */
        private String RMB;

        public String getGold_amount() {
            return gold_amount;
        }

        public String getRMB() {
            return RMB;
        }
    }
}
