package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.LiveCloseMember;
import com.sylevo.cp365.util.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shown to a viewer when the show they watched ended: the host, how long the show ran, how many
 * watched it and the gold it received, and a follow button while the viewer does not follow the
 * host. The room passes the host's name and head in the slots it keeps them in (see LiveRoomState):
 * "coverUrl" holds the name and "title" the head.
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
        setContentView(R.layout.activity_live_over_member);
        LiveCloseMember.DataBean data = ((LiveCloseMember) getIntent().getSerializableExtra("member")).getData();
        final String host = getIntent().getStringExtra("coverUrl");
        ImageLoader.loadHeadImage(this, getIntent().getStringExtra("title"), (ImageView) findViewById(R.id.live_over_head),
                R.drawable.ic_head_default_circle, -1);
        ((TextView) findViewById(R.id.live_over_nick)).setText(host);
        ((TextView) findViewById(R.id.live_over_time)).setText(data.getTimeLength());
        ((TextView) findViewById(R.id.live_over_watch)).setText(data.getWatchnum());
        ((TextView) findViewById(R.id.live_over_gold)).setText(data.getGold());
        final TextView follow = (TextView) findViewById(R.id.live_over_follow);
        follow.setVisibility("1".equals(getIntent().getStringExtra("attentionState")) ? View.GONE : View.VISIBLE);
        follow.setOnClickListener(v -> apiService.follow(getUserName2(), host).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(status -> {
                    showToast(status.getMessage());
                    if ("0000".equals(status.getCode())) {
                        follow.setVisibility(View.GONE);
                    }
                }, new ErrorToastConsumer(this)));
        findViewById(R.id.live_over_close).setOnClickListener(v -> finish());
    }
}
