package com.sylevo.cp365.caibodata;

/**
 * A live room's red packet: its countdown, or the beans won; code "0620" means none left.
 */
public class RedPackage extends BaseResultData<RedPackage.DataBean> {

    /**
     * status "1" means counting down, for leftSeconds more.
     */
    public static class DataBean {

        private String status;
        private String leftSeconds;
        private String goldCount;

        public String getStatus() {
            return status;
        }

        public String getLeftSeconds() {
            return leftSeconds;
        }

        public String getGoldCount() {
            return goldCount;
        }
    }
}
