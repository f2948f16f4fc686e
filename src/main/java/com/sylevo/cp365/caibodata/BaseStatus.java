package com.sylevo.cp365.caibodata;

/**
 * Plain reply: a status code ("0000" = success) and the server message.
 */
public class BaseStatus {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
