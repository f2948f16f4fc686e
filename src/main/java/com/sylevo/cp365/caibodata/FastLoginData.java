package com.sylevo.cp365.caibodata;

/**
 * Reply to an SMS login, a registration or a password reset; code "0" means logged in.
 */
public class FastLoginData {

    public String code;
    public String msg;
    public String accesstoken;
    public String sessionId;
    public String activityGold;
    public UserInfo userInfo;
}
