package com.sylevo.cp365.caibodata;

/**
 * Reply to marking the notices as read.
 */
public class IgnoreNewsData {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
