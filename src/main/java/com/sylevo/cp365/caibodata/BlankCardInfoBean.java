/*
 * A typed reply whose data is a single DataBean for the bound card. Callers reach it through the
 * inherited getData and check getCode first.
 */
package com.sylevo.cp365.caibodata;

/**
 * The bank card bound for withdrawals.
 */
public class BlankCardInfoBean extends BaseResultData<BlankCardInfoBean.DataBean> {

    /**
     * The fields keep the reply's own spellings, mixing camelCase (withdrawalBank) with snake_case
     * (bank_name, bank_code). The getters follow those spellings, so renaming a field also renames
     * its getter.
     */
    public static class DataBean {

        private String realName;
        private String withdrawalBank;
        private String bankCard;
        private String bank_name;
        private String bank_code;

        public String getRealName() {
            return realName;
        }

        public String getWithdrawalBank() {
            return withdrawalBank;
        }

        public String getBankCard() {
            return bankCard;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_code() {
            return bank_code;
        }
    }
}
