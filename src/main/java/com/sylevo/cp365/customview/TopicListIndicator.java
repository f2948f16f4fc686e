package com.sylevo.cp365.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of dots under a looping banner: one dot per banner, the dot of the shown banner drawn with
 * the selected drawable. Pager positions beyond the banner count wrap round.
 */
public class TopicListIndicator extends LinearLayout {
    private Drawable normalDrawable;
    private Drawable selectedDrawable;
    private int leftMargin;
    private int size;

    public TopicListIndicator(Context context) {
        this(context, null);
    }

    public TopicListIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public TopicListIndicator setNormalDrawable(Drawable drawable) {
        this.normalDrawable = drawable;
        return this;
    }

    public TopicListIndicator setSelectedDrawable(Drawable drawable) {
        this.selectedDrawable = drawable;
        return this;
    }

    /**
     * Space in pixels before every dot but the first.
     */
    public TopicListIndicator setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
        return this;
    }

    /**
     * Builds one dot per banner, the first one selected.
     */
    public void setIndicatorSize(int size) {
        this.size = size;
        removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                params.leftMargin = leftMargin;
            }
            dot.setLayoutParams(params);
            dot.setImageDrawable(i == 0 ? selectedDrawable : normalDrawable);
            addView(dot);
        }
    }

    public void setSelectedPosition(int position) {
        if (size == 0) {
            return;
        }
        int selected = position % size;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(i == selected ? selectedDrawable : normalDrawable);
        }
    }
}
