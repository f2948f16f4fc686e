package com.sylevo.cp365.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sylevo.cp365.ui.activity.AccountLoginActivity;
import com.sylevo.cp365.ui.activity.LiveTabActivity;

/**
 * Intents for the app's main destinations.
 */
public class IntentFactory {

    /**
     * The home screen (LiveTabActivity). Screens above it are closed and it is started afresh, so
     * it picks up a login that happened meanwhile.
     */
    public static Intent createHomeIntent(Context context) {
        Intent intent = new Intent(context, LiveTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * The account login (AccountLoginActivity.createIntent): for actions that need a logged-in
     * user, it logs in and returns to the screen that asked.
     */
    public static Intent createLoginIntent(Context context) {
        Intent intent = AccountLoginActivity.createIntent(context);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
