package com.sylevo.cp365.listener;

import android.support.design.widget.AppBarLayout;

/**
 * Reports when an AppBarLayout becomes fully expanded, fully collapsed or sits in between; each
 * state is reported once when it is entered.
 */
public abstract class OffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {

    public enum ScrollState {
        EXPANDED, COLLAPSED, IDLE
    }

    private ScrollState current = ScrollState.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        ScrollState state;
        if (verticalOffset == 0) {
            state = ScrollState.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = ScrollState.COLLAPSED;
        } else {
            state = ScrollState.IDLE;
        }
        if (state != current) {
            current = state;
            onStateChanged(appBarLayout, state, verticalOffset);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, ScrollState state, int verticalOffset);
}
