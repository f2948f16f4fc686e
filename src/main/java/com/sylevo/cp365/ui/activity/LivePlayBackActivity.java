/*
 * Builds the screen directly from four intent extras in onCreate and starts playback at once;
 * nothing is loaded from the server, and closing just finishes.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.switter.fk.R;
import com.sylevo.cp365.util.ImageLoader;

/**
 * The replay of a show that ended: its recording plays, under the host's head, name and viewer count.
 */
public class LivePlayBackActivity extends BaseActivity {

    public static Intent createIntent(Context context, String videoUrl, String anchorUrl, String nickName, String onlineNum) {
        Intent intent = new Intent(context, LivePlayBackActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("anchorUrl", anchorUrl);
        intent.putExtra("nickName", nickName);
        intent.putExtra("onlineNum", onlineNum);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_playback);
        // The head goes through the general image loader, not the circular head loader used
        // elsewhere.
        ImageLoader.loadImage(this, getIntent().getStringExtra("anchorUrl"), (ImageView) findViewById(R.id.iv_playback_head), -1, -1);
        ((TextView) findViewById(R.id.tv_playback_nick)).setText(getIntent().getStringExtra("nickName"));
        ((TextView) findViewById(R.id.tv_playback_num)).setText(getIntent().getStringExtra("onlineNum") + "人看过");
        VideoView video = (VideoView) findViewById(R.id.vv_playback);
        // VideoView takes a path or URL, and start() may be called before preparation because
        // playback begins once the video is prepared.
        video.setVideoPath(getIntent().getStringExtra("videoUrl"));
        video.start();
        // Finishing destroys the activity, and the VideoView's playback ends with it.
        findViewById(R.id.iv_playback_close).setOnClickListener(v -> finish());
    }
}
