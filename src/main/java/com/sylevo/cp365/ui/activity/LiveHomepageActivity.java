/*
 * Shows the live-chat homepage of the user whose nickname arrives in the launch intent, and lets
 * the viewer follow, message, call, block or report that user. onCreate wires the views, click
 * handlers and the collapsing-toolbar icon swap. onResume then fires four separate requests
 * (labels, photos, visitors, profile), and each response fills its own part of the header or
 * bottom bar on the main thread. The profile response stores userName, avatar, fkid, answerStatus
 * and callType, which the call, message and visitor actions read later. Until it arrives, those
 * fields keep their initial empty or null values. Block and report go through two dialogs built on
 * first use; the report reasons are fetched before that dialog first appears.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jakewharton.rxbinding2.view.RxView;
import com.switter.fk.R;
import com.sylevo.caibo.data.ActivityLiveHomepageBinding;
import com.sylevo.caibo.data.LiveHomepageHeaderBinding;
import com.sylevo.caibo.data.ReportItemBinding;
import com.sylevo.cp365.adapter.FansAttentionAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.BaseStatus;
import com.sylevo.cp365.caibodata.HomepageLabel;
import com.sylevo.cp365.caibodata.HomepagePhoto;
import com.sylevo.cp365.caibodata.LiveBlackData;
import com.sylevo.cp365.caibodata.LiveHomepageBean;
import com.sylevo.cp365.caibodata.LiveReportList;
import com.sylevo.cp365.caibodata.PreviewEntity;
import com.sylevo.cp365.customview.FlowLayout;
import com.sylevo.cp365.customview.TagFlowAdapter;
import com.sylevo.cp365.listener.OffsetChangedListener;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.util.ImageLoader;
import com.sylevo.cp365.util.IntentFactory;
import com.youle.corelib.adapter.BaseRecyclerAdapter;
import com.youle.corelib.adapter.BaseViewHolder;
import com.youle.corelib.adapter.HeaderViewAdapter;
import com.youle.corelib.util.decoration.ColorDivider;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The page serves two cases. When the shown nickname equals the viewer's own (getNickName2), only
 * the edit icon is offered. For anyone else, the more menu, follow button and bottom call/message
 * bar are offered. A single onClick handles every plain click listener registered in onCreate.
 */
