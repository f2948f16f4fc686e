package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.cp365.caibodata.LiveCloseMember;
import com.sylevo.cp365.util.ImageLoader;

/**
 * Shown to a viewer when the show they watched ended: the show's cover and title. The member
 * summary and whether the viewer follows the host travel along as extras.
 */
public class LiveOverMemberActivity extends BaseActivity {

    public static Intent newIntent(Context context, LiveCloseMember member, String attentionState, String coverUrl,
                                   String title) {
        Intent intent = new Intent(context, LiveOverMemberActivity.class);
        intent.putExtra("member", member);
        intent.putExtra("attentionState", attentionState);
        intent.putExtra("coverUrl", coverUrl);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);

        ImageView cover = new ImageView(this);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        TextView ended = new TextView(this);
        ended.setGravity(Gravity.CENTER);
        ended.setTextSize(20);
        ended.setText("直播已结束");
        root.addView(ended);

        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        String showTitle = getIntent().getStringExtra("title");
        title.setText(TextUtils.isEmpty(showTitle) ? "" : showTitle);
        root.addView(title);

        setContentView(root);
        ImageLoader.loadImage(this, getIntent().getStringExtra("coverUrl"), cover, -1, -1);
        root.setOnClickListener(v -> finish());
    }
}
