/*
 * A typed reply whose data is a list of posts. Each InfoBean offers only getters.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * Posts of the community channels ("circles"): title, channel, time, comments and likes.
 */
public class CrazyInfoPostList extends BaseResultData<List<CrazyInfoPostList.InfoBean>> {
    /**
     * One post in the list. Its post_id identifies it for later requests on that post.
     */
    public static class InfoBean {
        private String post_id;
        private String title;
        private String channel_name;
        private String create_time;
        /**
         * The comment and like counts are kept as strings. A caller that compares or adds them
         * must parse them first and handle text that is not a number.
         */
        private String comment_number;
        private String click_like;

        public String getPost_id() {
            return post_id;
        }

        public String getTitle() {
            return title;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getComment_number() {
            return comment_number;
        }

        public String getClick_like() {
            return click_like;
        }
    }
}
