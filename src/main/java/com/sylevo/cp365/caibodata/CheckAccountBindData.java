/*
 * A typed reply whose data holds one BindBean each for QQ, WeChat and Weibo. A caller picks the
 * account it needs from getData and reads that bean's status.
 */
package com.sylevo.cp365.caibodata;

/**
 * Which third-party accounts are bound to the user.
 */
public class CheckAccountBindData extends BaseResultData<CheckAccountBindData.DataBean> {

    /**
     * The three accounts are separate fields, not a list. Supporting another account means adding
     * a field and a getter here.
     */
    public static class DataBean {

        private BindBean qq;
        private BindBean weixin;
        private BindBean weibo;

        public BindBean getQq() {
            return qq;
        }

        public BindBean getWeixin() {
            return weixin;
        }

        public BindBean getWeibo() {
            return weibo;
        }
    }

    /**
     * One third-party account; bindstatus "Y" means bound.
     */
    public static class BindBean {

        /**
         * This is a string flag, not a boolean, so callers compare its text.
         */
        private String bindstatus;
        private String unionid;
        private String loginsource;

        public String getBindstatus() {
            return bindstatus;
        }

        public String getUnionid() {
            return unionid;
        }

        public String getLoginsource() {
            return loginsource;
        }
    }
}
