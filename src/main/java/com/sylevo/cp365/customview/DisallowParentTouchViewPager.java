/*
 * Keeps a horizontal swipe inside this pager from being taken over by an enclosing pull-to-refresh
 * layout. onTouchEvent adds up horizontal and vertical travel since the last down event and asks
 * the enclosing PtrFrameLayout to stop intercepting while horizontal travel is larger. That layout
 * is found by walking up the view tree on first use, or can be given directly with setNestParent.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class DisallowParentTouchViewPager extends ViewPager {

    private ViewParent nestParent;

    private void setDisallowTouchEvent(boolean disallow) {
        if (getViewParent() != null) {
            getViewParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }


    /**
     * The walk goes on to the root, so with nested PtrFrameLayouts the outermost one is kept; once
     * found it is cached, while a failed search is repeated on every call.
     */
    public ViewParent getViewParent(){
        if(nestParent == null){
            ViewParent view = getParent();
            while (view != null){
                if (view instanceof PtrFrameLayout) {
                    nestParent = view;
                }
                view = view.getParent();
            }
        }
        return nestParent;
    }


    float lastX, lastY;
    float xDistance, yDistance;
    boolean disallowParent;



    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Travel restarts on each down event, so the direction of a gesture is judged only
                // by its own movement.
                yDistance = xDistance = 0f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                xDistance += Math.abs(curX - lastX);
                yDistance += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;

                // Example: moves of (+10, +3) then (-4, +2) give x 14 and y 5, so the parent is
                // blocked; a tie counts as vertical. Other actions reuse the last decision.
                if (xDistance > yDistance) {
                    disallowParent = true;
                } else {
                    disallowParent = false;
                }
                break;
        }
        setDisallowTouchEvent(disallowParent);
        return super.onTouchEvent(ev);
    }


    public void setNestParent(ViewGroup nestParent) {
        this.nestParent = nestParent;
    }

    protected DisallowParentTouchViewPager() {
        super(null);
    }

    public DisallowParentTouchViewPager(Context context) {
        super(context);
    }

    public DisallowParentTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
