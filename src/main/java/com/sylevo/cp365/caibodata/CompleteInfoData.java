package com.sylevo.cp365.caibodata;

/**
 * Reply to saving profile items (signature, location, birthday).
 */
public class CompleteInfoData {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
