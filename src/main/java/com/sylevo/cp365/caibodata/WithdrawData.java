package com.sylevo.cp365.caibodata;

/**
 * Reply to a withdrawal; code "30001" means a wrong pay password.
 */
public class WithdrawData extends BaseResultData<WithdrawData.DataBean> {

    public static class DataBean {

        private String chargeRMB;

        public String getChargeRMB() {
            return chargeRMB;
        }
    }
}
