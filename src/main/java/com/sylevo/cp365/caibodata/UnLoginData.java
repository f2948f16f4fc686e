package com.sylevo.cp365.caibodata;

/**
 * Guest id for a device; code "1" means unloginid is valid.
 */
public class UnLoginData {

    public String code;
    public String unloginid;
}
