/*
 * Lays out the content and the menu side by side, with the menu just right of the content, and
 * moves both with a ViewDragHelper. Dragging either child moves the other by the same amount, and
 * the content is clamped between -menuWidth and 0. On release the row settles open or closed by a
 * half-width rule, and computeScroll drives the settle animation frame by frame. The open flag
 * keeps the row open across relayouts. The listener hears the start of each drag and each change
 * between open and closed.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row whose content (first child) can be swiped left to show the menu (second child, laid
 * out right of the content), such as a delete button. Let go past half the menu width and the row
 * stays open.
 */
public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onStartSwipe(SwipeLayout layout);
    }

    /**
     * The same listener, told when a row starts to open.
     */
    public abstract static class OnSwipingListener implements SwipeListener {
        public abstract void onStartOpen(SwipeLayout layout);

        @Override
        public void onStartSwipe(SwipeLayout layout) {
            onStartOpen(layout);
        }
    }

    private ViewDragHelper dragHelper;
    private View contentView;
    private View menuView;
    private SwipeListener swipeListener;
    /**
     * Target state, set as soon as open or close starts the slide rather than when it ends;
     * onLayout places the children by it.
     */
    private boolean open;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == contentView || child == menuView;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A non-zero range tells the helper that the child can be dragged sideways.
                return menuView.getWidth();
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                // Called on every capture, even when the row is already open.
                if (swipeListener != null) {
                    swipeListener.onStartSwipe(SwipeLayout.this);
                }
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                if (child == contentView) {
                    // Content left stays in [-menuWidth, 0]; with a 200 px menu, that is from -200
                    // to 0.
                    return Math.max(-menuView.getWidth(), Math.min(0, left));
                }
                // Menu left stays in [width - menuWidth, width]; with a 1080 px row and a 200 px
                // menu, that is from 880 to 1080, which keeps the menu beside the content.
                return Math.max(getWidth() - menuView.getWidth(), Math.min(getWidth(), left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                if (changedView == contentView) {
                    // Moving the other child by the same dx keeps the two joined edge to edge.
                    menuView.offsetLeftAndRight(dx);
                } else {
                    contentView.offsetLeftAndRight(dx);
                }
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // With a 200 px menu the threshold is -100: let go at -101 and the row opens, at
                // -100 it closes.
                if (contentView.getLeft() < -menuView.getWidth() / 2) {
                    open();
                } else {
                    close();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Expects the content as the first child and the menu as the second.
        contentView = getChildAt(0);
        menuView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Without this offset, a relayout would snap an open row back to closed.
        int offset = open ? -menuView.getMeasuredWidth() : 0;
        contentView.layout(offset, 0, offset + contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        menuView.layout(offset + contentView.getMeasuredWidth(), 0,
                offset + contentView.getMeasuredWidth() + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
    }

    public void setOnSwipingListener(SwipeListener listener) {
        this.swipeListener = listener;
    }

    public void open() {
        // Only the content is slid, and the menu follows through onViewPositionChanged. A true
        // result means motion is pending, so a frame is requested for computeScroll.
        if (dragHelper.smoothSlideViewTo(contentView, -menuView.getWidth(), 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        // The listener hears only a real change of state.
        if (!open) {
            open = true;
            if (swipeListener != null) {
                swipeListener.onOpen(this);
            }
        }
    }

    public void close() {
        if (dragHelper.smoothSlideViewTo(contentView, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        if (open) {
            open = false;
            if (swipeListener != null) {
                swipeListener.onClose(this);
            }
        }
    }

    @Override
    public void computeScroll() {
        // Steps the settle animation each frame until it reports done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
