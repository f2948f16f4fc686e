package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * The reasons a user or room may be reported for.
 */
public class LiveReportList {

    private String code;
    private String message;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
