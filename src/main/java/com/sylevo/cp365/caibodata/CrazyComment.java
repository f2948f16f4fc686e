package com.sylevo.cp365.caibodata;

/**
 * One comment on a post: its id, the writer's nickname, the text and the time.
 */
public class CrazyComment {
    private String comment_id;
    private String nick_name;
    private String content;
    private String create_time;

    public String getComment_id() {
        return comment_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
