package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.sylevo.cp365.util.IntentFactory;

/**
 * Older entry to the login, still opened by web pages that need a logged-in user. It hands over
 * to the app's login screen and closes.
 */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(IntentFactory.createLoginIntent(this));
        finish();
    }
}
