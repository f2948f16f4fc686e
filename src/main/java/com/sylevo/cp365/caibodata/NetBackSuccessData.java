package com.sylevo.cp365.caibodata;

/**
 * Reply of a charge check: before a call, per call minute, or per chat message.
 */
public class NetBackSuccessData extends BaseResultData<NetBackSuccessData.DataBean> {

    /**
     * status "2" means the balance runs low.
     */
    public static class DataBean {

        private String status;
        private String price_content;
        private String videoPrice;
        private String voicePrice;
        private String msgPrice;

        public String getStatus() {
            return status;
        }

        public String getPrice_content() {
            return price_content;
        }

        public String getVideoPrice() {
            return videoPrice;
        }

        public String getVoicePrice() {
            return voicePrice;
        }

        public String getMsgPrice() {
            return msgPrice;
        }
    }
}
