package com.sylevo.cp365.caibodata;

/**
 * The latest notice of the user; code "1002" means none.
 */
public class LatestNewsData extends BaseResultData<LatestNewsData.LatestNewsBean> {

    /**
     * type "2" someone followed the user, "3" someone blocked the user.
     */
    public static class LatestNewsBean {

        private String head;
        private String type;
        private String nickName;
        private String notRead;
        private String createTime;
        private String createTimeStamp;

        public String getHead() {
            return head;
        }

        public String getType() {
            return type;
        }

        public String getNickName() {
            return nickName;
        }

        public String getNotRead() {
            return notRead;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateTimeStamp() {
            return createTimeStamp;
        }
    }
}
