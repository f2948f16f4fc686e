/*
 * An edit text that draws a clear icon at its right edge while it is focused and holds text, and
 * empties itself when a touch lands on that icon. onDraw decides whether the icon shows and stores
 * the answer in iconVisible, which onTouchEvent then reads, so the tap area follows what was last
 * drawn. The icon comes from the first styleable attribute or a bundled default drawable.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.switter.fk.R;

public class EditTextWithCloseIcon extends AppCompatEditText {

    float iconPaddingRight = 10;
    float iconOffsetY = 0;
    boolean iconVisible = false;
    boolean hasFocus = true;
    @DrawableRes
    int iconResId;
    Bitmap closeBitmap;
    float iconWidth, iconHeight;
    Paint paint;

    public EditTextWithCloseIcon(Context context) {
        this(context, null);
    }

    public EditTextWithCloseIcon(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public EditTextWithCloseIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                com.sylevo.caibo.R.styleable.EditTextWithCloseIcon, 0, 0);

        try {
            // The bitmap is decoded once here, and its size fixes the icon area used by both
            // drawing and hit testing.
            iconResId = typedArray.getResourceId(0, R.drawable.xclosesbig);
            closeBitmap = BitmapFactory.decodeResource(getResources(), iconResId);
            iconWidth = closeBitmap.getWidth();
            iconHeight = closeBitmap.getHeight();
        } finally {
            typedArray.recycle();
        }


    }

    /**
     * Example: a view 300 wide with a 40-wide icon and padding 10 puts the icon's left edge at
     * 250.
     */
    private float getImgPositionX() {
        return getWidth() - iconWidth - iconPaddingRight;
    }

    private float getImgPositionY() {
        // Centres the icon vertically, then raises it by iconOffsetY; a view 100 high and an icon
        // 40 high give 30.
        return (getHeight() - iconHeight) / 2f - iconOffsetY;
    }


    public Paint getCustomPaint() {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        return paint;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // iconVisible changes only while focused, so after focus is lost it keeps its last value;
        // the touch handler therefore checks focus again.
        if (isFocused()) {
            if (getText().length() > 0) {
                iconVisible = true;
                // The icon is painted before super.onDraw, so the text is drawn over it.
                canvas.drawBitmap(closeBitmap, getImgPositionX(), getImgPositionY(), getCustomPaint());
            } else {
                iconVisible = false;
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        this.hasFocus = focused;
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {


            case MotionEvent.ACTION_DOWN:
                if (iconVisible && isFocused()) {
                    float event_x = event.getX();
                    float event_y = event.getY();
                    // The hit area runs from the icon's left edge to the view's right edge and
                    // from the icon's top to the view's bottom, so it also covers the padding and
                    // the space below the icon; the event still goes on to super afterwards.
                    if (event_x > getImgPositionX() && event_x < getWidth() && event_y > getImgPositionY() && event_y < getHeight()) {
                        setText("");
                    }
                }
                break;
        }

        return super.onTouchEvent(event);
    }
}
