package com.sylevo.cp365.util;

/**
 * Whether going live is switched off in this build of the app. It is on.
 */
public class LiveConfig {

    public static boolean isLiveDisabled() {
        return false;
    }
}
