/*
 * Holds the account data of one user looked up by nick name: user name, id, head image, level and
 * fl_mora. BaseResultData wraps it as a single data object. All five values are read-only strings
 * kept as received.
 */
package com.sylevo.cp365.caibodata;

/**
 * Account data of a user found by nick name.
 */
public class InfoByNicknameBean extends BaseResultData<InfoByNicknameBean.DataBean> {

    public static class DataBean {

        private String userName;
        private String userId;
        private String head;
        private String user_level;
        private String fl_mora;

        public String getUserName() {
            return userName;
        }

        public String getUserId() {
            return userId;
        }

        public String getHead() {
            return head;
        }

        public String getUser_level() {
            return user_level;
        }

        public String getFl_mora() {
            return fl_mora;
        }
    }
}
