/*
 * Computes points on a cubic Bezier curve for Android property animations. The two control points
 * are fixed when the evaluator is built. Each animation frame calls evaluate, which casts its
 * arguments to PointF and passes them to interpolate. interpolate returns a new PointF on every
 * call.
 */
package com.sylevo.cp365.suixinbo.common;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator {
    private PointF controlPoint1; // 贝塞尔曲线控制点1
    private PointF controlPoint2; // 贝塞尔曲线控制点2

    public BezierEvaluator(PointF controlPoint1, PointF controlPoint2) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
    }

    public PointF interpolate(float t, PointF startValue, PointF endValue) {
        float oneMinusT = 1.0f - t;
        PointF pointF = new PointF();

        // This is the Bernstein form of the cubic. At t = 0.5 the weights are 0.125, 0.375, 0.375
        // and 0.125, and they always sum to 1. So t = 0 gives startValue exactly and t = 1 gives
        // endValue exactly; y is computed the same way below.
        pointF.x = oneMinusT * oneMinusT * oneMinusT * startValue.x
                + 3 * oneMinusT * oneMinusT * t * controlPoint1.x
                + 3 * oneMinusT * t * t * controlPoint2.x
                + t * t * t * endValue.x;

        pointF.y = oneMinusT * oneMinusT * oneMinusT * startValue.y
                + 3 * oneMinusT * oneMinusT * t * controlPoint1.y
                + 3 * oneMinusT * t * t * controlPoint2.y
                + t * t * t * endValue.y;
        return pointF;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {

        // The start and end values passed to the animator must be PointF, or these casts throw.
        return interpolate(fraction, (PointF) startValue, (PointF) endValue);
    }
}
