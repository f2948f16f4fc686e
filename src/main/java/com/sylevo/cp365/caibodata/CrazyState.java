package com.sylevo.cp365.caibodata;

/**
 * Plain status reply of a claim or a post action.
 */
public class CrazyState {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
