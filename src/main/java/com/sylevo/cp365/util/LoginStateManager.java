package com.sylevo.cp365.util;

import com.sylevo.caibo.CaiboApp;

public class LoginStateManager {

    /**
     * Drops the stored login, so the login screen starts from a logged-out state.
     */
    public static void reset() {
        CaiboApp.getInstance().logoutSilently();
    }
}
