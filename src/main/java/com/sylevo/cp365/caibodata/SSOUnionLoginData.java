package com.sylevo.cp365.caibodata;

/**
 * Reply to a QQ or WeChat login.
 */
public class SSOUnionLoginData {

    public String accesstoken;
    public String userId;
    public String userName;
    public String nickName;
    public String sex;
    public String trueName;
    public String midImage;
    public String isBindMobile;
    public String untion_status;
}
