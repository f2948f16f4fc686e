package com.sylevo.cp365.caibodata;

/**
 * Reply to a real-name submission; code 0 means accepted.
 */
public class AuthenticationData {

    public int code;
    public String msg;
}
