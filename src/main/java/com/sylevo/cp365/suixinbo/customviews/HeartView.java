/*
 * Produces a heart image in any color by drawing a base bitmap, then centering an overlay bitmap
 * on it tinted with that color, and displays the result. Both source bitmaps are decoded on first
 * use and cached in static fields. The same static Paint and Canvas are reused by every call in
 * every instance, so tintBitmap restores both after drawing. setDrawable skips tinting and shows a
 * resource as it is.
 */
package com.sylevo.cp365.suixinbo.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatImageView;

import com.switter.fk.R;

public class HeartView extends AppCompatImageView {
    /**
     * Decoded on the first tintBitmap call from that instance's heart0Res and shared by every
     * instance from then on.
     */
    private static Bitmap overlayBitmap;
    private static Bitmap baseBitmap;
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private static final Canvas canvas = new Canvas();
    private int heart0Res = R.drawable.heart0 ;
    private int heart1Res = R.drawable.heart1 ;
    public HeartView(Context context) {
        super(context);
    }

    /**
     * Returns null instead of throwing when the allocation runs out of memory.
     */
    private static Bitmap createBitmapSafely(int width, int height) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    public Bitmap tintBitmap(int color) {
        Bitmap resultBitmap = null;
        if (overlayBitmap == null) {
            overlayBitmap = BitmapFactory.decodeResource(getResources(), heart0Res);
        }

        if (baseBitmap == null) {
            baseBitmap = BitmapFactory.decodeResource(getResources(), heart1Res);
        }

        Bitmap overlay = overlayBitmap ;
        Bitmap base = baseBitmap ;
        // The output takes the base bitmap's size; if it can't be allocated, null is returned with
        // nothing drawn.
        resultBitmap = createBitmapSafely(base.getWidth(), base.getHeight());
        if (resultBitmap != null) {
            Canvas canvas = HeartView.canvas;
            canvas.setBitmap(resultBitmap);
            Paint paint = HeartView.paint;

            canvas.drawBitmap(base, 0, 0, paint);
            // SRC_ATOP paints the color only where the overlay has pixels and keeps the overlay's
            // alpha, so its shape survives in the new color.
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            // Centered on the base: e.g. a 100px base and an 80px overlay put the overlay at 10px.
            canvas.drawBitmap(overlay,
                    (base.getWidth() - overlay.getWidth()) / 2f,
                    (base.getHeight() - overlay.getHeight()) / 2f, paint);
            // Reset because the paint and canvas are static: a leftover filter would tint the next
            // base, and detaching the bitmap stops the shared canvas from keeping the result.
            paint.setColorFilter(null);
            canvas.setBitmap(null);
        }
        return resultBitmap;
    }

    public void setColor(int color) {
        Bitmap tinted = tintBitmap(color);
        // A new bitmap is built on every call.
        setImageDrawable(new BitmapDrawable(getResources(), tinted));
    }

    public void setDrawable(int drawableId) {
        Bitmap tinted = BitmapFactory.decodeResource(getResources(), drawableId);
        setImageDrawable(new BitmapDrawable(getResources(), tinted));
    }

}
