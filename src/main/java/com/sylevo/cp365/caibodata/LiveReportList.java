package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * The reasons a user or room may be reported for.
 */
public class LiveReportList extends BaseResultData<List<LiveReportList.DataBean>> {

    public static class DataBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
