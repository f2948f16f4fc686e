package com.sylevo.cp365.caibodata;

/**
 * How many beans one RMB of earnings buys.
 */
public class MoneyChangeRatioData extends BaseResultData<MoneyChangeRatioData.DataBean> {

    public static class DataBean {

        private String jindouRatio;

        public String getJindouRatio() {
            return jindouRatio;
        }
    }
}
