/*
 * Wraps a code and a list of labels. Each label is just a name.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * The labels shown on a homepage.
 */
public class HomepageLabel {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * This single-field wrapper keeps the list shaped as objects, not plain strings.
     */
    public static class DataBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
