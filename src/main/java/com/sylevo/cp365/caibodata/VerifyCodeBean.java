package com.sylevo.cp365.caibodata;

/**
 * Reply to sending an SMS code for a nick name; result 0 means sent.
 */
public class VerifyCodeBean {

    public int result;
    public String msg;
}
