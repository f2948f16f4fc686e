/*
 * Draws the view's current image as a circle. Each image setter turns its input into a bitmap and
 * rebuilds a clamped BitmapShader around it. On every draw, onDraw sets a center-crop matrix on
 * that shader and paints a circle with it. The circle's diameter is the view's smaller side.
 */
package com.sylevo.cp365.suxinchat.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;


/**
 * ImageView that draws its image clipped to a circle.
 */

public class CircleImageView extends ImageView {

    /**
     * Pixel format for bitmaps that drawableToBitmap renders from drawables that are not
     * BitmapDrawables.
     */
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * The bitmap the shader samples. Each setImage* override sets it, and it is null when there is
     * no image or conversion failed.
     */
    private Bitmap image;
    private BitmapShader shader;
    private Paint paint;

    /**
     * Builds the shader only if image was already set while the superclass constructor ran;
     * otherwise shader stays null until a setter runs.
     */
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context,attrs);
        initShader();
    }

    /**
     * A BitmapDrawable yields its own bitmap. A ColorDrawable has no intrinsic size, so it is
     * painted into a 2x2 bitmap. Other drawables are rendered at their intrinsic size.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {

        if (drawable == null) {

            return null;

        } else if (drawable instanceof BitmapDrawable) {

            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                // If the intrinsic width or height is not positive, createBitmap throws, and the
                // catch below returns null.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        } catch (Exception e) {

            e.printStackTrace();

            return null;
        }
    }

    /**
     * With a null image nothing changes and the old shader and paint stay, but onDraw returns
     * early whenever image is null.
     */
    private void initShader() {
        if (image != null) {
            // CLAMP extends the edge pixels past the bitmap, so scaled-up areas never show tiling.
            shader = new BitmapShader(image, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
            paint = new Paint();
            paint.setAntiAlias(true);
        }
    }

    private void updateShaderMatrix() {

        if (image != null) {
            int smallerSide = Math.min(getWidth(),getHeight());

            // Skipped before layout, when the size is 0. A skip keeps the previous local matrix.
            // Example: a 200x300 view with a 100x100 bitmap gives smallerSide 200 and scale 2.0.
            if (smallerSide != 0) {
                Matrix matrix = new Matrix();
                float scaleFactor = Math.max(((float)smallerSide) / image.getWidth(),
                        ((float)smallerSide) / image.getHeight());

                matrix.setScale(scaleFactor,scaleFactor);
                // The offset centers the scaled bitmap. In the 200x300 example the bitmap becomes
                // 200x200, giving offsets (0, 50).
                matrix.postTranslate((getWidth() - image.getWidth() * scaleFactor) / 2.0f,
                        (getHeight() - image.getHeight() * scaleFactor) / 2.0f);
                shader.setLocalMatrix(matrix);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (image == null || shader == null) {
            return;
        }

        if (image.getHeight() == 0 || image.getWidth() == 0) {
            return;
        }

        // Recomputed on every draw because the view's size can change after the image is set.
        updateShaderMatrix();
        paint.setShader(shader);

        // The radius is half the smaller side, so the circle touches the shorter edges and the
        // cropped parts of the bitmap fall outside it.
        canvas.drawCircle(getWidth() / 2.0f,getHeight() / 2.0f,
                Math.min(getWidth() / 2.0f,getHeight() / 2.0f),paint);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {

        // Super runs first so getDrawable and the view's own state reflect the new image before
        // the bitmap is derived.
        super.setImageBitmap(bm);
        image = bm;
        initShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {

        super.setImageDrawable(drawable);
        image = drawableToBitmap(drawable);
        initShader();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {

        super.setImageResource(resId);
        image = drawableToBitmap(getDrawable());
        initShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // A null uri clears the image, so onDraw draws nothing.
        image = uri != null ? drawableToBitmap(getDrawable()) : null;
        initShader();
    }
}
