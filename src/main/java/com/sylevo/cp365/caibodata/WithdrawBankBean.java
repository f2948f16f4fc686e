/*
 * Holds the bank choices as a list of name and code pairs. The list is null until filled.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * The banks a card can be bound for.
 */
public class WithdrawBankBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String bank_name;
        private String bank_code;

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_code() {
            return bank_code;
        }
    }
}
