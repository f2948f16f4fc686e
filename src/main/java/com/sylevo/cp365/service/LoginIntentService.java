package com.sylevo.cp365.service;

import android.content.Intent;

/**
 * Started after each login (every login screen, registration, password reset and profile
 * completion) for the work that belongs to the new account and that no other service does:
 * replacing the previous account's push switches with this account's (PushSyncIntentService).
 */
public class LoginIntentService extends BaseIntentService {

    public LoginIntentService() {
        super("LoginIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        startService(new Intent(this, PushSyncIntentService.class));
    }
}
