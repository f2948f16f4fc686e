package com.sylevo.cp365.caibodata;

/**
 * Reply to leaving a contact phone on the recharge screen.
 */
public class DoSaveLeavePhoneData {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
