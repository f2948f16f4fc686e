package com.sylevo.cp365.caibodata;

/**
 * Identity data behind the password gate; code 0 ok, 1 wrong password.
 */
public class GetAuthenticationData {

    public int code;
    public String true_name;
    public String user_id_card;
    public String mobile;
    public String nick_name;
    public String bankNo;
    public String bankName;
    public String bankBindStatus;
    public String bank_address;
}
