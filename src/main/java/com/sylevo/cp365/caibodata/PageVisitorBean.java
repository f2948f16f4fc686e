/*
 * Holds a reply code and one page of visitors. Each visitor has a head image, nick name, age, sex,
 * autograph and createTime. Every field is a read-only string, so age must be parsed before any
 * arithmetic.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * A page of the user's visitors.
 */
public class PageVisitorBean {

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
        private String age;
        private String sex;
        private String autograph;
        /**
         * Visit time as text; nothing here parses or orders it.
         */
        private String createTime;

        public String getHead() {
            return head;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAge() {
            return age;
        }

        public String getSex() {
            return sex;
        }

        public String getAutograph() {
            return autograph;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
