/*
 * Parameterises the shared result wrapper with a DataBean of withdrawal form values. These are
 * whether a card is bound and which one, the RMB balance, rate and poundage, the daily limits with
 * their display text, and the remaining chargeable RMB. All are text, and none are checked against
 * each other here.
 */
package com.sylevo.cp365.caibodata;

/**
 * What the withdrawal form shows: balance, fee rate and limits.
 */
public class WithDrawalInfoData extends BaseResultData<WithDrawalInfoData.DataBean> {

    /**
     * isbankCard "1" means a bank card is bound.
     */
    public static class DataBean {

        private String isbankCard;
        private String bankCard;
        private String RMB;
        private String rate;
        private String poundage;
        /**
         * The daily lower and upper bounds as text; parse them before comparing with an entered
         * amount.
         */
        private String dayLimitMin;
        private String dayLimitMax;
        /**
         * Display text kept separate from the numeric limits above, so the two can disagree if
         * only one is changed.
         */
        private String dayLimitText;
        private String chargeText;
        private String chargeRemainingRMB;

        public String getIsbankCard() {
            return isbankCard;
        }

        public String getBankCard() {
            return bankCard;
        }

        public String getRMB() {
            return RMB;
        }

        public String getRate() {
            return rate;
        }

        public String getPoundage() {
            return poundage;
        }

        public String getDayLimitMin() {
            return dayLimitMin;
        }

        public String getDayLimitMax() {
            return dayLimitMax;
        }

        public String getDayLimitText() {
            return dayLimitText;
        }

        public String getChargeText() {
            return chargeText;
        }

        public String getChargeRemainingRMB() {
            return chargeRemainingRMB;
        }
    }
}
