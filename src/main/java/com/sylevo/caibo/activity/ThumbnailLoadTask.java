package com.sylevo.caibo.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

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
            activity.shareImage = (Bitmap) com.bumptech.glide.i.a(activity).a(path)
                    .j().a().d(200, 200).get();
        } catch (InterruptedException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (ExecutionException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return activity.shareImage;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);

    }
}
