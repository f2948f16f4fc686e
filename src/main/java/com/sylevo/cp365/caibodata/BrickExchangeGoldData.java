/*
 * Carries a response made of a code, a message and a nested DataBean. The DataBean keeps the
 * exchange amount, the balance and the picture address as strings. Every field has a plain getter
 * and setter.
 */
package com.sylevo.cp365.caibodata;

/**
 * 砖兑换金币
 */

public class BrickExchangeGoldData {

    private String code;
    private String message;
    /**
     * Stays null until setData is called; getData does not create a default object.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be instantiated without an enclosing BrickExchangeGoldData instance.
     */
    public static class DataBean {
        /**
         * exchange_amount : 金额
         * account_balanc : 余额
         * pic_url : 图片地址
         */

        private String exchange_amount;
        /**
         * The amount and balance are strings, so any arithmetic on them needs parsing by the
         * caller.
         */
        private String account_balanc;
        private String pic_url;

        public String getExchange_amount() {
            return exchange_amount;
        }

        public String getAccount_balanc() {
            return account_balanc;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setExchange_amount(String exchange_amount) {
            this.exchange_amount = exchange_amount;
        }

        public void setAccount_balanc(String account_balanc) {
            this.account_balanc = account_balanc;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }
    }
}
