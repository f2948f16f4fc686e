package com.sylevo.cp365.caibodata;

/**
 * Reply to completing the profile after registration; code "0" means accepted.
 */
public class NickNameForUnionData {

    public String code;
    public String msg;
    public String accesstoken;
    public String userId;
    public String user_name;
    public String nick_name;
    public String mid_image;
}
