/*
 * Shows likes as floating hearts. Each addHeart call adds one coloured heart TextView at the
 * bottom centre and animates it up, sideways, fading and growing. It removes the view when its
 * animation ends. The running list tracks the live animations so that clear can stop them all at
 * once.
 */
package com.sylevo.cp365.suixinbo.customviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Likes of the live room: each heart rises from the bottom centre, drifting sideways and fading,
 * in one of a few colours.
 */
public class HeartLayout extends FrameLayout {
    private static final int[] COLORS = {0xFFFF6D8F, 0xFFFFD15F, 0xFF7ED6FF, 0xFFB38CFF, 0xFFFF8A5C};

    private final Random random = new Random();
    private final List<Animator> running = new ArrayList<>();

    public HeartLayout(Context context) {
        super(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        final TextView heart = new TextView(getContext());
        heart.setText("\u2665");
        heart.setTextSize(26);
        heart.setTextColor(COLORS[random.nextInt(COLORS.length)]);
        heart.setShadowLayer(2, 0, 0, Color.WHITE);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Example: a height of 1000 px gives a rise of -900 px. A width of 500 px gives a drift
        // between -200 and +200 px. The duration is 2500 to 3499 ms.
        float rise = -Math.max(getHeight(), 1) * 0.9f;
        float drift = (random.nextFloat() - 0.5f) * getWidth() * 0.8f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(heart, "translationY", 0f, rise),
                ObjectAnimator.ofFloat(heart, "translationX", 0f, drift),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(heart, "scaleX", 0.4f, 1.2f),
                ObjectAnimator.ofFloat(heart, "scaleY", 0.4f, 1.2f));
        set.setDuration(2500 + random.nextInt(1000));
        // Both a natural end and a cancel from clear reach onAnimationEnd, so the heart view and
        // its running entry are always removed.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running.remove(animation);
                removeView(heart);
            }
        });
        running.add(set);
        set.start();
    }

    /**
     * Removes every heart on the way up.
     */
    public void clear() {
        // The list is copied before cancelling, because each cancel triggers onAnimationEnd, which
        // removes entries from running during the loop.
        for (Animator animator : new ArrayList<>(running)) {
            animator.cancel();
        }
        running.clear();
        removeAllViews();
    }
}
