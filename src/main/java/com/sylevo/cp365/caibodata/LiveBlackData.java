package com.sylevo.cp365.caibodata;

/**
 * Reply to toggling a user on the blacklist.
 */
public class LiveBlackData {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
