package com.sylevo.cp365.caibodata;

/**
 * Reply of sendChannelEvent: "0000" with the cash balance, whether the user has cash income and
 * that income (yuan).
 */
public class PubMsgData extends BaseResultData<PubMsgData.DataBean> {
    public static class DataBean {
        private String my_balances;
        private String has_cash;
        private String my_income_e;

        public String getMy_balances() {
            return my_balances;
        }

        public String getHas_cash() {
            return has_cash;
        }

        public String getMy_income_e() {
            return my_income_e;
        }
    }
}
