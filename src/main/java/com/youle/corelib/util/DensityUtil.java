/*
 * Converts dp and sp to pixels and reads screen and status-bar sizes; the conversions and sizes
 * all come from Resources.getSystem(), so they follow the whole display rather than any app
 * configuration. It also bolds a tab's title by searching the tab's view tree for its first
 * TextView.
 */
package com.youle.corelib.util;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Unit conversions and screen sizes from the system display metrics.
 */
public class DensityUtil {

    public static int dip2px(float dp) {
        // The cast truncates toward zero, so 1.5dp at density 2.75 gives 4.125 and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    public static int sp2px(float sp) {
        return spToPx(sp);
    }

    public static int spToPx(float sp) {
        // Unlike dp, sp also follows the user's font scale; 14sp at density 2 and font scale 1.15
        // gives 32.2 and returns 32.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics());
    }

    public static int dpToPx(float dp) {
        return dip2px(dp);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Looks up the platform's status_bar_height dimension by name and gives 0 when no such id
        // is found.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Shows the tab's title in bold while it is selected.
     */
    public static void setTabSelected(TabLayout.Tab tab, boolean selected) {
        // A custom view, when the tab has one, is searched instead of the tab's default view.
        TextView title = findTitle(tab.getCustomView() != null ? tab.getCustomView() : tab.view);
        if (title != null) {
            title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /**
     * Searches depth-first, taking children in order, and returns the first TextView it finds, or
     * null if there is none.
     */
    private static TextView findTitle(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView title = findTitle(group.getChildAt(i));
                if (title != null) {
                    return title;
                }
            }
        }
        return null;
    }
}
