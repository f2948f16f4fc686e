/*
 * Extends BaseResultData with a list of tasks. Each task's code, title, introduction and status
 * are strings returned as received.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * The user's tasks: T001 complete the profile, T002 recharge; status "1" when claimed.
 */
public class LiveTaskBean extends BaseResultData<List<LiveTaskBean.DataBean>> {

    public static class DataBean {
        /**
         * This code identifies the task, not the reply, and nothing here maps it to a task.
         */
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
