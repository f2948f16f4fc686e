package com.sylevo.cp365.caibodata;

/**
 * Reply to a withdrawal; code "30001" means a wrong pay password.
 */
public class WithdrawData {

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

        private String chargeRMB;

        public String getChargeRMB() {
            return chargeRMB;
        }
    }
}
