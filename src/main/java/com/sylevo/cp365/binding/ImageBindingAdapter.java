package com.sylevo.cp365.binding;

import android.view.View;
import android.widget.ImageView;

import com.switter.fk.R;
import com.sylevo.cp365.util.ImageLoader;

import java.util.List;

/**
 * Image expressions of the data binding layouts: one picture of a list of addresses.
 */
public class ImageBindingAdapter {

    /**
     * Shows the picture at index of the list; without one (no list, a shorter list, an empty
     * address) the view is hidden.
     */
    public static void loadImages(ImageView view, List<String> urls, int index) {
        String url = urls == null || urls.size() <= index ? null : urls.get(index);
        view.setVisibility(url == null || url.isEmpty() ? View.GONE : View.VISIBLE);
        if (view.getVisibility() == View.VISIBLE) {
            ImageLoader.loadImage(view.getContext(), url, view, R.drawable.default_match, -1);
        }
    }
}
