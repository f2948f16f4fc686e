package com.sylevo.cp365.caibodata;

/**
 * Reply to storing a new avatar URL; result "succ" means stored.
 */
public class UpdateUserData {

    public String result;
}
