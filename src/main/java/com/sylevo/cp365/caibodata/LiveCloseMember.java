package com.sylevo.cp365.caibodata;

import java.io.Serializable;

/**
 * A viewer's summary of a finished show. It travels to the closing screen inside an Intent, so it
 * is Serializable.
 */
public class LiveCloseMember implements Serializable {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The host, how long the show ran, how many watched it and the gold it received.
     */
    public static class DataBean implements Serializable {
        private String nick_name;
        private String head;
        private String timeLength;
        private String watchnum;
        private String gold;

        public String getNick_name() {
            return nick_name;
        }

        public String getHead() {
            return head;
        }

        public String getTimeLength() {
            return timeLength;
        }

        public String getWatchnum() {
            return watchnum;
        }

        public String getGold() {
            return gold;
        }
    }
}
