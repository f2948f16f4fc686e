package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * The user's own topics (posts in the community channels).
 */
public class MyTopicData {
    private String code;
    private String message;
    private List<CrazyInfoPostList.InfoBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<CrazyInfoPostList.InfoBean> getData() {
        return data;
    }
}
