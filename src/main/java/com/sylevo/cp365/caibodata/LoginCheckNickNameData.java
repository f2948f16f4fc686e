package com.sylevo.cp365.caibodata;

/**
 * Reply of checkNickName: "0000" when the phone number or nickname belongs to an account, another
 * code (with the server's message) when it does not.
 */
public class LoginCheckNickNameData extends BaseStatus {
}
