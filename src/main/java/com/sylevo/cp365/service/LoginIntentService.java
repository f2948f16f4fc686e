package com.sylevo.cp365.service;

import android.content.Intent;

/**
 * Started after each login for the new user's follow-up work. What that work was is not known
 * from the code in this build, so it does nothing beyond the base service's injection.
 */
public class LoginIntentService extends BaseIntentService {

    public LoginIntentService() {
        super("LoginIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
    }
}
