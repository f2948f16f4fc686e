/*
 * Wraps every screen layout in a vertical LinearLayout: the top child is a title bar built in
 * code, and below it a FrameLayout with weight 1 holds the inflated layout and all the remaining
 * height. The TitleView fields are filled only inside setContentView, so the title and button
 * setters must be called after it. The right side holds a text and an image in the same spot.
 * setRightText and setRightImage each hide the other control so that only one shows, and
 * showRightButton brings back whichever one has content.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.switter.fk.R;

/**
 * Base of the older screens: a title bar (back button, title, right text or image) above the
 * screen's layout.
 */
public class BaseActivity extends com.sylevo.cp365.ui.activity.BaseActivity {

    /**
     * The views of the title bar.
     */
    public static class TitleView {
        public View titleBar;
        public TextView titleText;
        public ImageView leftButton;
        public TextView rightText;
        public ImageView rightImage;
    }

    /**
     * Set to this activity in onCreate.
     */
    protected Context context;
    /**
     * The screen density read in onCreate, for turning dp values into pixels.
     */
    protected float density;
    protected final String tag = getClass().getSimpleName();
    public TitleView titleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        density = getResources().getDisplayMetrics().density;
    }

    /**
     * Puts the layout under the title bar. The back button finishes the screen until
     * setLeftButton says otherwise.
     */
    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        titleView = new TitleView();
        RelativeLayout bar = new RelativeLayout(this);
        bar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        titleView.titleBar = bar;

        int barHeight = getResources().getDimensionPixelSize(R.dimen.titlebar_height);
        // 12 dp in pixels; on a screen with density 2.0 that gives 24 px of side padding.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        ImageView left = new ImageView(this);
        left.setPadding(padding, 0, padding, 0);
        left.setOnClickListener(v -> finish());
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(left, leftParams);
        titleView.leftButton = left;

        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, titleParams);
        titleView.titleText = title;

        TextView rightText = new TextView(this);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(padding, 0, padding, 0);
        rightText.setVisibility(View.GONE);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(rightText, rightParams);
        titleView.rightText = rightText;

        ImageView rightImage = new ImageView(this);
        rightImage.setPadding(padding, 0, padding, 0);
        rightImage.setVisibility(View.GONE);
        // A copy of rightParams, so the image gets the same right-edge rule and sits in the text's
        // slot rather than beside it.
        bar.addView(rightImage, new RelativeLayout.LayoutParams(rightParams));
        titleView.rightImage = rightImage;

        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        FrameLayout content = new FrameLayout(this);
        // A height of 0 with weight 1 lets the content take all the height left under the
        // fixed-height bar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Inflating into content resolves the layout root's own layout params as FrameLayout
        // params.
        LayoutInflater.from(this).inflate(layoutResID, content, true);
        // The activity's view becomes the whole built tree, not just the given layout.
        super.setContentView(root);
    }

    public void setTitleText(String text) {
        titleView.titleText.setText(text);
    }

    /**
     * colorRes is a colour resource id.
     */
    public void setTitleBarBackground(int colorRes) {
        titleView.titleBar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    public void setLeftButton(int drawableRes, View.OnClickListener listener) {
        titleView.leftButton.setImageResource(drawableRes);
        titleView.leftButton.setOnClickListener(listener);
    }

    public void setRightText(String text, View.OnClickListener listener) {
        titleView.rightImage.setVisibility(View.GONE);
        titleView.rightText.setText(text);
        // Copies the title's current text colour, which is white as set in setContentView, so the
        // right text matches the title.
        titleView.rightText.setTextColor(titleView.titleText.getCurrentTextColor());
        titleView.rightText.setOnClickListener(listener);
        // An empty text hides the control but leaves the listener set.
        titleView.rightText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setRightImage(int drawableRes, View.OnClickListener listener) {
        titleView.rightText.setVisibility(View.GONE);
        // Clearing the text makes showRightButton(true) pick the image, because it checks the text
        // first.
        titleView.rightText.setText("");
        titleView.rightImage.setImageResource(drawableRes);
        titleView.rightImage.setOnClickListener(listener);
        titleView.rightImage.setVisibility(View.VISIBLE);
    }

    /**
     * Hides (or shows again) whichever right-hand control the bar has.
     */
    public void showRightButton(boolean show) {
        if (!show) {
            titleView.rightText.setVisibility(View.GONE);
            titleView.rightImage.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(titleView.rightText.getText())) {
            titleView.rightText.setVisibility(View.VISIBLE);
        } else if (titleView.rightImage.getDrawable() != null) {
            titleView.rightImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replies of the request dispatcher reach the screen here; op is the request's number.
     */
    public void handleResult(int op, Message msg) {
    }

    /**
     * An empty default, like the two-argument form; subclasses override the variant they use.
     */
    public void handleResult(int op, Message msg, boolean isExceptionDeal) {
    }

    /**
     * An empty default, so a screen that does not override this ignores errors.
     */
    public void handleError(int op, Message msg) {
    }
}