public class LiveHomepageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Follow flag as the server reports it: "1" means followed; any other value is shown as not
     * followed. loadHomepage sets it and toggleFollow flips it after a successful request.
     */
    private String followState = "0";
    private String nickName = "";
    private String userName = "";
    private String avatar = "";
    private String fkid = "";
    /**
     * Raw answer status from the profile response. It stays null until loadHomepage succeeds, so
     * startCallIfAvailable does nothing before then.
     */
    private String answerStatus;
    /**
     * Which single call the combined call button starts. It is set only when answerStatus is "1"
     * and video and voice are not both open.
     */
    private CallType callType;

    private HeaderViewAdapter headerAdapter;
    private TagFlowAdapter labelAdapter;
    /**
     * Preview list rebuilt on each photo load, in the same order as the thumbnails, so a
     * thumbnail's index also indexes this list.
     */
    private ArrayList<PreviewEntity.DataBean> visitPhotos = new ArrayList<>();
    /**
     * Backing list of labelAdapter. The label response replaces its contents in place, and
     * loadHomepage reads its size to decide whether the intro block shows.
     */
    private ArrayList<HomepageLabel.DataBean> labels = new ArrayList<>();

    LiveHomepageHeaderBinding headerBinding;
    ActivityLiveHomepageBinding binding;
    /**
     * True only for intents built by createPushIntent. Back and the return icon then open the home
     * screen before this page closes.
     */
    boolean fromPush = false;

    /**
     * Plain launch with only a nickname. No jmsId is set, so onCreate skips the jms report.
     */
    public static Intent createIntent(Context context, String chosenNickname) {
        Intent intent = new Intent(context, LiveHomepageActivity.class);
        Bundle b = new Bundle();
        b.putString("chosenNickName", chosenNickname);
        intent.putExtras(b);
        return intent;
    }

    /**
     * Like createIntent but also carries a jmsId. When the viewer is logged in, onCreate passes it
     * to reportJmsMessage.
     */
    public static Intent createIntentWithJmsId(Context context, String chosenNickname, String jmsId) {
        Intent intent = new Intent(context, LiveHomepageActivity.class);
        Bundle b = new Bundle();
        b.putString("chosenNickName", chosenNickname);
        b.putString("jmsId", jmsId);
        intent.putExtras(b);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All views below come from this binding, so it must be set before any of them are
        // touched.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_homepage);
        // Bundle.getBoolean returns false when the key is absent, so intents from createIntent and
        // createIntentWithJmsId leave fromPush false.
        fromPush = getIntent().getExtras().getBoolean("isfrompush");
        nickName = getIntent().getExtras().getString("chosenNickName", "");
        binding.titleTv.setText(nickName);

        // Comparison against the viewer's own nickname. followTv becomes INVISIBLE rather than
        // GONE, so it still takes its space in the layout.
        if (getNickName2().equals(nickName)) {
            binding.editIv.setVisibility(View.VISIBLE);
            binding.moreIv.setVisibility(View.GONE);
            binding.bottomLayout.setVisibility(View.GONE);
            binding.followTv.setVisibility(View.INVISIBLE);
        } else {
            binding.editIv.setVisibility(View.GONE);
            binding.moreIv.setVisibility(View.VISIBLE);
            binding.bottomLayout.setVisibility(View.VISIBLE);
            binding.followTv.setVisibility(View.VISIBLE);
        }
        binding.nickNameTv.getPaint().setFakeBoldText(true);
        binding.attentionCountTv.getPaint().setFakeBoldText(true);
        binding.fansCountTv.getPaint().setFakeBoldText(true);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));
        FansAttentionAdapter adapter = new FansAttentionAdapter();
        // Inflated with the RecyclerView as the layout-params parent but not attached (false). The
        // wrapping adapter adds it as a header instead.
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.live_homepage_header, binding.recyclerView, false);
        // FansAttentionAdapter is never filled here, so the list shows only the header holding
        // labels, photos and visitors.
        headerAdapter = new HeaderViewAdapter(adapter);
        headerAdapter.addHeaderView(headerBinding.getRoot());
        binding.recyclerView.setAdapter(headerAdapter);
        headerBinding.visitorContainer.setOnClickListener(this);
        headerBinding.visitorTitle.setOnClickListener(this);
        binding.goLetterView.setOnClickListener(this);
        binding.returnIv.setOnClickListener(this);
        binding.editIv.setOnClickListener(this);
        binding.moreIv.setOnClickListener(this);
        binding.fansView.setOnClickListener(this);
        binding.attentionView.setOnClickListener(this);
        binding.followTv.setOnClickListener(this);
        // Swaps the title and icon colours when the app bar fully expands or collapses. Any other
        // state leaves them as they were. Only icons currently VISIBLE are re-tinted, so the
        // hidden one of edit/more keeps its image.
        binding.appBarLayout.addOnOffsetChangedListener(new OffsetChangedListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, ScrollState state, int i) {
                if (state == ScrollState.EXPANDED) {
                    binding.titleTv.setVisibility(View.GONE);
                    binding.returnIv.setImageResource(R.drawable.icon_homepage_back_white);
                    if (binding.editIv.getVisibility() == View.VISIBLE) {
                        binding.editIv.setImageResource(R.drawable.icon_homepage_edit);
                    }
                    if (binding.moreIv.getVisibility() == View.VISIBLE) {
                        binding.moreIv.setImageResource(R.drawable.icon_homepage_more);
                    }
                } else if (state == ScrollState.COLLAPSED) {
                    binding.titleTv.setVisibility(View.VISIBLE);
                    binding.returnIv.setImageResource(R.drawable.icon_homepage_back_grey);
                    if (binding.editIv.getVisibility() == View.VISIBLE) {
                        binding.editIv.setImageResource(R.drawable.icon_homepage_edit_gray);
                    }
                    if (binding.moreIv.getVisibility() == View.VISIBLE) {
                        binding.moreIv.setImageResource(R.drawable.icon_homepage_more_gray);
                    }
                }
            }
        });

        // getString with a default returns "" when the key is missing, and TextUtils.isEmpty then
        // skips the report.
        String jmsId = getIntent().getExtras().getString("jmsId", "");
        if (!TextUtils.isEmpty(jmsId) && isLoggedIn())
            showForceLogoutDialog(jmsId);
        // throttleFirst passes the first tap and drops further taps for 800 ms. For example, taps
        // at 0, 300 and 900 ms give two calls, at 0 and 900. A logged-out viewer is sent to
        // CrazyLiveHomeActivity instead.
        RxView.clicks(binding.callLayout).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe((Consumer<Object>) o -> {
            if (!isLoggedIn()) {
                openCrazyLive();
            } else {
                startCallIfAvailable();
            }
        });
        // Separate video button, shown only when both call types are open. The 2000 ms throttle
        // means a double tap starts one call. Type 1 is the value startCall uses for video here.
        RxView.clicks(binding.videoCallLayout).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe((Consumer<Object>) o -> {
            if (!isLoggedIn()) {
                openCrazyLive();
            } else {
                sendUmengEvent("event_livehomepage_video_voice", "视频");
                startCall(1);
            }
        });
        // Voice counterpart of the video button. It passes type 2 to startCall and uses the same
        // 2000 ms throttle.
        RxView.clicks(binding.voiceCallLayout).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe((Consumer<Object>) o -> {
            if (!isLoggedIn()) {
                openCrazyLive();
            } else {
                sendUmengEvent("event_livehomepage_video_voice", "语音");
                startCall(2);
            }
        });

        // Builds one tag view per label, inflating against labelFlowLayout without attaching so
        // the flow layout places it itself. The adapter holds the labels list, so updating that
        // list and calling notifyDataChanged redraws the tags.
        labelAdapter = new TagFlowAdapter<HomepageLabel.DataBean>(labels) {
            @Override
            public View getView(FlowLayout parent, int position, HomepageLabel.DataBean datasBean) {
                View tagView = LayoutInflater.from(LiveHomepageActivity.this).inflate(R.layout.item_personage_label, headerBinding.labelFlowLayout, false);
                TextView labelText = (TextView) tagView.findViewById(R.id.label_tv);
                labelText.setText(datasBean.getName());
                return tagView;
            }
        };
        headerBinding.labelFlowLayout.setAdapter(labelAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a finish analytics event is sent here. Requests composed with bindToLifecycle are
        // tied to this activity's lifecycle.
        sendUmengEventSimple("event_livehomepage_finish");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Everything is reloaded on each resume, so returning from the edit screen or a call shows
        // fresh data. Each call below is independent, and their responses can arrive in any order.
        initComponent();
        loadPhotos();
        loadVisitors();
        loadHomepage();
    }

    /**
     * Loads the profile labels. On a "0000" response with data, a non-empty list replaces labels
     * and shows the flow layout; an empty list hides it. Other responses leave the view unchanged.
     */
    private void initComponent() {
        apiService.getUserLabels(getUserId2(), getUserName2(), nickName)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomepageLabel>() {
                    @Override
                    public void accept(HomepageLabel labelBean) throws Exception {
                        if (labelBean != null && "0000".equals(labelBean.getCode()) && labelBean.getData() != null) {
                            if (labelBean.getData().size() > 0) {
                                headerBinding.labelFlowLayout.setVisibility(View.VISIBLE);
                                labels.clear();
                                labels.addAll(labelBean.getData());
                                labelAdapter.notifyDataChanged();
                            } else {
                                headerBinding.labelFlowLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    /**
     * Starts CallActivity with the fields loadHomepage stored. Before that response arrives,
     * userName, fkid and avatar are still the empty strings set at declaration.
     */
    private void startCall(int type) {
        CallActivity.startIncomingCall(this, nickName, userName, fkid, avatar, type, getUserLevel());
    }

    /**
     * Sends the jmsId with the viewer's user name. The success result is ignored, and only
     * failures reach ErrorToastConsumer.
     */
    private void showForceLogoutDialog(String jmsId) {
        apiService.reportJmsMessage(getUserName2(), jmsId)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseStatus>() {
                    @Override
                    public void accept(BaseStatus baseStatus) {
                    }
                }, new ErrorToastConsumer(this));
    }

    /**
     * Used when the page is opened from a push message. isfrompush=true makes back and the return
     * icon route through the home screen.
     */
    public static Intent createPushIntent(Context context, String chosenNickname, String jmsId) {
        Intent intent = new Intent(context, LiveHomepageActivity.class);
        Bundle b = new Bundle();
        b.putString("chosenNickName", chosenNickname);
        b.putString("jmsId", jmsId);
        b.putBoolean("isfrompush", true);
        intent.putExtras(b);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // The home screen is started first; super.onBackPressed then finishes this activity as
        // usual.
        if (fromPush) {
            startActivity(IntentFactory.createHomeIntent(LiveHomepageActivity.this));
        }
        super.onBackPressed();
    }

    /**
     * alzId is the target's nickname, which onClick passes in. No new state is read from the
     * server. On a "0000" reply the local followState is flipped: "1" becomes "0" with the "+"
     * attention text, and any other value becomes "1" with the followed text. The server message
     * is then shown as a toast.
     */
    private void toggleFollow(final String alzId) {
        apiService.toggleFollow(getUserName2(), alzId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<BaseStatus>() {
                    @Override
                    public void accept(BaseStatus s) {
                        if (s != null && "0000".equals(s.getCode())) {
                            if ("1".equals(followState)) {
                                followState = "0";
                                binding.followTv.setText("+" + CommonUtils.getStringById(R.string.homepage_attention));
                            } else {
                                followState = "1";
                                binding.followTv.setText(CommonUtils.getStringById(R.string.homepage_Followed));
                            }
                            showToast(s.getMessage());
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    /**
     * Rebuilds the photo strip on a "0000" response. A non-empty photoList clears visitPhotos and
     * the old thumbnails, then adds one thumbnail per photo. A null or empty list hides
     * photoLayout.
     */
    private void loadPhotos() {
        apiService.getUserPhotos(getUserId2(), getUserName2(), nickName)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomepagePhoto>() {
                    @Override
                    public void accept(final HomepagePhoto photo) throws Exception {
                        if (photo != null && "0000".equals(photo.getCode()) && photo.getData() != null) {

                            if (photo.getData().getPhotoList() != null && photo.getData().getPhotoList().size() > 0) {
                                visitPhotos.clear();
                                headerBinding.photoContainer.removeAllViews();
                                headerBinding.photoLayout.setVisibility(View.VISIBLE);
                                for (int i = 0; i < photo.getData().getPhotoList().size(); i++) {
                                    // Each entry pairs the image with its id, keeping visitPhotos
                                    // in the same order as the inflated thumbnails.
                                    visitPhotos.add(new PreviewEntity.DataBean(photo.getData().getPhotoList().get(i).getImage(), photo.getData().getPhotoList().get(i).getId()));
                                    View v = LayoutInflater.from(LiveHomepageActivity.this).inflate(R.layout.item_homepage_pic, headerBinding.photoContainer, false);
                                    ImageView iv = (ImageView) v.findViewById(R.id.item_homepage_pic_iv);
                                    ImageLoader.loadImage(LiveHomepageActivity.this, photo.getData().getPhotoList().get(i).getImage(), iv, R.drawable.ic_head_default, -1);
                                    // A final copy of the loop index lets the click handler open
                                    // the preview at the right photo. Tapping the third thumbnail
                                    // passes position 2.
                                    final int position = i;
                                    iv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The preview receives the whole visitPhotos list plus
                                            // the start index, so it can page through all photos.
                                            startActivity(PreviewActivity.createIntent(view.getContext(), visitPhotos, position));
                                            sendUmengEventSimple("event_livehomepage_picture");
                                        }
                                    });
                                    headerBinding.photoContainer.addView(v);
                                }
                            } else {
                                headerBinding.photoLayout.setVisibility(View.GONE);
                            }

                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    /**
     * 举报用户
     *
     * @param reportContent 具体内容
     */
    private void sendReport(final String reportContent) {
        apiService.reportUser(getUserName2(), nickName, reportContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<BaseStatus>() {
                    @Override
                    public void accept(BaseStatus baseStatus) {
                        if (baseStatus != null) {
                            showToast(baseStatus.getMessage());
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    /**
     * Fills the visitor avatars on a "0000" response. A non-empty visiting list shows
     * visitorLayout and hides visitorEmptyView; an empty or null list does the reverse. onClick
     * reads visitorEmptyView to decide whether the visitor list can open.
     */
    private void loadVisitors() {
        apiService.getVisitors(getUserId2(), getUserName2(), nickName)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomepagePhoto>() {
                    @Override
                    public void accept(HomepagePhoto photo) throws Exception {
                        if (photo != null && "0000".equals(photo.getCode()) && photo.getData() != null) {
                            if (photo.getData().getVisiting() != null && photo.getData().getVisiting().size() > 0) {
                                headerBinding.visitorContainer.removeAllViews();
                                headerBinding.visitorLayout.setVisibility(View.VISIBLE);
                                headerBinding.visitorEmptyView.setVisibility(View.GONE);
                                for (int i = 0; i < photo.getData().getVisiting().size(); i++) {
                                    View v = LayoutInflater.from(LiveHomepageActivity.this).inflate(R.layout.item_homepage_visitor, headerBinding.visitorContainer, false);
                                    ImageView iv = (ImageView) v.findViewById(R.id.item_homepage_visitor_iv);
                                    ImageLoader.loadHeadImage(LiveHomepageActivity.this, photo.getData().getVisiting().get(i).getHead(), iv, R.drawable.ic_head_default_circle, -1);
                                    headerBinding.visitorContainer.addView(v);
                                }
                            } else {
                                headerBinding.visitorLayout.setVisibility(View.GONE);
                                headerBinding.visitorEmptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    /**
     * Loads the main profile. It fills the header views, stores the call and message fields, and
     * picks which call buttons the bottom bar shows from answerStatus and the user settings.
     */
    private void loadHomepage() {
        showProgress(getString(R.string.str_please_wait));
        apiService.getLiveHomepage(getUserId2(), getUserName2(), nickName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<LiveHomepageBean>() {
                    @Override
                    public void accept(LiveHomepageBean liveHomepageBean) {
                        // The progress shown before the request is dismissed here, on the success
                        // callback, before the code is checked.
                        dismissProgress();
                        if (liveHomepageBean != null && "0000".equals(liveHomepageBean.getCode()) && liveHomepageBean.getData() != null) {
                            // These stored fields feed startCall, ConversationActivity and
                            // VisitorActivity later.
                            userName = liveHomepageBean.getData().getUserName();
                            avatar = liveHomepageBean.getData().getHead();
                            fkid = liveHomepageBean.getData().getFKID();
                            answerStatus = liveHomepageBean.getData().getAnswer();
                            Glide.with(LiveHomepageActivity.this).load(liveHomepageBean.getData().getHead()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(binding.headIv);
                            ImageLoader.loadImage(LiveHomepageActivity.this, liveHomepageBean.getData().getUser_level(), binding.levelIv, -1, -1);
                            // A sex value of "2" selects the female background for the age badge;
                            // any other value, including null, selects the male one.
                            if ("2".equals(liveHomepageBean.getData().getSex())) {
                                binding.ageTv.setBackgroundResource(R.drawable.bg_user_female);
                            } else {
                                binding.ageTv.setBackgroundResource(R.drawable.bg_user_male);
                            }
                            binding.ageTv.setText(liveHomepageBean.getData().getAge());

                            // The flag image is hidden when the value is null or empty, and loaded
                            // otherwise.
                            if (TextUtils.isEmpty(liveHomepageBean.getData().getNationalFlag())) {
                                binding.flagIv.setVisibility(View.GONE);
                            } else {
                                binding.flagIv.setVisibility(View.VISIBLE);
                                ImageLoader.loadImage(LiveHomepageActivity.this, liveHomepageBean.getData().getNationalFlag(), binding.flagIv, -1, -1);
                            }
                            binding.nickNameTv.setText(nickName);
                            binding.idTv.setText("ID:" + liveHomepageBean.getData().getFKID());
                            binding.fansCountTv.setText(CommonUtils.formatNumber(liveHomepageBean.getData().getFansSum()));
                            binding.attentionCountTv.setText(CommonUtils.formatNumber(liveHomepageBean.getData().getFollowSum()));
                            // Server value replaces any local flip made by toggleFollow. Because
                            // onResume reloads, the button shows the server's state after each
                            // return to the page.
                            followState = liveHomepageBean.getData().getIsfollow();
                            binding.followTv.setText("1".equals(followState) ? CommonUtils.getStringById(R.string.homepage_Followed) : "+" + CommonUtils.getStringById(R.string.homepage_attention));
                            // Joins three label/value pairs with "   |   ". For example, a rate of
                            // 90%, a score of 4.8 and a receive sum formatted as 1.2k give "<rate
                            // label>90%   |   <score label>4.8   |   <charm label>1.2k".
                            binding.statsTv.setText(CommonUtils.getStringById(R.string.homepage_answer_rate) + liveHomepageBean.getData().getAnsweringRate() + "   |   " +
                                    CommonUtils.getStringById(R.string.homepage_score) + liveHomepageBean.getData().getScore() + "   |   " +
                                    CommonUtils.getStringById(R.string.homepage_charm) + CommonUtils.formatNumber(liveHomepageBean.getData().getProfile().getReceiveSum()));
                            headerBinding.signatureTv.setText(liveHomepageBean.getData().getSignature());

                            // With an empty signature, the intro block stays visible only if
                            // labels already holds entries. labels is filled by a separate
                            // request, so its size here is whatever that request has set by the
                            // time this response runs.
                            if (TextUtils.isEmpty(liveHomepageBean.getData().getSignature())) {
                                headerBinding.signatureTv.setVisibility(View.GONE);
                                if (labels.size() == 0) {
                                    headerBinding.introLayout.setVisibility(View.GONE);
                                } else {
                                    headerBinding.introLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                headerBinding.introLayout.setVisibility(View.VISIBLE);
                                headerBinding.signatureTv.setVisibility(View.VISIBLE);
                            }

                            // answerStatus "1": when video and voice status are both "0", two
                            // separate priced buttons show. Otherwise the single callLayout shows
                            // whichever type is "0", video first, or an offline state when neither
                            // is.
                            if ("1".equals(answerStatus)) {
                                // For example, videoStatus "0" and voiceStatus "1" fails this test
                                // and reaches the VIDEO branch below. Both "0" shows both buttons
                                // with their prices.
                                if ("0".equals(liveHomepageBean.getData().getUserSetting().getVideoStatus()) && "0".equals(liveHomepageBean.getData().getUserSetting().getVoiceStatus())) {
                                    binding.videoCallLayout.setVisibility(View.VISIBLE);
                                    binding.voiceCallLayout.setVisibility(View.VISIBLE);
                                    binding.callLayout.setVisibility(View.GONE);

                                    binding.videoPriceTv.setText(liveHomepageBean.getData().getUserSetting().getVideoPrice());
                                    binding.voicePriceTv.setText(liveHomepageBean.getData().getUserSetting().getVoicePrice());
                                } else {
                                    // The combined button is used here. callType records which
                                    // call a tap on it starts in startCallIfAvailable.
                                    binding.videoCallLayout.setVisibility(View.GONE);
                                    binding.voiceCallLayout.setVisibility(View.GONE);
                                    binding.callLayout.setVisibility(View.VISIBLE);
                                    if ("0".equals(liveHomepageBean.getData().getUserSetting().getVideoStatus())) {
                                        callType = CallType.VIDEO;
                                        binding.callLayout.setBackgroundResource(R.drawable.bg_page_bottom);
                                        binding.callTypeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_homepage_video, 0, 0, 0);
                                        binding.callTypeTv.setText(CommonUtils.getStringById(R.string.homepage_video));
                                        binding.callPriceTv.setText(liveHomepageBean.getData().getUserSetting().getVideoPrice());
                                    } else if ("0".equals(liveHomepageBean.getData().getUserSetting().getVoiceStatus())) {
                                        callType = CallType.VOICE;
                                        binding.callLayout.setBackgroundResource(R.drawable.bg_page_bottom);
                                        binding.callTypeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_homepage_voice, 0, 0, 0);
                                        binding.callTypeTv.setText(CommonUtils.getStringById(R.string.homepage_voice));
                                        binding.callPriceTv.setText(liveHomepageBean.getData().getUserSetting().getVoicePrice());
                                    } else {
                                        // Neither type is open, so callType STOP makes the
                                        // combined button do nothing. It is greyed out and its
                                        // price cleared.
                                        callType = CallType.STOP;
                                        binding.callLayout.setBackgroundResource(R.color.color_cbcbcb);
                                        binding.callTypeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_homepage_stop, 0, 0, 0);
                                        binding.callTypeTv.setText(CommonUtils.getStringById(R.string.homepage_offline));
                                        binding.callPriceTv.setText("");
                                    }
                                }
                            } else if ("3".equals(answerStatus)) {
                                // Status "3" shows the busy icon and text on a greyed combined
                                // button. callType is not reassigned, but startCallIfAvailable
                                // ignores it unless answerStatus is "1".
                                binding.videoCallLayout.setVisibility(View.GONE);
                                binding.voiceCallLayout.setVisibility(View.GONE);
                                binding.callLayout.setVisibility(View.VISIBLE);
                                binding.callLayout.setBackgroundResource(R.color.color_cbcbcb);
                                binding.callTypeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_homepage_busy, 0, 0, 0);
                                binding.callTypeTv.setText(R.string.homepage_busy);
                            } else if ("0".equals(answerStatus) || "4".equals(answerStatus) || "2".equals(answerStatus)) {
                                // Statuses "0", "4" and "2" show the offline state. Any other
                                // value leaves the bottom bar as the layout or an earlier load set
                                // it.
                                binding.videoCallLayout.setVisibility(View.GONE);
                                binding.voiceCallLayout.setVisibility(View.GONE);
                                binding.callLayout.setVisibility(View.VISIBLE);
                                binding.callLayout.setBackgroundResource(R.color.color_cbcbcb);
                                binding.callTypeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_homepage_stop, 0, 0, 0);
                                binding.callTypeTv.setText(CommonUtils.getStringById(R.string.homepage_offline));
                            }
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    /**
     * Reached only from the throttled combined button for a logged-in viewer. It acts only when
     * answerStatus is "1", starting type 1 for VIDEO or type 2 for VOICE.
     */
    private void startCallIfAvailable() {
        if ("1".equals(answerStatus)) {
            switch (callType) {
                case VIDEO:
                    startCall(1);
                    break;
                case VOICE:
                    startCall(2);
                    break;
                case STOP:
                    break;
            }
        }
    }

    /**
     * Sent here whenever a logged-out viewer taps an action that needs login. It opens
     * CrazyLiveHomeActivity with a bottom slide animation.
     */
    private void openCrazyLive() {
        startActivity(new Intent(this, CrazyLiveHomeActivity.class));
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    /**
     * Switches on the clicked view's id. The ids in the cases are the layout ids behind the
     * binding fields registered in onCreate, so a renamed layout id must be renamed here too.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fansView:
                sendUmengEventSimple("event_livehomepage_fans");
                startActivity(LiveMyFansActivity.createIntent(v.getContext(), nickName));
                break;
            case R.id.attentionView:
                sendUmengEventSimple("event_livehomepage_attention");
                startActivity(LiveMyAttentionActivity.createIntent(v.getContext(), nickName));
                break;
            // The more menu opens the block/report dialog only for a logged-in viewer.
            case R.id.homepage_more_iv:
                if (!isLoggedIn()) {
                    openCrazyLive();
                } else {
                    getBlockDialog().show();
                }
                break;
            case R.id.homepage_edit_iv:
                sendUmengEventSimple("event_livehomepage_completeinfo");
                startActivity(PersonalInformationActivity.createIntent(v.getContext()));
                break;
            // The follow button sends the current nickname to toggleFollow, and is skipped when
            // the nickname is empty.
            case R.id.about_attention_iv:
                if (!isLoggedIn()) {
                    openCrazyLive();
                } else {
                    if (!TextUtils.isEmpty(nickName)) {
                        sendUmengEventSimple("event_livehomepage_attention_other");
                        toggleFollow(nickName);
                    }
                }
                break;
            // The visitor list opens only when visitorEmptyView is GONE, which loadVisitors sets
            // after a non-empty result. The analytics event is sent either way.
            case R.id.visitor_ll:
                if (headerBinding.visitorEmptyView.getVisibility() == View.GONE)
                    startActivity(VisitorActivity.newIntent(v.getContext(), userName));
                sendUmengEventSimple("event_livehomepage_visitor");
                break;
            case R.id.page_visitor_title:
                if (headerBinding.visitorEmptyView.getVisibility() == View.GONE)
                    startActivity(VisitorActivity.newIntent(v.getContext(), userName));
                sendUmengEventSimple("event_livehomepage_visitor");
                break;
            // Same home-screen routing as onBackPressed for push launches, then finish.
            case R.id.homepage_return_iv:
                if (fromPush) {
                    startActivity(IntentFactory.createHomeIntent(LiveHomepageActivity.this));
                }
                finish();
                break;
            // Messaging needs login and a nickname. It passes the avatar, userName and fkid that
            // loadHomepage stored.
            case R.id.homepage_go_letter:
                if (!isLoggedIn()) {
                    openCrazyLive();
                } else {
                    if (!TextUtils.isEmpty(nickName)) {
                        sendUmengEventSimple("event_livehomepage_message");
                        ConversationActivity.startWithUser(v.getContext(), nickName, avatar, userName, fkid);
                    }
                }
                break;
        }
    }

    /**
     * Requests a block or unblock of the nickname and always toasts a non-null reply's message.
     * Only a "0000" code toggles the local blacklist entry, which getBlockDialog reads to pick its
     * label.
     */
    private void blockUser() {
        apiService.blockUser(getUserName2(), nickName)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LiveBlackData>() {
                    @Override
                    public void accept(LiveBlackData baseStatus) {
                        if (baseStatus != null) {
                            showToast(baseStatus.getMessage());
                            if (baseStatus.getCode().equals("0000"))
                                CommonUtils.toggleBlacklist(LiveHomepageActivity.this, nickName, getUserName2());
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    /**
     * Built once by getBlockDialog and reused. blockText is kept so its label can be refreshed
     * each time the dialog is requested.
     */
    private AlertDialog blockDialog;
    private TextView blockText;

    /**
     * Returns the block/report sheet, creating it on first use. Every option dismisses it first.
     * Report opens showReportDialog, and the block line calls blockUser.
     */
    private AlertDialog getBlockDialog() {
        if (blockDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NoBgDialog);
            // Inflated with a null parent because the view is handed to the dialog builder, which
            // attaches it.
            View view = LayoutInflater.from(this).inflate(R.layout.live_homepage_pop_layout, null);
            blockText = (TextView) view.findViewById(R.id.homepage_pop_block_tv);
            builder.setView(view);
            blockDialog = builder.create();
            view.findViewById(R.id.homepage_space).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    blockDialog.dismiss();
                }
            });
            view.findViewById(R.id.homepage_pop_cancel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    blockDialog.dismiss();
                }
            });
            view.findViewById(R.id.homepage_pop_report_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    blockDialog.dismiss();
                    //举报
                    showReportDialog();

                }
            });
            blockText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    blockDialog.dismiss();
                    blockUser();
                }
            });
        }
        // Runs on every call, not only at creation. The block line reads "remove" when the
        // nickname is in the local blacklist for this viewer, and "block" otherwise.
        if (CommonUtils.isInBlacklist(this, nickName, getUserName2())) {
            blockText.setText(R.string.homepage_block_remove);
        } else {
            blockText.setText(CommonUtils.getStringById(R.string.homepage_block));
        }
        return blockDialog;
    }

    /**
     * reportDialog and reportAdapter are created together in showReportDialog. reports is shared
     * by reference with the adapter.
     */
    private AlertDialog reportDialog;
    private ReportAdapter reportAdapter;
    private ArrayList<LiveReportList.DataBean> reports = new ArrayList<>();

    /**
     * 举报dialog
     */
    private void showReportDialog() {

        // The dialog is rebuilt, and the reasons refetched, when it was never built or when the
        // previous fetch left reports empty. In that path it is shown only by loadReportList on
        // success. For example, the first tap builds and fetches, while a later tap with five
        // cached reasons just shows it again.
        if (reportDialog == null || reports.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NoBgDialog);
            View view = LayoutInflater.from(this).inflate(R.layout.live_report_layout, null);
            builder.setView(view);
            reportDialog = builder.create();
            view.findViewById(R.id.report_space).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reportDialog.dismiss();
                }
            });
            view.findViewById(R.id.report_cancel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reportDialog.dismiss();
                }
            });
            // The adapter receives the same reports list object, so loadReportList's clear and
            // addAll are what it displays. Tapping a row sends that row's content and closes the
            // dialog.
            reportAdapter = new ReportAdapter(reports, new ReportAdapter.OnReportClickListener() {
                @Override
                public void onItemClick(int position) {
                    //具体的点击事件
                    sendReport(reports.get(position).getContent());
                    reportDialog.dismiss();
                }
            });
            RecyclerView rv = (RecyclerView) view.findViewById(R.id.report_recyclerView);
            rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
            // The divider colour comes from a colour resource.
            ColorDivider divider = new ColorDivider(this, 0);
            divider.setDividerColor(R.color.color_f1f1f1);
            rv.addItemDecoration(divider);
            rv.setAdapter(reportAdapter);

            loadReportList();
        } else {
            reportDialog.show();
        }
    }

    /**
     * 举报列表
     */
    private void loadReportList() {
        // Fetches the report reasons. Only a "0000" reply fills reports and shows the dialog;
        // other codes just toast the message. It depends on reportAdapter and reportDialog already
        // existing, so it is called only from showReportDialog after both are created.
        apiService.getReportList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<LiveReportList>() {
                    @Override
                    public void accept(LiveReportList reportList) {
                        if (reportList != null) {
                            if ("0000".equals(reportList.getCode())) {
                                // The list is replaced in place rather than reassigned, because
                                // the adapter holds this same object.
                                reports.clear();
                                reports.addAll(reportList.getData());
                                reportAdapter.notifyDataSetChanged();
                                reportDialog.show();
                            } else {
                                showToast(reportList.getMessage());
                            }
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    /**
     * Values that startCallIfAvailable switches on. STOP means the combined call button does
     * nothing.
     */
    private enum CallType {VIDEO, VOICE, STOP}

    /**
     * Lists report reasons inside the report dialog and forwards a tapped row's position to the
     * listener.
     */
    static class ReportAdapter extends BaseRecyclerAdapter<ReportItemBinding> {

        private ArrayList<LiveReportList.DataBean> reports = new ArrayList<>();
        private OnReportClickListener listener;

        public ReportAdapter(ArrayList<LiveReportList.DataBean> reports, OnReportClickListener listener) {
            super(R.layout.live_report_item);
            // The passed list replaces the empty one created at declaration. From here on it is
            // the caller's list, and its later changes show after notifyDataSetChanged.
            this.reports = reports;
            this.listener = listener;
        }

        @Override
        protected void onBindItem(BaseViewHolder<ReportItemBinding> holder, final int position) {
            LiveReportList.DataBean reportListBean = reports.get(position);
            holder.binding.contentTv.setText(reportListBean.getContent());

            // The bound position is captured in the click handler. The listener is optional and
            // null-checked.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null or empty list, otherwise the list size.
            return reports == null || reports.isEmpty() ? 0 : reports.size();
        }

        /**
         * Callback for row taps, receiving the adapter position of the chosen reason.
         */
        interface OnReportClickListener {
            void onItemClick(int position);
        }
    }
}
