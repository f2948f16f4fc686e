package com.sylevo.cp365.caibodata;

import java.io.Serializable;

/**
 * A viewer's summary of a finished show. It travels to the closing screen inside an Intent, so it
 * is Serializable.
 */
public class LiveCloseMember implements Serializable {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
    }
}
