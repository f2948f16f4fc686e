package com.sylevo.cp365.caibodata;

/**
 * Whether the user has recharged before; isRecharged "0" means never.
 */
public class LiveRechargeFirst {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String isRecharged;

        public String getIsRecharged() {
            return isRecharged;
        }
    }
}
