// Stand-in for ImageSelector by Yancy (not served): a grid of the device's images (MediaStore),
// newest first. A tap picks or unpicks an image, up to the configured number; the submit button
// returns the picked files' paths in the "select_result" extra.
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ImageSelectorActivity extends Activity {
    public static final String EXTRA_RESULT = "select_result";

    static ImageConfig config;

    private final ArrayList<String> images = new ArrayList<String>();
    private final ArrayList<String> selected = new ArrayList<String>();
    private TextView submitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(config.steepToolBarColor);
        int padding = (int) (getResources().getDisplayMetrics().density * 12);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setBackgroundColor(config.titleBgColor);
        TextView titleView = new TextView(this);
        titleView.setText("图片");
        titleView.setTextColor(config.titleTextColor);
        titleView.setTextSize(18);
        titleView.setPadding(padding, padding, padding, padding);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        submitView = new TextView(this);
        submitView.setTextColor(config.titleSubmitTextColor);
        submitView.setTextSize(16);
        submitView.setGravity(Gravity.CENTER);
        submitView.setPadding(padding, padding, padding, padding);
        submitView.setOnClickListener(v -> submit());
        titleBar.addView(submitView);
        root.addView(titleBar);

        // Every device image goes into one flat grid, with no folder choice, camera tile or
        // preview, unlike the library's own screen, which offers these.
        loadImages();
        final int cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(ImageSelectorActivity.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String path = images.get(position);
                // A picked image is dimmed.
                imageView.setAlpha(selected.contains(path) ? 0.4f : 1f);
                config.loader.displayImage(ImageSelectorActivity.this, path, imageView);
                return imageView;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = images.get(position);
            if (selected.contains(path)) {
                selected.remove(path);
            } else if (selected.size() < config.maxSize) {
                selected.add(path);
            }
            ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
            updateSubmit();
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        updateSubmit();
        setContentView(root);
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            images.add(cursor.getString(0));
        }
        cursor.close();
    }

    private void updateSubmit() {
        submitView.setText("完成(" + selected.size() + "/" + config.maxSize + ")");
    }

    /** Nothing picked: nothing to return yet. */
    private void submit() {
        if (selected.isEmpty()) {
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, selected));
        finish();
    }
}
