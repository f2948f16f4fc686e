/*
 * Background task that loads the image at path with Glide as a 200x200 center-cropped bitmap into
 * the activity's shareImage, which the Weibo share then sends.
 */
package com.sylevo.caibo.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;

import java.util.concurrent.ExecutionException;

class ThumbnailLoadTask extends AsyncTask<Void, Void, Bitmap> {

    final CustomWebActivity activity;
    final String path;

    ThumbnailLoadTask(CustomWebActivity activity, String path) {
        super();
        this.activity = activity;
        this.path = path;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        try {
            // On interruption or load failure the exception is printed and shareImage keeps its
            // earlier value, which is also returned.
            activity.shareImage = Glide.with(activity).load(path)
                    .asBitmap().centerCrop().into(200, 200).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return activity.shareImage;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);

    }
}
