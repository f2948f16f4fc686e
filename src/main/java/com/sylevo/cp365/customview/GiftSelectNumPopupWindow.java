/*
 * Builds a vertical list of count items in code, one 80 by 36 dp TextView per entry of NUMBERS, on
 * a white background with rounded corners. A tap on an item hands its text to onNumSelected and
 * dismisses the window. Every dismissal, by tap or otherwise, then reaches the listener's
 * onDismiss. setMultipleEnabled hides every item but "1". Because show measures the list to place
 * it right above the anchor, setMultipleEnabled must be called before show.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youle.corelib.util.DensityUtil;

/**
 * The list of gift counts shown above the gift panel's send bar. Animated (GIF) gifts go one at a
 * time, so for them only "1" is offered.
 */
public class GiftSelectNumPopupWindow extends PopupWindow {
    /**
     * Listed top to bottom, so "1" sits nearest the anchor; the chosen string is passed on
     * unchanged.
     */
    private static final String[] NUMBERS = {"1314", "520", "188", "99", "66", "10", "1"};

    public interface OnNumSelectListener {
        void onDismiss();

        void onNumSelected(String num);
    }

    private LinearLayout listView;
    private OnNumSelectListener listener;

    public GiftSelectNumPopupWindow(Context context, OnNumSelectListener listener) {
        super(context);
        this.listener = listener;
        listView = new LinearLayout(context);
        listView.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtil.dip2px(4));
        listView.setBackground(background);
        // Declared final so each click listener captures its own number.
        for (final String number : NUMBERS) {
            TextView item = new TextView(context);
            item.setText(number);
            item.setTextSize(14);
            item.setTextColor(Color.parseColor("#333333"));
            item.setGravity(Gravity.CENTER);
            item.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(80), DensityUtil.dip2px(36)));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GiftSelectNumPopupWindow.this.listener != null) {
                        GiftSelectNumPopupWindow.this.listener.onNumSelected(number);
                    }
                    // Dismissal follows the selection, so onNumSelected is called before
                    // onDismiss.
                    dismiss();
                }
            });
            listView.addView(item);
        }
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with outside touch enabled, so a tap outside the list or the back key closes
        // the window.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (GiftSelectNumPopupWindow.this.listener != null) {
                    GiftSelectNumPopupWindow.this.listener.onDismiss();
                }
            }
        });
    }

    /**
     * Whether counts above one are offered.
     */
    public void setMultipleEnabled(boolean enabled) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            TextView item = (TextView) listView.getChildAt(i);
            // Matches items by their text, so the "1" item stays visible either way.
            item.setVisibility(enabled || "1".equals(item.getText().toString()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the list right-aligned just above the anchor.
     */
    public void show(View anchor) {
        // The window is not shown yet, so the list is measured here to get its height for the y
        // offset.
        listView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // With TOP|RIGHT gravity, x is 10 dp in from the right edge and y is the anchor's top
        // minus the list height, which puts the list's bottom on the anchor's top; an anchor at
        // 1500 px with one 108 px item gives y = 1392.
        showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, DensityUtil.dip2px(10),
                location[1] - listView.getMeasuredHeight());
    }
}
