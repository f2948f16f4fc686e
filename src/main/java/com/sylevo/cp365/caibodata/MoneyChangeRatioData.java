package com.sylevo.cp365.caibodata;

/**
 * How many beans one RMB of earnings buys.
 */
public class MoneyChangeRatioData {

    private String code;
    private String message;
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

    public static class DataBean {

        private String jindouRatio;

        public String getJindouRatio() {
            return jindouRatio;
        }
    }
}
