/*
 * Uses the identify extra both as the displayed name and as the key for every action: the
 * homepage, the server block call, the local blacklist, the report and deleting the C2C
 * conversation. The block label is read from the local blacklist when the screen opens and again
 * after each successful block call, which toggles that local entry. Reporting first fetches the
 * reason list from the server, then reports the reason text chosen in a dialog. Clearing the
 * history asks for confirmation, then deletes the IM conversation and posts an event.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.beans.ConversationDeleteEvent;
import com.sylevo.cp365.caibodata.LiveReportList;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.util.ImageLoader;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Settings of one chat (the peer's head image and IM identifier, which is the peer's nickname):
 * the peer's homepage, blocking, reporting, and clearing this chat's local history.
 */
public class ConversationSettingActivity extends BaseActivity {

    /**
     * Peer identifier from the intent, set once in onCreate and read by every click handler.
     */
    private String identify;
    private TextView blockView;

    public static Intent newIntent(Context context, String headUrl, String identify) {
        Intent intent = new Intent(context, ConversationSettingActivity.class);
        intent.putExtra("headUrl", headUrl);
        intent.putExtra("identify", identify);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_setting);
        setTitle("聊天设置");
        identify = getIntent().getStringExtra("identify");
        ImageLoader.loadHeadImage(this, getIntent().getStringExtra("headUrl"), (ImageView) findViewById(R.id.setting_head),
                R.drawable.ic_head_default, -1);
        ((TextView) findViewById(R.id.setting_name)).setText(identify);
        findViewById(R.id.setting_homepage).setOnClickListener(v -> startActivity(LiveHomepageActivity.createIntent(this, identify)));
        blockView = (TextView) findViewById(R.id.setting_block);
        showBlockState();
        // One server call serves both blocking and unblocking. The local blacklist entry is
        // toggled only on "0000", so a failed call leaves the label unchanged.
        blockView.setOnClickListener(v -> apiService.blockUser(getUserName2(), identify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(data -> {
                    showToast(data.getMessage());
                    if ("0000".equals(data.getCode())) {
                        CommonUtils.toggleBlacklist(this, identify, getUserName2());
                        showBlockState();
                    }
                }, new ErrorToastConsumer(this)));
        findViewById(R.id.setting_report).setOnClickListener(v -> apiService.getReportList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::showReasons, new ErrorToastConsumer(this)));
        findViewById(R.id.setting_clear).setOnClickListener(v -> showConfirmDialog("确定清空与" + identify + "的聊天记录吗？",
                getString(R.string.common_tips), which -> {
                    // Only a which value of 1 from the confirm dialog clears the history; any
                    // other value does nothing.
                    if (which == 1) {
                        // Removes the conversation and its local messages through the IM SDK; the
                        // event then carries the identifier to any EventBus subscriber.
                        TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, identify);
                        EventBus.getDefault().post(new ConversationDeleteEvent(identify));
                        showToast("聊天记录已清空");
                    }
                }));
    }

    private void showBlockState() {
        // The label offers removal while the peer is in this user's local blacklist, and blocking
        // otherwise.
        blockView.setText(CommonUtils.isInBlacklist(this, identify, getUserName2()) ? R.string.homepage_block_remove : R.string.homepage_block);
    }

    /** The server's report reasons; the one picked is reported against the peer. */
    private void showReasons(LiveReportList list) {
        // A reply other than "0000" shows its message and opens no dialog.
        if (!"0000".equals(list.getCode())) {
            showToast(list.getMessage());
            return;
        }
        // Reason texts are copied in server order, so the dialog's which index maps straight to
        // reasons[which], and that text is what gets reported.
        String[] reasons = new String[list.getData().size()];
        for (int i = 0; i < reasons.length; i++) {
            reasons[i] = list.getData().get(i).getContent();
        }
        new AlertDialog.Builder(this).setTitle("举报").setItems(reasons, (dialog, which) -> apiService
                .reportUser(getUserName2(), identify, reasons[which])
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(status -> showToast(status.getMessage()), new ErrorToastConsumer(this))).show();
    }
}
