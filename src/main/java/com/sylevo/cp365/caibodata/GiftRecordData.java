package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * A page of the gifts a user received or sent.
 */
public class GiftRecordData extends BaseResultData<List<GiftRecordData.DataBean>> {

    public static class DataBean {
        /**
         * The other side: the sender of a received gift, the receiver of a sent one.
         */
        private String nickName;
        private String giftName;
        private String count;
        private String amount;
        private String time;

        public String getNickName() {
            return nickName;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getCount() {
            return count;
        }

        public String getAmount() {
            return amount;
        }

        public String getTime() {
            return time;
        }
    }
}
