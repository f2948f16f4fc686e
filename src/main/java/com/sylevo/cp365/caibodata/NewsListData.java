package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * One page of the user's notices, newest first. type "2" someone followed the user, "3" someone
 * blocked the user, "4" a web page (url), "5" online service, "12" the user's level; the others
 * are plain text.
 */
public class NewsListData extends BaseResultData<List<NewsListData.DataBean>> {

    public static class DataBean {
        private String head;
        private String nickName;
        private String text;
        private String createTime;
        private String type;
        private String url;

        public String getHead() {
            return head;
        }

        public String getNickName() {
            return nickName;
        }

        public String getText() {
            return text;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
