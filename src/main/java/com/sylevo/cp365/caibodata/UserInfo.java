/*
 * Holds the account as public strings with no getters, so any code can read or overwrite them. The
 * image is kept as four separate values: image plus big, mid and sma sizes.
 */
package com.sylevo.cp365.caibodata;

/**
 * The account sent with a login reply.
 */
public class UserInfo {

    public String id;
    public String user_name;
    public String nick_name;
    public String sex;
    public String mobile;
    public String isbindmobile;
    public String image;
    public String big_image;
    public String mid_image;
    public String sma_image;
    public String true_name;
    public String id_number;
    public String unionStatus;
    public String register_source;
    public String authentication;
}
