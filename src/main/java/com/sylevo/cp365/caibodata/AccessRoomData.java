package com.sylevo.cp365.caibodata;

/**
 * Reply to entering or leaving a live room; code "0001" means a paid room.
 */
public class AccessRoomData {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * remind "1" means a start reminder is set; charm is the host's charm total; id the host's
     * public ID.
     */
    public static class DataBean {

        private String derailsId;
        private String remind;
        private String charm;
        private String id;

        public String getDerailsId() {
            return derailsId;
        }

        public String getRemind() {
            return remind;
        }

        public String getCharm() {
            return charm;
        }

        public String getId() {
            return id;
        }
    }
}
