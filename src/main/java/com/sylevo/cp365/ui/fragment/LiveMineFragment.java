/*
 * Runs the user's own profile page: a header with avatar, level and counts, a daily sign-in
 * button, on/off switches for video, voice and messages, and video and voice price pickers, plus
 * entries that open other screens. When the activity is created it fetches the price list and
 * builds the picker from it. On every resume while logged in it reloads the user info and the
 * sign-in state. The picker and setPrice share priceType, selectedPriceIndex, priceList and
 * priceViewList: a price click sets priceType, and the picker's confirm button reads the wheel
 * index and posts the matching price. Each switch flips its local status string only after the
 * server answers "0000". The host context must implement OnFragmentInteractionListener, or
 * onAttach throws.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.lib.WheelView;
import com.switter.fk.R;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.data.LiveMineBinding;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.beans.LabelOnlyHolder;
import com.sylevo.cp365.beans.StateChangeEvent;
import com.sylevo.cp365.caibodata.AnswerSetData;
import com.sylevo.cp365.caibodata.CrazyState;
import com.sylevo.cp365.caibodata.EverydayLoginBean;
import com.sylevo.cp365.caibodata.LiveAnswerListData;
import com.sylevo.cp365.caibodata.LiveUserInfo;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.util.ImageLoader;
import com.sylevo.cp365.util.IntentFactory;
import com.sylevo.cp365.ui.activity.ActAsAgentActivity;
import com.sylevo.cp365.ui.activity.ChangeLangueActivity;
import com.sylevo.cp365.ui.activity.FeedBackActivity;
import com.sylevo.cp365.ui.activity.IWantPopularActivity;
import com.sylevo.cp365.ui.activity.LiveHomepageActivity;
import com.sylevo.cp365.ui.activity.LiveMyAttentionActivity;
import com.sylevo.cp365.ui.activity.LiveMyFansActivity;
import com.sylevo.cp365.ui.activity.LiveMyMoneyPacketActivity;
import com.sylevo.cp365.ui.activity.PersonalInformationActivity;
import com.sylevo.cp365.ui.activity.SettingActivity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;

public class LiveMineFragment extends BaseFragment {

    /**
     * Assigned in onCreateView; the network callbacks and click handlers all reach their views
     * through it.
     */
    LiveMineBinding binding;
    /**
     * Null until getUserInfo succeeds; the invite entry passes whatever value it holds at click
     * time.
     */
    private String headUrl;
    /**
     * Display strings that match priceList index for index, including any inserted free entry;
     * these are the picker's wheel items.
     */
    private List<String> priceViewList;
    /**
     * Assigned in onAttach and cleared in onDetach, so showGuide has to check it for null.
     */
    private OnFragmentInteractionListener listener;
    /**
     * 价格类型：1 视频，2 语音
     */
    String priceType = "";
    /**
     * 视频开关（0 开 / -1 关）
     */
    String videoStatus = "";
    /**
     * 语音开关（0 开 / -1 关）
     */
    String voiceStatus = "";
    /**
     * Uses the same "0" open / "-1" closed values as the two fields above. It stays empty until
     * getUserInfo fills it, and the switch click treats empty as unknown and refetches instead of
     * toggling.
     */
    String messageStatus = "";

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static LiveMineFragment newInstance() {
        Bundle args = new Bundle();
        LiveMineFragment fragment = new LiveMineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_livemine, container, false);
        return binding.getRoot();
    }

    //选择价格（语音，视频）
    OptionsPickerView pricePicker;

    /**
     * Written by onOptionsSelect when returnData runs. The same index is read from both priceList
     * and priceViewList, so the two lists must stay the same length.
     */
    int selectedPriceIndex;

    /**
     * Captured when the picker's custom layout is inflated, so it is null until the first
     * successful getPriceList. The price clicks set its text to voice or video, and tapping it
     * cancels the picker.
     */
    TextView priceTypeLabel;

    /**
     * Builds a new picker from the current priceViewList. getPriceList calls it after every
     * successful load, so each reload replaces the previous picker instance.
     */
    private void initPricePicker() {
        pricePicker = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int VideoLevel, int date, int wheelview, View v) {
                // Only the first wheel index matters; the picker has a single column.
                selectedPriceIndex = VideoLevel;
            }
        }).setLayoutRes(R.layout.sel_money_dialog, new CustomListener() {
            @Override
            public void customLayout(View v) {
                WheelView view = (WheelView) v.findViewById(R.id.options1);
                view.setTextSize(20);
                TextView btnOk = (TextView) v.findViewById(R.id.btn_ok);
                btnOk.setText(CommonUtils.getStringById(R.string.mine_ok));
                TextView tv_game = (TextView) v.findViewById(R.id.tv_game);
                //语音密聊和视频密聊
                priceTypeLabel = v.findViewById(R.id.tv_voiceorvideolable);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData fires onOptionsSelect, which stores the wheel position. It
                        // has to run before selectedPriceIndex is read on the next lines, or the
                        // previous selection would be sent.
                        pricePicker.returnData();
                        logEvent(priceType.equals("1") ? "event_video_setprice_confirm" : "event_voice_setprice_confirm");
                        // Sends the raw price, not the display text. For example, with server
                        // prices [10, 20] plus the inserted free entry, index 0 sends "0" and
                        // index 2 sends "20".
                        setPrice(priceList.get(selectedPriceIndex).getPrice());
                        pricePicker.dismiss();
                    }
                });
                // This label is both the title and the cancel action: it dismisses without calling
                // setPrice and logs a cancel event for the current priceType.
                priceTypeLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pricePicker.dismiss();
                        logEvent(priceType.equals("1") ? "event_video_setprice_cancel" : "event_voice_setprice_cancel");
                    }
                });
            }
        }).isDialog(true).setCancelColor(Color.WHITE).setSubmitColor(Color.WHITE).build();
        // Hands the picker the same list object that getPriceList clears and refills.
        pricePicker.setPicker(priceViewList);
        pricePicker.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // Puts the down arrow back on whichever field opened the picker. Type "2" is
                // voice; anything else, including "1", is treated as video.
                if (priceType.equals("2")) {
                    binding.voicePriceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.config_arrow_down, 0);
                } else {
                    binding.videoPriceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.config_arrow_down, 0);
                }
            }
        });
    }


    /**
     * Together with continueLoginDays, this must be non-empty or the sign-in click refreshes the
     * state instead of claiming.
     */
    String todayGainAmount;//金豆数量
    String continueLoginDays;//签到天数
    /**
     * Kept only while today's reward is unclaimed; it is cleared once today is marked as gained.
     */
    String tomorrowGainMoney;//明日领取

    private void refreshSignInState() {
        // Bound to the fragment lifecycle, so a late response after teardown is dropped. A null
        // response or any code other than "0000" leaves the button and all three fields unchanged.
        appClient.getEverydayLoginInfo(getUserId())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EverydayLoginBean>() {
                    @Override
                    public void accept(@NonNull EverydayLoginBean everydayLoginBean) throws Exception {
                        if (everydayLoginBean != null && everydayLoginBean.getCode().equals("0000")) {
                            // "0" means today's reward has not been collected, so the button is
                            // enabled and styled as active. Any other value disables it.
                            if (everydayLoginBean.getCurrentDayIsGain().equals("0")) {//未领取
                                binding.signInTv.setBackgroundResource(R.drawable.bg_signin_on);
                                binding.signInTv.setText(CommonUtils.getStringById(R.string.mine_check_in));
                                binding.signInTv.setEnabled(true);
                                binding.signInTv.setTextColor(getResources().getColor(R.color.color_ffffff));
                                tomorrowGainMoney = everydayLoginBean.getTomorrowGainedMoney();
                            } else {//已领取
                                binding.signInTv.setBackgroundResource(R.drawable.bg_signin_off);
                                binding.signInTv.setText(CommonUtils.getStringById(R.string.mine_checked));
                                binding.signInTv.setEnabled(false);
                                binding.signInTv.setTextColor(Color.parseColor("#BBE3FF"));
                                tomorrowGainMoney = "";
                            }
                            // Stored in both branches so the sign-in dialog can show today's
                            // amount.
                            todayGainAmount = everydayLoginBean.getCurrentDayGainAmount();
                            // An empty day count becomes "0", so the sign-in click's emptiness
                            // check still lets the claim go ahead.
                            continueLoginDays = TextUtils.isEmpty(everydayLoginBean.getContinueLoginDays()) ? "0" : everydayLoginBean.getContinueLoginDays();
                        }
                    }
                }, new ErrorToastConsumer());
    }


    /**
     * Only "0" shows the open icon; "-1", an empty string or any other value shows closed.
     */
    private void updateSwitchIcons() {
        binding.videoSwitchIv.setImageResource(videoStatus.equals("0") ? R.drawable.videoavailable_open : R.drawable.videoavailable_close);
        binding.voiceSwitchIv.setImageResource(voiceStatus.equals("0") ? R.drawable.videoavailable_open : R.drawable.videoavailable_close);
        binding.messageSwitchIv.setImageResource(messageStatus.equals("0") ? R.drawable.videoavailable_open : R.drawable.videoavailable_close);
    }

    /**
     * The server's price entries, possibly with a free entry inserted at index 0 by getPriceList.
     */
    List<LiveAnswerListData.DataBean> priceList;

    //价格设置
    public void setPrice(String price) {
        // The fourth argument is empty for price updates; the switch toggles send their code there
        // with empty price and type instead.
        appClient.updateAnswerSetting(getUserId(), price, priceType, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AnswerSetData>() {
                    @Override
                    public void accept(@NonNull AnswerSetData data) throws Exception {
                        if (data != null) {
                            if (data.code.equals("0000")) {
                                // Writes the display string at the confirmed index into the field
                                // for priceType. Any type other than "1" or "2" updates no text.
                                switch (priceType) {
                                    case "1":
                                        binding.videoPriceTv.setText(priceViewList.get(selectedPriceIndex));
                                        break;
                                    case "2":
                                        binding.voicePriceTv.setText(priceViewList.get(selectedPriceIndex));
                                        break;
                                }
                            } else {
                                // On a non-"0000" reply the field keeps its old text and the
                                // server's message is shown.
                                showToast(data.message);
                            }
                        }
                    }
                }, new ErrorToastConsumer());

    }

    //签到成功弹窗
    public void showSignInDialog(String tomorrowGain) {
        //弹窗提醒
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.NoBgDialog);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent because the builder supplies the dialog's container.
        View view = inflater.inflate(R.layout.dialog_everydaygaingold, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        TextView title = (TextView) view.findViewById(R.id.gained_title_tv);
        title.getPaint().setFakeBoldText(true);
        TextView gainedMoney = (TextView) view.findViewById(R.id.gainedMoney);
        TextView tomorrowGained = (TextView) view.findViewById(R.id.tomorrowGainedMoney);
        // Picks the wording by language. For example, with todayGainAmount "5" the English text
        // reads "You earned 5 coins".
        if (CommonUtils.isDefaultLanguage(getActivity())) {
            gainedMoney.setText("+" + todayGainAmount + "金豆");
            tomorrowGained.setText("明日签到+" + tomorrowGain + "金豆");
        } else {
            gainedMoney.setText("You earned " + todayGainAmount + " coins");
            tomorrowGained.setText("Tomorrow will get " + tomorrowGain + " more");
        }
        // A lambda can capture dialog here because the local is never reassigned.
        view.findViewById(R.id.close_x).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        // 3 秒后自动关闭
        Observable.just("")
                .delay(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        // Runs on the main thread three seconds after the dialog is shown.
                        // bindUntilEvent drops this timer once the view is destroyed.
                        dialog.dismiss();
                    }
                });
    }

    //价格列表
    public void getPriceList() {
        // Runs once from onActivityCreated and again whenever a price field is tapped before a
        // picker exists. A null response or a non-"0000" code leaves the lists and the picker as
        // they were.
        appClient.getAnswerPriceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LiveAnswerListData>() {
                    @Override
                    public void accept(LiveAnswerListData LiveAnswerListData) throws Exception {
                        if (LiveAnswerListData != null && LiveAnswerListData.getCode().equals("0000")) {
                            // Reuses the existing list object, so a picker built earlier keeps a
                            // reference that sees the new contents.
                            if (priceViewList == null) {
                                priceViewList = new ArrayList<>();
                            } else
                                priceViewList.clear();
                            for (LiveAnswerListData.DataBean dataBean : LiveAnswerListData.getData()) {
                                priceViewList.add(dataBean.getPriceView());
                            }
                            priceList = LiveAnswerListData.getData();
                            // If the first server price is not "0", a free entry is prepended to
                            // both lists at the same index to keep them aligned. For example,
                            // server [10, 20] becomes prices [0, 10, 20] and labels [free,
                            // 10-label, 20-label]. An empty server list gets no free entry.
                            if (priceList.size() > 0){
                                if (!priceList.get(0).getPrice().equals("0")) {
                                    priceViewList.add(0, CommonUtils.getStringById(R.string.mine_free));
                                    LiveAnswerListData.DataBean dataBean = new LiveAnswerListData.DataBean();
                                    dataBean.setPrice(0 + "");
                                    dataBean.setPriceView(CommonUtils.getStringById(R.string.mine_free));
                                    priceList.add(0, dataBean);
                                }
                            }
                            // Only reached on success, so pricePicker stays null after a failed
                            // first load.
                            initPricePicker();
                        }
                    }
                }, new ErrorToastConsumer());
    }

    //获取用户信息
    public void getUserInfo() {
        // Called on resume, and also by a switch click whose status is still empty.
        appClient.getLiveUserInfo(getUserId(), getUserName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LiveUserInfo>() {
                    @Override
                    public void accept(@NonNull LiveUserInfo liveUserInfo) throws Exception {
                        if (liveUserInfo != null) {
                            if (liveUserInfo.getCode().equals("0000")) {
                                headUrl = liveUserInfo.getData().getHead();
                                ImageLoader.loadHeadImage(getActivity(), headUrl, binding.headIv, R.drawable.ic_head_default_circle, -1);
                                ImageLoader.loadImage(getActivity(), liveUserInfo.getData().getUser_level(), binding.levelIv, -1, -1);
                                // The displayed name comes from getNickName(), not from this
                                // response.
                                binding.userNameTv.setText(getNickName());
                                binding.userIdTv.setText("ID：" + liveUserInfo.getData().getFKID());
                                signature = liveUserInfo.getData().getSignature();
                                sex = liveUserInfo.getData().getSex();
                                binding.followCountTv.setText(liveUserInfo.getData().getFollowSum());
                                binding.fansCountTv.setText(liveUserInfo.getData().getFansSum());
                                LiveUserInfo.DataBean.UserSetting userSetting = liveUserInfo.getData().getUserSetting();
                                // When the response has no settings, the statuses keep their
                                // previous values, which may still be empty, and the switches keep
                                // refetching on tap.
                                if (userSetting != null) {
                                    binding.voicePriceTv.setText(userSetting.getVoicePrice());
                                    binding.videoPriceTv.setText(userSetting.getVideoPrice());
                                    videoStatus = userSetting.getVideoStatus();
                                    voiceStatus = userSetting.getVoiceStatus();
                                    messageStatus = userSetting.getMsgStatus();
                                    updateSwitchIcons();
                                }
                            } else {
                                // A null response is ignored silently; only a non-"0000" code
                                // shows a toast.
                                showToast(liveUserInfo.getMessage());
                            }
                        }
                    }
                }, new ErrorToastConsumer());
    }
    private String signature;
    private String sex;

    /**
     * Hosts must implement this; onAttach rejects any context that doesn't.
     */
    public interface OnFragmentInteractionListener {
        void onShowGuide();
    }

    public void showGuide() {
        // Does nothing while detached, because onDetach nulls the listener.
        if (listener != null) listener.onShowGuide();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetched here rather than in onResume, so the price list loads once per activity creation
        // unless a price tap triggers a reload.
        getPriceList();//获取价格列表

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time, so the hosting activity has to implement the interface.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so a later showGuide becomes a no-op.
        listener = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LabelOnlyHolder dataHolder) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLevelEvent(StateChangeEvent event) {
        // Reloads the level icon from the stored "userlevel" preference, defaulting to an empty
        // string, rather than fetching the user info again.
        ImageLoader.loadImage(getActivity(), PreferenceUtil.getString(getContext(), "userlevel",""),binding.levelIv, -1, -1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged-out users keep whatever the views already show; no user info or sign-in request
        // is made.
        if (isLogin()) {
            getUserInfo();
            refreshSignInState();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers all click handlers. Homepage, level, invite, settings, attention and sign-in
        // check isLogin first (the first five open the login screen otherwise), while the
        // remaining entries open directly.
        binding.userNameTv.getPaint().setFakeBoldText(true);
        binding.userNameTv.setOnClickListener(v -> {
            startActivity(PersonalInformationActivity.createIntent(v.getContext()));
            logEvent("live_mine_personalInfo");
        });
        binding.applyPopularView.setOnClickListener(v -> {
            startActivity(new Intent(v.getContext(), IWantPopularActivity.class));
            logEvent("live_mine_apply_top");
        });
        binding.applyAgentView.setOnClickListener(v -> {
            //成为家族长
            startActivity(new Intent(getContext(), ActAsAgentActivity.class));
            logEvent("live_mine_apply_agent");
        });
        binding.languageView.setOnClickListener(v -> {
            ChangeLangueActivity.launch(getActivity());
            logEvent("live_mine_language");
        });
        //个人主页
        binding.homepageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the event before the login check, so it is recorded even when the login
                // screen opens instead.
                logEvent("live_mine_personpage");
                if (isLogin()) {
                    startActivity(LiveHomepageActivity.createIntent(getActivity(), getNickName()));
                } else {
                    startActivity(IntentFactory.createLoginIntent(v.getContext()));
                }
            }
        });
        //等级说明
        binding.myLevelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("live_mine_my_level");
                if (isLogin()) {
                    startActivity(CustomWebActivity.createMyLevelIntent(getContext()));
                } else {
                    startActivity(IntentFactory.createLoginIntent(v.getContext()));
                }
            }
        });
        //邀请
        binding.inviteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("live_mine_invite");
                if (isLogin()) {
                    // headUrl can still be null if user info hasn't loaded yet.
                    startActivity(CustomWebActivity.createInviteIntent(getContext(), headUrl));
                } else {
                    startActivity(IntentFactory.createLoginIntent(v.getContext()));
                }
            }
        });
        //设置
        binding.settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("live_mine_setting");
                if (isLogin()) {
                    startActivity(new Intent(v.getContext(), SettingActivity.class));
                } else {
                    startActivity(IntentFactory.createLoginIntent(v.getContext()));
                }
            }
        });
        //关注
        binding.attentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("live_mine_attention");
                if (isLogin()) {
                    startActivity(LiveMyAttentionActivity.createIntent(getContext(), getNickName()));
                } else {
                    startActivity(IntentFactory.createLoginIntent(v.getContext()));
                }
            }
        });
        //粉丝
        binding.fansView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("live_mine_fans");
                // Passes the user name, while the attention entry passes the nickname.
                startActivity(LiveMyFansActivity.createIntent(v.getContext(), getUserName()));
            }
        });
        //意见反馈
        binding.feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("live_mine_feedback");
                startActivity(new Intent(v.getContext(), FeedBackActivity.class));
            }
        });
        //我的钱包
        binding.walletView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("live_mine_wallet");
                // Opens the wallet without a login check.
                LiveMyMoneyPacketActivity.start(v.getContext());
            }
        });
        //签到
        binding.signInTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("live_mine_checkout");
                if (isLogin()) {
                    // If the sign-in data hasn't loaded, this tap only fetches it, and the user
                    // must tap again to claim. Otherwise the current amount and day count are sent
                    // with the claim.
                    if (TextUtils.isEmpty(todayGainAmount) || TextUtils.isEmpty(continueLoginDays)) {
                        refreshSignInState();
                    } else
                        appClient.gainEverydayLoginMoney(getUserId(), todayGainAmount, continueLoginDays, "1").subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<CrazyState>() {
                                    @Override
                                    public void accept(@NonNull CrazyState crazyState) throws Exception {
                                        if (crazyState != null) {
                                            if (crazyState.getCode().equals("0000")) {
                                                // refreshSignInState returns before its response
                                                // arrives, so the dialog receives tomorrowGainMoney
                                                // as set by the earlier refresh, which is the
                                                // unclaimed value.
                                                refreshSignInState();
                                                showSignInDialog(tomorrowGainMoney);
                                            } else {
                                                // On a failed claim the button state is not
                                                // refreshed; only the server message is shown.
                                                showToast(crazyState.getMessage());
                                            }

                                        }
                                    }
                                }, new ErrorToastConsumer());
                }
            }
        });
        //语音开关
        binding.voiceSwitchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty status means user info isn't loaded. This tap fetches it and sends no
                // toggle.
                if (TextUtils.isEmpty(voiceStatus)) {
                    getUserInfo();
                } else {
                    logEvent("live_mine_voicecontrol");
                    // "2" selects the voice switch; the video and message handlers send "1" and
                    // "3". The server changes the setting, and the local value flips only on
                    // success.
                    appClient.updateAnswerSetting(getUserId(), "", "", "2")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<AnswerSetData>() {
                                @Override
                                public void accept(@NonNull AnswerSetData data) throws Exception {
                                    if (data.code.equals("0000")) {
                                        // Flips between "0" and "-1": "0" becomes "-1", and any
                                        // other value becomes "0". The icons then redraw from the
                                        // new value.
                                        voiceStatus = voiceStatus.equals("0") ? "-1" : "0";
                                        updateSwitchIcons();
                                        if (voiceStatus.equals("0")) {
                                            showToast(CommonUtils.getStringById(R.string.mine_voice_open));
                                        } else {
                                            showToast(CommonUtils.getStringById(R.string.mine_voice_close));
                                        }
                                    }
                                }
                            }, new ErrorToastConsumer());

                }
            }
        });
        //视频开关
        binding.videoSwitchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as voice: an empty videoStatus means unknown, so the tap refetches
                // user info instead of toggling.
                if (TextUtils.isEmpty(videoStatus)) {
                    getUserInfo();
                } else {
                    logEvent("live_mine_videocontrol");
                    appClient.updateAnswerSetting(getUserId(), "", "", "1")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<AnswerSetData>() {
                                @Override
                                public void accept(@NonNull AnswerSetData data) throws Exception {
                                    if (data.code.equals("0000")) {
                                        // For example, "-1" becomes "0", and the toast then
                                        // reports video as open.
                                        videoStatus = videoStatus.equals("0") ? "-1" : "0";
                                        updateSwitchIcons();
                                        if (videoStatus.equals("0")) {
                                            showToast(CommonUtils.getStringById(R.string.mine_video_open));
                                        } else {
                                            showToast(CommonUtils.getStringById(R.string.mine_video_close));
                                        }
                                    }
                                }
                            }, new ErrorToastConsumer());

                }
            }
        });
        //消息开关
        binding.messageSwitchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule again: the message toggle is sent only after messageStatus has been
                // loaded.
                if (TextUtils.isEmpty(messageStatus)) {
                    getUserInfo();
                } else {
                    logEvent("live_mine_msgcontrol");
                    appClient.updateAnswerSetting(getUserId(), "", "", "3")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<AnswerSetData>() {
                                @Override
                                public void accept(@NonNull AnswerSetData data) throws Exception {
                                    if (data.code.equals("0000")) {
                                        // The new value decides which toast appears, so the flip
                                        // must happen before the check below.
                                        messageStatus = messageStatus.equals("0") ? "-1" : "0";
                                        updateSwitchIcons();
                                        if (messageStatus.equals("0")) {
                                            showToast(CommonUtils.getStringById(R.string.mine_message_open));
                                        } else {
                                            showToast(CommonUtils.getStringById(R.string.mine_message_close));
                                        }
                                    }
                                }
                            }, new ErrorToastConsumer());

                }
            }
        });
        //语音价格
        binding.voicePriceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the picker opens, so the confirm, cancel and dismiss handlers all act
                // on voice.
                priceType = "2";
                logEvent("live_mine_voiceprice");
                if (pricePicker != null) {
                    if (priceTypeLabel != null) {
                        // Null only if the picker's custom layout has not been inflated yet.
                        priceTypeLabel.setText(CommonUtils.getStringById(R.string.mine_voice));
                    }
                    binding.voicePriceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.config_arrow_up, 0);
                    // The wheel always starts at the first entry, which is the free entry when one
                    // was inserted, not at the current price.
                    pricePicker.setSelectOptions(0);
                    pricePicker.show();
                } else {
                    // Without a picker this tap only loads the list; the picker appears on a later
                    // tap.
                    getPriceList();
                }
            }
        });
        //视频价格
        binding.videoPriceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" routes the confirmed price to the video field in setPrice and resets
                // the video arrow on dismiss.
                priceType = "1";
                logEvent("live_mine_videoprice");
                if (pricePicker != null) {
                    if (priceTypeLabel != null) {
                        priceTypeLabel.setText(CommonUtils.getStringById(R.string.mine_video));
                    }
                    // Resets the wheel to the first entry, as in the voice handler.
                    pricePicker.setSelectOptions(0);
                    binding.videoPriceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.config_arrow_up, 0);
                    pricePicker.show();
                } else {
                    getPriceList();
                }
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both the visibility hint and the login state must be true, and the guide is shown only
        // if the "guide_onevone" preference is set.
        if (getUserVisibleHint() && isLogin()) {
            if (PreferenceUtil.getBoolean(getActivity(), "guide_onevone")) showGuide();
        }
    }

}
