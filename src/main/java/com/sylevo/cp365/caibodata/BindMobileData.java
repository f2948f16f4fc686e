package com.sylevo.cp365.caibodata;

/**
 * Reply to binding a phone number; result 0 means bound.
 */
public class BindMobileData {

    public int result;
    public String msg;
}
