package com.sylevo.cp365.caibodata;

/**
 * One draw of the invite wheel: the prize won (key) and the draws left.
 */
public class StartDraw {

    private String status;
    private String message;
    private String number;
    private String key;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getNumber() {
        return number;
    }

    public String getKey() {
        return key;
    }
}
