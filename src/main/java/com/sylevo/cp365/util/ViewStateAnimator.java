package com.sylevo.cp365.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Fades a view in (STATE_SHOW) or out (STATE_HIDE) over the given time. A view being shown is
 * made visible first; a view being hidden is set GONE at the end.
 */
public class ViewStateAnimator {

    public enum State {
        STATE_SHOW, STATE_HIDE
    }

    public static void animate(final View view, State state, long durationMs) {
        view.animate().cancel();
        if (state == State.STATE_SHOW) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(durationMs).setListener(null).start();
        } else {
            view.animate().alpha(0f).setDuration(durationMs).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            }).start();
        }
    }
}
