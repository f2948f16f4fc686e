package com.sylevo.cp365.caibodata;

/**
 * A host's charm total, as text.
 */
public class LiveCharmBean {

    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
