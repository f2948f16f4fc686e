package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * The user's tasks: T001 complete the profile, T002 recharge; status "1" when claimed.
 */
public class LiveTaskBean {

    private String code;
    private String message;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String title;
        private String introduction;
        private String status;

        public String getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getStatus() {
            return status;
        }
    }
}
