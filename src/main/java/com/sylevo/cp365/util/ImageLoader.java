/*
 * Wraps Glide requests for the app's image views. Every load goes through request, which adds the
 * placeholder and error drawables only for positive ids. loadImage adds bitmap transformations
 * only when some are given, and loadHeadImage always adds CircleTransform. load and loadAvatar
 * only forward to those two, and getPhotoDir is a separate file-system helper.
 */
package com.sylevo.cp365.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.File;

/**
 * Image loading through Glide. placeholder and error are drawable ids; a value of 0 or less means
 * none. Head images are cropped to a circle.
 */
public class ImageLoader {

    @SafeVarargs
    public static void loadImage(Context context, String url, ImageView view, int placeholder, int error,
                                 Transformation<Bitmap>... transformations) {
        DrawableRequestBuilder<String> request = request(context, url, placeholder, error);
        // With no transformations Glide's default handling is kept; otherwise all given
        // transformations are applied in one bitmapTransform call.
        if (transformations != null && transformations.length > 0) {
            request = request.bitmapTransform(transformations);
        }
        request.into(view);
    }

    @SafeVarargs
    public static void load(Context context, String url, ImageView view, int placeholder, int error,
                            Transformation<Bitmap>... transformations) {
        loadImage(context, url, view, placeholder, error, transformations);
    }

    public static void loadAvatar(Context context, String url, ImageView view, int placeholder, int error) {
        loadHeadImage(context, url, view, placeholder, error);
    }

    public static void loadHeadImage(Context context, String url, ImageView view, int placeholder, int error) {
        request(context, url, placeholder, error).bitmapTransform(new CircleTransform(context)).into(view);
    }

    /**
     * The directory that camera captures are written to, or null without external storage.
     */
    public static File getPhotoDir(Context context) {
        // mkdirs runs only when the directory is missing; a null from getExternalFilesDir skips it
        // and is returned as is.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static DrawableRequestBuilder<String> request(Context context, String url, int placeholder, int error) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        // Ids of 0 and below, such as the -1 that callers pass, add no placeholder or error image.
        if (placeholder > 0) {
            request = request.placeholder(placeholder);
        }
        if (error > 0) {
            request = request.error(error);
        }
        return request;
    }

    /**
     * Centre-crops the bitmap to a square and masks it with a circle.
     */
    static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The square side is the shorter edge and the crop is centred: a 200x100 bitmap gives
            // size 100, x 50, y 0.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            // A pooled bitmap is reused when Glide has one of that size and config; otherwise a
            // new one is allocated.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // With CLAMP shading and a circle of radius size/2 centred at (r, r), only the
            // inscribed circle of the square is painted; the corners are not drawn.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            // createBitmap can return the source itself when the crop spans all of it; that bitmap
            // belongs to Glide, so only a separate copy is recycled.
            if (squared != toTransform) {
                squared.recycle();
            }
            return result;
        }

        @Override
        public String getId() {
            // Glide keys cached transformed results by this id, so it has to differ from the ids
            // of other transformations.
            return "com.sylevo.cp365.util.ImageLoader.CircleTransform";
        }
    }
}
