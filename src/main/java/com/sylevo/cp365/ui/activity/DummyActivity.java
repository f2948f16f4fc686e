package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The last screen of an exit: every other screen has already finished, and this one finishes at
 * once, which leaves the app.
 */
public class DummyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
