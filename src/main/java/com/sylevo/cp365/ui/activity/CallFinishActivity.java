/*
 * Shows the summary after a call ends, lets the user rate the call and optionally share it, then
 * submits the rating and closes. onCreate reads the names, ids and call type that launch put in
 * the intent, requests the call summary and fills the views, or finishes on an error code or a
 * failed request. The commit button becomes enabled once the rating bar reports a rating above
 * zero. Pressing it opens the share dialog when a share box is ticked and always submits the
 * comment. The sharing flag is shared by the dialog and the submit callbacks, so that while the
 * dialog is open only the dialog closes the screen.
 */
package com.sylevo.cp365.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.switter.fk.R;
import com.sylevo.cp365.caibodata.BaseResultData;
import com.sylevo.cp365.caibodata.LiveOverData;
import com.sylevo.cp365.api.ThrowingConsumer;
import com.sylevo.cp365.util.ImageLoader;
import com.youle.corelib.util.LogUtil;

public class CallFinishActivity extends BaseActivity {
    private boolean isAnchor;
    /**
     * Intent extra keys written by launch and read back in onCreate; both sides must use these
     * same strings.
     */
    private static String isAnchorKey = "is_anthor";
    private static String anchorNameKey = "anchor_name";
    private static String userNameKey = "user_name";
    private static String roomIdKey = "room_id";
    private static String placeIdKey = "place_id";
    private static String videoVoiceKey = "vidoe_voice";
    private String userName;
    private String anchorName;
    private String roomId;
    private String placeId;
    private int callType;
    @BindView(R.id.call_finish_user_icon)
    ImageView callFinishUserIcon;
    @BindView(R.id.call_finish_user_name)
    TextView callFinishUserName;
    @BindView(R.id.call_finish_time)
    TextView callFinishTime;
    @BindView(R.id.call_finish_gold)
    TextView callFinishGold;
    @BindView(R.id.call_finish_unit)
    TextView callFinishUnit;
    @BindView(R.id.ratingBar_comment)
    RatingBar ratingBarComment;
    @BindView(R.id.btn_wechat)
    CheckBox btnWechat;
    @BindView(R.id.btn_friends)
    CheckBox btnFriends;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.grade)
    ImageView grade;
    @BindView(R.id.share_layout)
    LinearLayout shareLayout;

    /**
     * True while the share dialog is open. During that time the submit callbacks skip finish() and
     * leave the dialog's buttons or its cancel to close the screen.
     */
    private boolean sharing;

    private void initComponent() {
        // With callType 1 the event is "event_callfinish_video_comment"; any other value gives
        // "event_callfinish_voice_comment".
        logEvent("event_callfinish_" + (callType == 1 ? "video_" : "voice_") + "comment");
        // getRating() returns a float, and the cast drops any fraction before doubling: 3.5 stars
        // is sent as "6", and 5 stars as "10".
        int rating = (int) ratingBarComment.getRating();
        LogUtil.d("select is" + rating);
        // The first name argument is anchorName when isAnchor is true and userName otherwise; the
        // second name argument is the other one.
        apiService.submitComment(this, rating * 2 + "", "", isAnchor ? anchorName : userName, isAnchor ? userName : anchorName, roomId, placeId, new ThrowingConsumer<BaseResultData>() {
            @Override
            public void handle(@android.support.annotation.NonNull BaseResultData baseResultData) throws Exception {
                if (!CallFinishActivity.this.sharing) {
                    finish();
                }
            }
        }, new ThrowingConsumer<Throwable>() {
            @Override
            public void handle(@android.support.annotation.NonNull Throwable throwable) throws Exception {
                if (!CallFinishActivity.this.sharing) {
                    finish();
                }
            }
        });
    }

    /**
     * Starts this screen with the extras onCreate expects; a callTpe of 1 marks a video call.
     */
    public static void launch(@android.support.annotation.NonNull Context context, @android.support.annotation.NonNull boolean isAnchor, @android.support.annotation.NonNull String userName, @android.support.annotation.NonNull String anchorName, @android.support.annotation.NonNull String roomId, @android.support.annotation.NonNull String placeId, @android.support.annotation.NonNull int callTpe) {
        context.startActivity(new Intent(context, CallFinishActivity.class)
                .putExtra(isAnchorKey, isAnchor)
                .putExtra(userNameKey, userName)
                .putExtra(anchorNameKey, anchorName)
                .putExtra(roomIdKey, roomId)
                .putExtra(placeIdKey, placeId)
                .putExtra(videoVoiceKey, callTpe));
    }

    /**
     * Only logs the chosen share target; nothing is opened here.
     */
    private void showForceLogoutDialog(String shareTo) {
        LogUtil.d("share to " + shareTo);
    }

    private void showShareDialog() {
        // Set before the dialog shows, so a submit response that arrives while it is open does not
        // finish the activity. Each of the three exits clears the flag and finishes instead.
        sharing = true;
        new AlertDialog.Builder(CallFinishActivity.this)
                .setMessage("将要打开微信进行分享？")
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        sharing = false;
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sharing = false;
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sharing = false;
                        dialog.dismiss();
                        // Sends "circle" when the WeChat box is checked and "friend" otherwise;
                        // the dialog opens only when one of the two boxes is checked.
                        showForceLogoutDialog(btnWechat.isChecked() ? "circle" : "friend");
                        finish();
                    }
                })
                .create().show();
    }


    private void isSelectStar() {
        // Enable the commit button only once a rating has been chosen
        ratingBarComment.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                LogUtil.d("rating is " + rating);
                if (rating > 0) {
                    btnCommit.setEnabled(true);
                    btnCommit.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    btnCommit.setEnabled(false);
                    btnCommit.setTextColor(Color.parseColor("#999999"));
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_finish);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves isAnchor true and callType 1, which means video.
            isAnchor = intent.getBooleanExtra(isAnchorKey, true);
            userName = intent.getStringExtra(userNameKey);
            anchorName = intent.getStringExtra(anchorNameKey);
            roomId = intent.getStringExtra(roomIdKey);
            placeId = intent.getStringExtra(placeIdKey);
            callType =intent.getIntExtra(videoVoiceKey,1);
            LogUtil.d("paramters is username:" + userName + ".....anchorname:" + anchorName + "......mIsAnthor" + isAnchor);
            apiService.getLiveOverData(this, userName, anchorName, roomId, placeId, new ThrowingConsumer<LiveOverData>() {
                @Override
                public void handle(@android.support.annotation.NonNull LiveOverData liveOverData) throws Exception {
                    // "0000" is the success code; any other code shows the server message and
                    // closes the screen. A null data leaves the views as laid out.
                    if ("0000".equals(liveOverData.getCode())) {
                        LiveOverData.DataBean data = liveOverData.getData();
                        if (data != null) {
                            ImageLoader.loadImage(CallFinishActivity.this, liveOverData.getData().getUser_level(), grade, -1, -1);
                            callFinishUserName.setText(isAnchor ? data.getAnchorName() : data.getUserName());
                            callFinishTime.setText(data.getTime());
                            // When isAnchor is true, gold_amount is shown with a leading minus in
                            // grey; otherwise new_brick_amount is shown with a leading plus in
                            // red. For example, an amount of 20 reads "-20" or "+20".
                            callFinishGold.setText(isAnchor ? "-" + data.getGold_amount() : "+" + data.getNew_brick_amount());
                            callFinishGold.setTextColor(isAnchor ? Color.parseColor("#666666") : Color.parseColor("#f95133"));
                            callFinishUnit.setText(isAnchor ? data.getUser_unit() : data.getAnchor_unit());
                            ImageLoader.loadHeadImage(CallFinishActivity.this, isAnchor ? data.getAnchorImg() : data.getUserImg(), callFinishUserIcon, R.drawable.ic_head_default, -1);
                        }
                    } else {
                        LogUtil.d("返回错误");
                        showToast(liveOverData.getMessage());
                        finish();
                    }

                }
            }, new ThrowingConsumer<Throwable>() {
                @Override
                public void handle(@android.support.annotation.NonNull Throwable throwable) throws Exception {
                    LogUtil.d("返回失败");
                    finish();
                }
            });
        }
        // Called even when there is no intent, so the rating listener is always installed.
        isSelectStar();
    }



    @OnClick({R.id.btn_commit, R.id.btn_friends, R.id.btn_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // The dialog is shown before initComponent so that sharing is already true when
                // the submit callback runs.
                if (btnFriends.isChecked() || btnWechat.isChecked()) {
                    showShareDialog();
                }
                initComponent();
                break;
            // Each box is toggled by its own click and then unchecks the other, so at most one is
            // checked; clicking the checked box leaves neither checked.
            case R.id.btn_friends:
                btnWechat.setChecked(false);
                break;
            case R.id.btn_wechat:
                btnFriends.setChecked(false);
                break;

        }
    }


}
