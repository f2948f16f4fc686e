package com.switter.fk;

/**
 * Ids of the data binding variables, as the data binding compiler numbers them (0 is "all
 * properties"). Only the variables the bindings in this app use are listed.
 */
public class BR {
    public static final int _all = 0;
    public static final int aboutMe = 1;
    public static final int data = 5;
    public static final int detail = 6;
    public static final int handler = 10;
    public static final int listener = 14;
    public static final int picture = 17;
    public static final int post = 18;
}
