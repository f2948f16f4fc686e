/*
 * Shows the match-center screen: it inflates a layout holding a fragment, sets the title and marks
 * that fragment as visible to the user.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.switter.fk.R;

public class MatchCenterActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchcenter);
        setTitle("赛事中心");

        Fragment messageCenterFragment = getSupportFragmentManager().findFragmentById(
                R.id.matchcenter);
        messageCenterFragment.setUserVisibleHint(true);
    }
}
