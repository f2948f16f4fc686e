/*
 * Wraps the cash balance reply: a code and one data object. Its has_cash string is returned
 * unparsed.
 */
package com.sylevo.cp365.caibodata;

/**
 * The user's cash balance.
 */
public class Mine {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String has_cash;

        public String getHas_cash() {
            return has_cash;
        }
    }
}
