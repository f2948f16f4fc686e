package com.sylevo.cp365.suixinbo.customviews;

import android.content.Context;

/**
 * The swipe-to-clear surface laid over a whole window when the screen gives no root of its own
 * (SideViewManager).
 */
public class ScreenSideView extends RelativeRootView {

    public ScreenSideView(Context context) {
        super(context);
    }
}
