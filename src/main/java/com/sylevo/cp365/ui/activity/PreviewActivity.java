/*
 * Shows a set of photos full screen, one per page, starting at a chosen page. createIntent turns
 * the photo entities into a plain list of image URLs plus a start index, and puts both in the
 * intent. onCreate reads them back and builds a black ViewPager in code, with no layout file. Its
 * adapter makes an ImageView for each page, loads that page's URL into it and closes the screen on
 * a tap.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylevo.cp365.caibodata.PreviewEntity;
import com.sylevo.cp365.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen photos of a profile, one per page, opening at the tapped one. A tap closes it.
 */
public class PreviewActivity extends BaseActivity {

    /**
     * Only each photo's image string travels in the intent, in the same order as photos, so
     * position indexes both lists alike.
     */
    public static Intent createIntent(Context context, List<PreviewEntity.DataBean> photos, int position) {
        ArrayList<String> images = new ArrayList<>();
        for (PreviewEntity.DataBean photo : photos) {
            images.add(photo.getImage());
        }
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("position", position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is null when the activity is started without the "images" extra; getCount then
        // reports 0 and no page is built.
        final ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images == null ? 0 : images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, as returned by instantiateItem,
                // so the match is by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A tap on any page closes the whole preview.
                image.setOnClickListener(v -> finish());
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageLoader.loadImage(container.getContext(), images.get(position), image, -1, -1);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added, so only the pages the pager keeps
                // around stay attached.
                container.removeView((View) object);
            }
        });
        // This runs after setAdapter so the index applies to real pages; ViewPager clamps an
        // out-of-range index, and a missing extra gives 0.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
