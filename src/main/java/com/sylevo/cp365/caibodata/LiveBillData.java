package com.sylevo.cp365.caibodata;

/**
 * A host's bill: how many gifts were received, their gold, and the gold bet in the room games.
 */
public class LiveBillData extends BaseResultData<LiveBillData.DataBean> {

    public static class DataBean {
        private String count;
        private String sum;
        private String amount;

        public String getCount() {
            return count;
        }

        public String getSum() {
            return sum;
        }

        public String getAmount() {
            return amount;
        }
    }
}
