/*
 * Extends BaseStatus with the author's picture and nick name at the top level, plus the author's
 * posts. Each post holds id, title, logo, status and create_time as read-only strings.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * One author's posts, newest first, with the author's picture and nickname.
 */
public class MyPostData extends BaseStatus {
    /**
     * Shared by every post in data, so the post beans carry no author fields of their own.
     */
    private String author_pic;
    private String author_nick_name;
    private List<MyPostBean> data;

    public String getAuthor_pic() {
        return author_pic;
    }

    public String getAuthor_nick_name() {
        return author_nick_name;
    }

    public List<MyPostBean> getData() {
        return data;
    }

    /**
     * status: "0" under review, "-1" refused, "1" published.
     */
    public static class MyPostBean {
        private String post_id;
        private String title;
        private String logo;
        /**
         * Kept as the received string; nothing here maps it to a state.
         */
        private String status;
        private String create_time;

        public String getPost_id() {
            return post_id;
        }

        public String getTitle() {
            return title;
        }

        public String getLogo() {
            return logo;
        }

        public String getStatus() {
            return status;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
