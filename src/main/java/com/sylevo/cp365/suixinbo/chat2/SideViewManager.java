/*
 * Connects a SideView to a list of registered views that move with it. When the side view reports
 * a new position, every registered view is translated to that offset. Its clear events are passed
 * to an optional ClearEventListener. The constructor builds the side view first, then the list,
 * and then binds the callbacks, which use both.
 */
package com.sylevo.cp365.suixinbo.chat2;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylevo.cp365.suixinbo.chat2.callback.ClearEventListener;
import com.sylevo.cp365.suixinbo.chat2.callback.PositionCallBack;
import com.sylevo.cp365.suixinbo.chat2.callback.SideView;
import com.sylevo.cp365.suixinbo.chat2.callback.side.SideMode;
import com.sylevo.cp365.suixinbo.customviews.ScreenSideView;

import java.util.LinkedList;

public class SideViewManager {
    private ClearEventListener callback;
    private SideView sideView;
    /**
     * Views moved by position callbacks; addViews() keeps the entries unique.
     */
    private LinkedList<View> views;

    public SideViewManager(Context context, SideView view) {
        initSideView(context, view);
        initViews();
        bindCallbacks();
    }

    private void initViews() {
        views = new LinkedList<>();

        // New managers start in RIGHT mode, and setSideMode() can change it later.
        setSideMode(SideMode.RIGHT);
    }

    /**
     * With a null view, the context must be an Activity: a ScreenSideView is created and added
     * full-size to its decor view. Otherwise the given view is used, and a clickable, full-size
     * blank View is inserted at index 0, behind its other children.
     */
    private void initSideView(Context context, SideView view) {
        if (view == null) {
            ViewGroup layout = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            sideView = new ScreenSideView(context);
            layout.addView((View) sideView, params);
        } else {
            sideView = view;
            View layout = new View(context);
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(params);
            layout.setClickable(true);
            sideView.addView(layout, 0);
        }
    }

    private void bindCallbacks() {
        sideView.setIPositionCallBack(new PositionCallBack() {
            @Override
            public void onPositionChanged(int x, int y) {
                // The x and y values are applied as absolute translations, not added to the
                // current ones, so every view ends up at the same offset.
                for (int i = 0; i < views.size(); i++) {
                    views.get(i).setTranslationX(x);
                    views.get(i).setTranslationY(y);
                }
            }
        });
        sideView.setIClearEvent(new ClearEventListener() {
            @Override
            public void onClearAll() {
                // Clear events are dropped while no callback is set.
                if (callback != null) {
                    callback.onClearAll();
                }
            }

            @Override
            public void onClearSide() {
                if (callback != null) {
                    callback.onClearSide();
                }
            }
        });
    }

    public void setCallback(ClearEventListener callback) {
        this.callback = callback;
    }

    public void setSideMode(SideMode mode) {
        sideView.setClearSide(mode);
    }

    /**
     * A view that is already in the list is skipped, so passing it twice does not add it twice.
     */
    public void addViews(@NonNull View... views) {
        for (View v : views) {
            if (!this.views.contains(v)) {
                this.views.add(v);
            }
        }
    }
}
