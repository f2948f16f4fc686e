package com.sylevo.cp365.caibodata;

/**
 * Reply to a password login; code "0" means logged in.
 */
public class LoginData {

    public String code;
    public String msg;
    public String accesstoken;
    public String sessionId;
    public UserInfo userInfo;
}
