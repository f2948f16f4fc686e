package com.sylevo.cp365.caibodata;

/**
 * A host's bill: how many gifts were received, their gold, and the gold bet in the room games.
 */
public class LiveBillData {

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
