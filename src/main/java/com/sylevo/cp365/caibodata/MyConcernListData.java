/*
 * Holds a reply code and one page of user entries. Each entry has a head image, nick name and
 * follow state.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * A page of followed users, fans or blocked users.
 */
public class MyConcernListData {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String head;
        private String nickName;
        /**
         * The only field with a setter, so an entry's follow state can be changed in place after a
         * follow or unfollow.
         */
        private String isfollow;

        public String getHead() {
            return head;
        }

        public String getNickName() {
            return nickName;
        }

        public String getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(String isfollow) {
            this.isfollow = isfollow;
        }
    }
}
