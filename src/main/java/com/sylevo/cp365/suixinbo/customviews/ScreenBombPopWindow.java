/*
 * Shows a large, rounded, half-black text box in the centre of the parent's window. It pops in
 * with a scale animation and dismisses itself after three seconds. The dismiss task runs on the
 * main looper's Handler. Each show call removes the pending dismiss and posts a new one, so
 * repeated calls extend the time on screen.
 */
package com.sylevo.cp365.suixinbo.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youle.corelib.util.DensityUtil;

/**
 * The "screen bomb" of a big bet in the live room: the given text pops up large in the middle of
 * the room for three seconds. A new bomb while one shows replaces its text and restarts the time.
 */
public class ScreenBombPopWindow extends PopupWindow {
    private static final long SHOW_MILLIS = 3000;

    private TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public ScreenBombPopWindow(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextSize(22);
        textView.setTextColor(Color.parseColor("#FFD15F"));
        textView.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dip2px(16);
        textView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#99000000"));
        background.setCornerRadius(DensityUtil.dip2px(12));
        textView.setBackground(background);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup takes no touches, so taps reach the room beneath while the bomb is showing.
        setTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(View parent, String text) {
        textView.setText(text);
        // Removing the pending dismiss first means the old timer cannot close a newer bomb early.
        handler.removeCallbacks(dismissTask);
        // Already showing: only the text changes and the pop animation replays in place.
        if (!isShowing()) {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
        // Grows from 30% to full size around the box's own centre over 300 ms.
        ScaleAnimation pop = new ScaleAnimation(0.3f, 1f, 0.3f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(300);
        textView.startAnimation(pop);
        // The three seconds count from the latest show call.
        handler.postDelayed(dismissTask, SHOW_MILLIS);
    }
}
