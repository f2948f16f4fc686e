/*
 * Root layout of the live room with swipe-to-clear. onInterceptTouchEvent takes over horizontal
 * drags past the touch slop, and leaves taps and vertical moves to the children. onTouchEvent
 * turns the finger distance into an offset kept between 0 and the cleared offset, and passes each
 * offset to the PositionCallBack. On release, settle animates to cleared or back. The
 * ClearEventListener hears only changes of the cleared state.
 */
package com.sylevo.cp365.suixinbo.customviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.sylevo.cp365.suixinbo.chat2.callback.ClearEventListener;
import com.sylevo.cp365.suixinbo.chat2.callback.PositionCallBack;
import com.sylevo.cp365.suixinbo.chat2.callback.SideView;
import com.sylevo.cp365.suixinbo.chat2.callback.side.SideMode;

/**
 * Root of the live room. A horizontal swipe towards the clear side moves the overlay views with the
 * finger; let go beyond a quarter of the width and they slide off (onClearAll), otherwise back.
 * Once cleared, a swipe the other way brings them back (onClearSide).
 */
public class RelativeRootView extends RelativeLayout implements SideView {
    private PositionCallBack positionCallBack;
    private ClearEventListener clearEvent;
    private SideMode clearSide = SideMode.RIGHT;
    private boolean cleared;
    private boolean dragging;
    private float downX;
    private float downY;
    /**
     * Current horizontal shift of the overlay. It lies between 0 and clearedOffset(), positive for
     * the right side and negative for any other.
     */
    private int offset;
    private final int touchSlop;
    private ValueAnimator animator;

    public RelativeRootView(Context context) {
        this(context, null);
    }

    public RelativeRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelativeRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setIPositionCallBack(PositionCallBack callBack) {
        this.positionCallBack = callBack;
    }

    @Override
    public void setIClearEvent(ClearEventListener listener) {
        this.clearEvent = listener;
    }

    @Override
    public void setClearSide(SideMode mode) {
        this.clearSide = mode;
    }

    /**
     * The offset at which the views are off the screen.
     */
    private int clearedOffset() {
        return clearSide == SideMode.RIGHT ? getWidth() : -getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only moves that are mainly horizontal and longer than the touch slop are taken
                // from the children; shorter or vertical moves stay with them.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Claims the gesture when no child took the down event, so the later moves come
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A drag starts from where the views are now: the screen edge if cleared,
                    // otherwise 0.
                    int start = cleared ? clearedOffset() : 0;
                    int position = start + (int) (event.getX() - downX);
                    int limit = clearedOffset();
                    // Example: width 1080 and right side. The limit is 1080. Once cleared, a
                    // finger moved 300 px left gives 780. The result is clamped to [0, 1080], or
                    // to [-1080, 0] for the other side.
                    position = limit > 0 ? Math.max(0, Math.min(limit, position)) : Math.min(0, Math.max(limit, position));
                    moveTo(position);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(int position) {
        offset = position;
        if (positionCallBack != null) {
            positionCallBack.onPositionChanged(offset, 0);
        }
    }

    private void settle() {
        // Beyond a quarter of the width the views slide fully off, otherwise back to 0. With width
        // 1080, offset 780 stays cleared and offset 200 returns.
        final int target = Math.abs(offset) > getWidth() / 4 ? clearedOffset() : 0;
        // Stops a slide still in progress so that two animators do not drive offset at the same
        // time.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is called only when the cleared state flips. Sliding back to where
                // the views already were reports nothing.
                if (target != 0 && !cleared) {
                    cleared = true;
                    if (clearEvent != null) {
                        clearEvent.onClearAll();
                    }
                } else if (target == 0 && cleared) {
                    cleared = false;
                    if (clearEvent != null) {
                        clearEvent.onClearSide();
                    }
                }
            }
        });
        animator.start();
    }
}
