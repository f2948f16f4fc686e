/*
 * Holds a user's account fields as public strings. Three checks turn coded string fields into
 * booleans, and each treats a null or empty value as false through TextUtils.isEmpty.
 */
package com.sylevo.cp365.caibodata;

import android.text.TextUtils;

public class Account {
    public String usertype;

    /**
     * Returns true only when usertype is exactly M or W; equals is case-sensitive, so m or w
     * return false.
     */
    public boolean isStation() {
        return !TextUtils.isEmpty(usertype)&&(usertype.equals("M")||
                usertype.equals("W"));
    }

    public String userId;
    public String userName;
    public String realName;
    public String sex;
    public String nickName;
    public String mobile;
    public String image;
    public String session_id;
    public String sys_time;
    /**
     * 是否绑定手机：1绑定
     */
    public String isBindMobile;
    /**
     * 是否实名认证
     */
    public String authentication;
    /**
     * 注册来源
     */
    public String register_source;


    /**
     * 身份证号
     */
    public String identitynumber;


    /**
     * 证件类型
     */
    public String document_type;

    /**
     * 证件类型名称
     */
    public String document_name;
    public String area_code;

    public String big_img;
    public String mid_image;
    public String small_image;

    public String trueName;


    public String unionStatus;



    /**
     * 是否已实名认证
     */
    public boolean isAuthentication() {
        // Verification is signalled here by the string 0, unlike the 1 that isBindMobile expects.
        return !TextUtils.isEmpty(authentication) && authentication.equals("0");
    }

    /**
     * 是否绑定手机号码
     */
    public boolean isBindMobile() {
        // The method shares its name with the isBindMobile field, which Java allows, and returns
        // true only for exactly 1.
        return !TextUtils.isEmpty(isBindMobile) && isBindMobile.equals("1");
    }
}
