/*
 * Shows a full-screen popup with one live-room user's profile card; its bottom panel slides up
 * when shown and slides down before dismissal. The constructor inflates and binds the layout,
 * labels the moderation button, and wires the mute and report clicks to the UserActionListener.
 * setUser then requests the chosen user's profile from CaiboApi on an io thread and fills the card
 * on the main thread. The loaded LiveUserInfo and followState are shared by the callbacks: the
 * follow button flips followState after a successful call, and the mute and follow reports read
 * the level and tag from the last loaded profile. The follow and home-page actions act on
 * currentUserName, so setUser should run before they are used.
 */
package com.sylevo.cp365.customview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.switter.fk.R;
import com.umeng.analytics.MobclickAgent;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.api.CaiboApi;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.BaseStatus;
import com.sylevo.cp365.caibodata.LiveUserInfo;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.util.ImageLoader;
import com.sylevo.cp365.ui.activity.LiveHomepageActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LiveUserPopupWindow {
    @BindView(R.id.info_user_location)
    TextView mInfoUserLocation;
    @BindView(R.id.info_grade_tv)
    TextView mInfoGradeTv;
    @BindView(R.id.info_attention_num_tv)
    TextView mInfoAttentionNumTv;
    @BindView(R.id.info_fans_num_tv)
    TextView mInfoFansNumTv;
    @BindView(R.id.info_income_num_tv)
    TextView mInfoIncomeNumTv;
    @BindView(R.id.info_send_num_tv)
    TextView mInfoSendNumTv;
    @BindView(R.id.info_head_iv)
    ImageView mInfoHeadIv;
    @BindView(R.id.info_report_tv)
    TextView mReportTv;
    @BindView(R.id.info_user_id)
    TextView mInfoUserId;
    @BindView(R.id.info_name_tv)
    TextView mInfoNameTv;
    @BindView(R.id.info_bottom_layout)
    RelativeLayout rl_bottom;
    @BindView(R.id.info_silence_tv)
    TextView mSilenceTv;
    @BindView(R.id.id_level)
    ImageView level;
    @BindView(R.id.id_sale)
    ImageView sale;
    private PopupWindow popupWindow;
    /**
     * These flags hold the viewed user's mute and block state as last passed to the constructor or
     * setUser. Nothing here changes them after a click; they are only reported to the listener.
     */
    private boolean silenced;
    private boolean blacklisted;
    private CaiboApi userApi;
    /**
     * "1" means the viewer follows this user, and any other value means not followed. It starts at
     * "0" and is replaced by the server's isfollow value when setUser's request succeeds.
     */
    private String followState = "0";
    /**
     * Holds the last successful profile response. It is null before one arrives and after a failed
     * request, and every reader checks for null and falls back to an empty string.
     */
    private LiveUserInfo userInfo;
    @BindView(R.id.info_attention_tv)
    TextView mInfoAttentionTv;
    @BindView(R.id.info_homepage_tv)
    TextView mInfoHomepageTv;

    /**
     * The user whose card is shown, set by setUser.
     */
    private String currentUserName;
    private Context context;
    private String hostUserName;
    private String selfUserName;
    private UserActionListener actionListener;

    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    /**
     * Height of the bottom panel in pixels, measured on the first show. 0 means not yet measured;
     * it is the distance that both slideIn and hide animate across.
     */
    private int bottomHeight;

    /**
     * isSilence picks which moderation action mSilenceTv offers: true gives mute/unmute, false
     * gives block/unblock. isSilenced and isBlacklisted give the current state for that action.
     */
    public LiveUserPopupWindow(Context context, String hostUserName, String selfUserName, boolean isSilence, boolean isSilenced, boolean isBlacklisted, UserActionListener listener) {
        this.context = context;
        this.hostUserName = hostUserName;
        this.selfUserName = selfUserName;
        this.actionListener = listener;
        this.silenced = isSilenced;
        this.blacklisted = isBlacklisted;

        userApi = CaiboApp.getInstance().getDataManager();

        LayoutInflater from = LayoutInflater.from(context);
        View contentView = from.inflate(R.layout.liveroom_userinfo_layout, null);


        // Binding has to come before any use of the @BindView fields below, which stay null until
        // this call.
        ButterKnife.bind(this, contentView); //手动bind

        // The popup is full-screen and not focusable, so the content view itself covers the area
        // around the panel and receives those taps.
        popupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                false);
        popupWindow.setOutsideTouchable(false);


        // A tap on the content view that no child consumes starts the slide-out, so tapping around
        // the card closes it.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();

            }
        });

        // For example, isSilence true with isSilenced false shows 禁言, while isSilence false with
        // isBlacklisted true shows 取消拉黑.
        if (isSilence) {
            mSilenceTv.setText(this.silenced ? "取消禁言" : "禁言");
        } else {
            mSilenceTv.setText(this.blacklisted ? "取消拉黑" : "拉黑");
        }

        mSilenceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current flags, plus the user level string from the loaded profile or
                // "" when none has loaded; the listener decides what to do with them.
                actionListener.onSilence(LiveUserPopupWindow.this.silenced, LiveUserPopupWindow.this.blacklisted, userInfo == null ? "" : userInfo.getData().getUser_level());
            }
        });

        mReportTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onReport();

            }
        });

        // Fake bold thickens the four count labels through their paint objects, without needing a
        // bold font resource.
        mInfoAttentionNumTv.getPaint().setFakeBoldText(true);
        mInfoFansNumTv.getPaint().setFakeBoldText(true);
        mInfoIncomeNumTv.getPaint().setFakeBoldText(true);
        mInfoSendNumTv.getPaint().setFakeBoldText(true);

    }

    /**
     * Sends the same follow request whatever followState currently is, from the logged-in account
     * to targetUserName. On a "0000" response the local state is flipped rather than read back
     * from the server.
     */
    private void toggleFollow(String targetUserName) {
        userApi.follow(CaiboApp.getInstance().getCurrentAccount().userName, targetUserName)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseStatus>() {
                       @Override
                       public void accept(@NonNull BaseStatus baseStatus) throws Exception {
                           if (baseStatus != null) {
                               // For example, followState "1" becomes "0" and the button reads
                               // +关注; any other value becomes "1" and the button reads 已关注.
                               if ("0000".equals(baseStatus.getCode())) {
                                   if ("1".equals(followState)) {
                                       followState = "0";
                                       mInfoAttentionTv.setText("+关注");
                                   } else {
                                       followState = "1";
                                       mInfoAttentionTv.setText("已关注");
                                   }
                                   // Only a follow change on the room host is reported to the
                                   // listener. currentUserName is non-empty here because
                                   // aboutAttention checks it before calling.
                                   if(currentUserName.equals(hostUserName)){
                                       actionListener.onFollowChanged(followState, userInfo == null ? "" : userInfo.getData().getUser_level(), userInfo == null ? "" : userInfo.getData().getUser_tag());
                                   }
                               }
                               // The server message is toasted for every non-null response,
                               // whether or not its code was "0000".
                               Toast.makeText(context, baseStatus.getMessage(), Toast.LENGTH_SHORT).show();

                           }
                       }
                   }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                            }
                        });
    }

    /**
     * Moves the panel from bottomHeight pixels below its resting place up to 0 over 500 ms. A call
     * made while a slide-in is still running is ignored, so the animation does not restart from
     * the bottom.
     */
    private void slideIn() {
        if (showAnimator == null || !showAnimator.isRunning()) {
            showAnimator = ObjectAnimator.ofFloat(rl_bottom, View.TRANSLATION_Y, bottomHeight, 0).setDuration(500);
            showAnimator.start();
        }
    }

    /**
     * Shows the popup at 0,0 in the anchor view's window. On the first show the panel's height is
     * not known yet, so the read is posted to run after the panel has been laid out and the slide
     * starts then. Later shows reuse the stored height.
     */
    public void show2(View view) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
            if (bottomHeight == 0) {
                rl_bottom.post(new Runnable() {
                    @Override
                    public void run() {
                        bottomHeight = rl_bottom.getHeight();
                        slideIn();
                    }
                });
            } else {
                slideIn();
            }
        }
    }

    /**
     * The flags and the name change at once. The rest of the card, including the moderation button
     * text, keeps its previous content until the profile request answers.
     */
    public void setUser(String userName, boolean isSilence, boolean isSilenced, boolean isBlacklisted) {
        currentUserName = userName;
        silenced = isSilenced;
        blacklisted = isBlacklisted;

        mInfoNameTv.setText(userName);
        // Hides the follow button when the shown user is the viewer's own name passed to the
        // constructor. An empty name keeps the button visible.
        if(!TextUtils.isEmpty(userName)&&userName.equals(selfUserName)) {
            mInfoAttentionTv.setVisibility(View.GONE);
        }else{
            mInfoAttentionTv.setVisibility(View.VISIBLE);
        }

        userApi.getLiveUserInfo(CaiboApp.getInstance().getCurrentAccount().userName, userName)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LiveUserInfo>() {
                       @Override
                       public void accept(@NonNull LiveUserInfo liveUserInfo) throws Exception {
                           if (liveUserInfo != null) {
                               // Only a "0000" code fills the card. Any other code leaves the
                               // earlier content in place and toasts the server message.
                               if ("0000".equals(liveUserInfo.getCode())) {
                                   userInfo = liveUserInfo;
                                   // The server's isfollow value becomes followState, so the next
                                   // follow tap flips from the server's view rather than from the
                                   // previous user's state.
                                   followState = liveUserInfo.getData().getIsfollow();
                                   mInfoAttentionTv.setText("1".equals(followState) ? "已关注" : "+关注");
                                   ImageLoader.loadImage(context, liveUserInfo.getData().getHead(), mInfoHeadIv, R.drawable.ic_head_default, -1);

                                   // Sex "1" gets the male icon; any other value gets the female
                                   // icon.
                                   if ("1".equals(liveUserInfo.getData().getSex())) {
                                       mInfoNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_liveuserinfo_male, 0);
                                   } else {
                                       mInfoNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_liveuserinfo_female, 0);
                                   }
                                   // An empty tag or level string hides its badge, and a non-empty
                                   // one is loaded into the badge as an image.
                                   if ("".equals(liveUserInfo.getData().getUser_tag())) {
                                       sale.setVisibility(View.GONE);
                                   } else {
                                       sale.setVisibility(View.VISIBLE);
                                       ImageLoader.loadImage(context, liveUserInfo.getData().getUser_tag(), sale, -1, -1);
                                   }
                                   if ("".equals(liveUserInfo.getData().getUser_level())) {
                                       level.setVisibility(View.GONE);
                                   } else {
                                       level.setVisibility(View.VISIBLE);
                                       ImageLoader.loadImage(context, liveUserInfo.getData().getUser_level(), level, -1, -1);
                                   }

                                   mInfoUserId.setText("ID:" + liveUserInfo.getData().getFKID());
                                   mInfoUserLocation.setText(liveUserInfo.getData().getCity());

                                   CommonUtils.setLiveGradeBackground(liveUserInfo.getData().getGrade(), mInfoGradeTv);

                                   mInfoAttentionNumTv.setText(CommonUtils.formatNumber(liveUserInfo.getData().getFollowSum()));     //关注
                                   mInfoFansNumTv.setText(CommonUtils.formatNumber(liveUserInfo.getData().getFansSum()));           //粉丝
                                   mInfoIncomeNumTv.setText(CommonUtils.formatNumber(liveUserInfo.getData().getReceiveSum()));
                                   mInfoSendNumTv.setText(CommonUtils.formatNumber(liveUserInfo.getData().getSendSum()));


                                   // isSilence here is the argument of this setUser call, captured
                                   // by the callback. The button therefore follows the mode of the
                                   // call that made the request, not the constructor's mode.
                                   if (isSilence) {
                                       mSilenceTv.setText(LiveUserPopupWindow.this.silenced ? "取消禁言" : "禁言");
                                   } else {
                                       mSilenceTv.setText(LiveUserPopupWindow.this.blacklisted ? "取消拉黑" : "拉黑");
                                   }

                               } else {
                                   Toast.makeText(context, liveUserInfo.getMessage(), Toast.LENGTH_SHORT).show();
                               }
                           }
                       }
                   }
                        , new Consumer<Throwable>() {
                            // On an error the card is reset to an empty state and followState to
                            // "0", so a later follow tap treats the user as not followed. The
                            // error is then shown through ErrorToastConsumer.
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                userInfo = null;
                                followState = "0";
                                mInfoAttentionTv.setText("+关注");
                                mInfoHeadIv.setImageResource(R.drawable.ic_head_default);
                                mInfoNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                sale.setVisibility(View.GONE);
                                level.setVisibility(View.GONE);
                                mInfoUserId.setText("");
                                mInfoUserLocation.setText("");
                                mInfoAttentionNumTv.setText("");
                                mInfoFansNumTv.setText("");
                                mInfoIncomeNumTv.setText("");
                                mInfoSendNumTv.setText("");
                                new ErrorToastConsumer(context).showError(throwable);
                            }
                        });
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }


    /**
     * Logs an analytics event, then toggles follow only once setUser has given a non-empty name.
     */
    @OnClick(R.id.info_attention_tv)
    public void aboutAttention() {
        MobclickAgent.onEvent(context, "event_zhiboxiangqing_homepage_addconcern");
        if (!TextUtils.isEmpty(currentUserName)) {
            toggleFollow(currentUserName);
        }
    }

    /**
     * Slides the panel down by bottomHeight over 500 ms and dismisses the popup when the animation
     * ends; a call made while a hide is running is ignored. If bottomHeight is still 0, nothing
     * moves, but the popup is still dismissed after 500 ms.
     */
    public void hide() {
        if (popupWindow != null && (hideAnimator == null || !hideAnimator.isRunning())) {
            hideAnimator = ObjectAnimator.ofFloat(rl_bottom, View.TRANSLATION_Y, 0, bottomHeight).setDuration(500);
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    popupWindow.dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            hideAnimator.start();
        }
    }

    /**
     * Handles taps on both the avatar and the home-page label. It starts the slide-out and opens
     * the home page at once, so the new screen launches while the popup is still animating away.
     */
    @OnClick({R.id.info_head_iv, R.id.info_homepage_tv})
    public void goHomePage() {
        MobclickAgent.onEvent(context, "event_zhiboxiangqing_homepage");
        hide();
        context.startActivity(LiveHomepageActivity.createIntent(context, currentUserName));
    }

    /**
     * Callbacks the owner implements. The level and tag strings come from the loaded profile, or
     * are empty strings when none has loaded.
     */
    public interface UserActionListener {
        void onSilence(boolean isSilenced, boolean isBlacklisted, String level);
        void onReport();

        void onFollowChanged(String followState, String user_level, String user_tag);
    }
}
