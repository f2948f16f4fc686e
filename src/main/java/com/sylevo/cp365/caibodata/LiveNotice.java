/*
 * Carries a reply code and a list of notice beans. Each bean holds one notice text, returned as
 * received.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * Notices shown in a live room's chat.
 */
public class LiveNotice {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String notice;

        public String getNotice() {
            return notice;
        }
    }
}
