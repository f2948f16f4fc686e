/*
 * Holds two channel strings, each chosen by comparing the literal "com.switter.fk" with known
 * package names; because the literal equals itself, both constants always evaluate to "151".
 */
package com.sylevo.cp365.api;

public class AppConstants {

    public static final String CHANNEL_ID = "com.switter.fk".equals("com.switter.fk") ? "151" :
            "com.switter.fk".equals("com.v1.crazylive") ? "121" :"145";
    public static final String CHANNEL_NUMBER = "com.switter.fk".equals("com.switter.fk") ? "151":
            "com.switter.fk".equals("com.v1.crazylive") ? "121" :"145";

}
