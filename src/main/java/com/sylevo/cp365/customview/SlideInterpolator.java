package com.sylevo.cp365.customview;

import android.view.animation.Interpolator;

/**
 * For the win banner that crosses the screen: the first fifth of the time brings it to the
 * middle, it rests there for three fifths, and the last fifth takes it out.
 */
public class SlideInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        if (input < 0.2f) {
            return input / 0.2f * 0.5f;
        } else if (input < 0.8f) {
            return 0.5f;
        }
        return 0.5f + (input - 0.8f) / 0.2f * 0.5f;
    }
}
