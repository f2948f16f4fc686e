/*
 * Screen for topping up an account: the user picks an amount from a three-column grid and a
 * payment way from a list, then the recharge button sends the request to the matching flow.
 * onCreate wires the adapters, loads the amount grid once and asks whether the user has recharged
 * before. Each onResume reloads the banner pager, gold balance, cash balance, server time and
 * payment ways. The shared fields rmbAmount, selectedWay and systemTime carry the choice into
 * doRecharge. doRecharge either starts an in-app Alipay or WeChat payment, opens another activity,
 * or opens a signed web page through openRechargeWeb. A successful Alipay result can then show a
 * once-a-day phone prompt and a first-recharge hint.
 */
package com.sylevo.cp365.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.switter.fk.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.PaymentByDiyicaiCardActivity;
import com.sylevo.caibo.activity.PaymentByMoblieCardActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.activity.Recharge_UnionPayActivity;
import com.sylevo.caibo.activity.Recharge_UnionPay_NewActivity;
import com.sylevo.caibo.activity.Recharge_Wow;
import com.sylevo.caibo.data.ActivityLiveMyRechargeBinding;
import com.sylevo.caibo.data.LiveRechargeItemValueBinding;
import com.sylevo.caibo.db.NewAccountSkimInfo;
import com.sylevo.cp365.adapter.RechargeWayAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.api.ResponsePacket;
import com.sylevo.cp365.caibodata.DoSaveLeavePhoneData;
import com.sylevo.cp365.caibodata.GoldenMoney;
import com.sylevo.cp365.caibodata.LiveRechargeFirst;
import com.sylevo.cp365.caibodata.LiveRecreationListBannerData;
import com.sylevo.cp365.caibodata.Mine;
import com.sylevo.cp365.caibodata.RechargeValueBean;
import com.sylevo.cp365.caipiaodata.RechargeControl;
import com.sylevo.cp365.caipiaodata.RechargeControl.RechargeWayEntity;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.util.ParamEncoder;
import com.sylevo.pay.alipay.AlipayResult;
import com.sylevo.pay.data.AlipayOrderData;
import com.sylevo.pay.data.WeixinPayData;
import com.sylevo.pay.util.RechargeChecker;
import com.windo.common.CommonTools;
import com.windo.common.util.ObjectUtils;
import com.youle.corelib.adapter.WrapperAdapter;
import com.youle.corelib.adapter.BaseRecyclerAdapter;
import com.youle.corelib.adapter.BaseViewHolder;
import com.youle.corelib.customview.ClickListener;
import com.youle.corelib.util.DensityUtil;
import com.youle.corelib.util.divider.RecyclerDivider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the amount and way selection, the in-flight banner request and the dialogs built lazily
 * after an Alipay payment succeeds.
 */
public class LiveMyRechargeActivity extends BaseActivity {

    /**
     * Row of wayList last chosen; loadRechargeWays uses it to re-mark the same row after a reload,
     * and falls back to 0 when the new list is shorter.
     */
    private int selectedWayIndex;
    private AlertDialog goldHintDialog;
    private TextView goldNumText;
    /**
     * Server time taken from the account info response; openRechargeWeb encodes it as the flag
     * parameter, so it stays null until loadAccountSkimInfo has answered once.
     */
    public String systemTime;
    private TextView goldMsgText;
    private TextView goldHintText;
    private RechargeWayAdapter wayAdapter;
    private WrapperAdapter wrapperAdapter;
    private RechargeValueAdapter valueAdapter;
    /**
     * Cash balance from loadCashBalance, handed to CashFlowActivity when account details are
     * opened; null if tapped before that response arrives.
     */
    private String cashBalance;
    private IWXAPI wxApi;
    /**
     * This field and the five below are copied from the last WeChat order response in
     * rechargeByWeChat and also placed into the PayReq sent to WeChat.
     */
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;
    /**
     * Set to true only when the server reports isRecharged "0"; nothing in this class sets it
     * back, and payHandler reads it to decide whether to show the gold hint.
     */
    private boolean firstRecharge;
    /**
     * Built on first need by setupLeavePhoneDialog and then reused for later payments.
     */
    private AlertDialog leavePhoneDialog;

    /**
     * Asks the server whether this user has recharged before, so a first successful Alipay payment
     * can be followed by the gold hint dialog.
     */
    private void checkFirstRecharge() {
        apiService.getLiveRechargeFirst(getUserName2())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<LiveRechargeFirst>() {
                    @Override
                    public void accept(LiveRechargeFirst response) {
                        // A null response or any code other than "0000" leaves firstRecharge
                        // unchanged.
                        if (response != null && "0000".equals(response.getCode())) {
                            if ("0".equals(response.getData().getIsRecharged())) {
                                firstRecharge = true;
                            }
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    /**
     * Same list instance as the one given to wayAdapter; loadRechargeWays clears and refills it in
     * place so the adapter sees the new rows without being rebuilt.
     */
    private List<RechargeWayEntity> wayList = new ArrayList<>();
    private ArrayList<LiveRecreationListBannerData.DataBean> bannerList = new ArrayList<>();
    ActivityLiveMyRechargeBinding binding;
    /**
     * Shared by reference with RechargeValueAdapter, which reads and flags these items directly.
     */
    private ArrayList<RechargeValueBean.DataBean> valueList = new ArrayList<>();

    private String pendingMode = "-1";
    private String pendingId = "-1";
    /**
     * Starts at "98", the same value loadRechargeValues pre-highlights, so the button text and the
     * highlighted cell agree before the user taps anything.
     */
    private String rmbAmount = "98";
    /**
     * Null until loadRechargeWays fills the list; the recharge button and updateRechargeButton do
     * nothing while it is null.
     */
    private RechargeWayEntity selectedWay = null;

    /**
     * Keeps exactly one way flagged: every entity is cleared, then the tapped one is set. For
     * example, tapping row 2 stores index 2, so the next reload re-marks row 2.
     */
    ClickListener wayClickListener = new ClickListener() {
        @Override
        public void onclick(View view, int position) {
            //切换充值方式
            selectedWayIndex = position;
            selectedWay = wayList.get(position);
            for (RechargeWayEntity entity : wayList) {
                entity.setSelected(false);
            }
            selectedWay.setSelected(true);
            wayAdapter.notifyDataSetChanged();

            // The button text and background depend on the chosen way, so they are refreshed after
            // each switch.
            updateRechargeButton();
        }
    };

    /**
     * Created on the main thread, so Alipay results sent from the background pay thread are
     * handled here where views and dialogs can be touched.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message object is the raw result string from PayTask.pay; it is parsed before
            // the switch, for every message.
            AlipayResult result = new AlipayResult((String) msg.obj);
            switch (msg.what) {
                case 1:
                    String resultStatus = result.getResultStatus();
                    String resultMessage = "";

                    // An empty status shows no toast at all.
                    if (!ObjectUtils.isEmpty((Object) resultStatus)) {
                        if (resultStatus.equals("9000")) {
                            resultMessage = "订单支付成功";

                            // Keeps only the part of the current date-time string before the first
                            // space, so the comparison below changes once per day.
                            String currentTidyTime = CommonTools.getCurrentDateTime().split(" ")[0];
                            String stickoryTidyTime = PreferenceUtil.getString(LiveMyRechargeActivity.this, "key_today_date", "");
                            String stickoryPhoneNum = PreferenceUtil.getString(LiveMyRechargeActivity.this, "key_contactNumber", "");
                            // The phone prompt appears only when the account has no mobile and
                            // none has been saved locally, and at most once per day, because
                            // today's date is stored before the dialog is shown.
                            if (getMobile() == null && TextUtils.isEmpty(stickoryPhoneNum)) {
                                if (!currentTidyTime.equals(stickoryTidyTime)) {
                                    PreferenceUtil.putString(LiveMyRechargeActivity.this, "key_today_date", currentTidyTime);
                                    if (leavePhoneDialog == null) {
                                        setupLeavePhoneDialog();
                                    }
                                    leavePhoneDialog.show();
                                }
                            }
                            // Only the first recharge ever, as reported by checkFirstRecharge, is
                            // followed by the gold hint.
                            if (firstRecharge) {
                                showGoldHintDialog();
                            }
                            sendUmengEventSimple(com.windo.common.EventNames.forPayResult(153, "zhifubao"));
                        } else if (resultStatus.equals("8000")) {
                            resultMessage = "正在处理中";
                        } else if (resultStatus.equals("4000")) {
                            resultMessage = "订单支付失败";
                        } else if (resultStatus.equals("6001")) {
                            resultMessage = "用户中途取消";
                        } else if (resultStatus.equals("6002")) {
                            resultMessage = "网络连接出错";
                        }
                        // A status other than the five handled here still shows a toast, with an
                        // empty message.
                        showToast(resultMessage);
                    }
                default:
                    break;
            }
        }
    };

    /**
     * Needs no extras; the screen loads all of its data itself.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, LiveMyRechargeActivity.class);

        return intent;
    }

    /**
     * After RechargeChecker accepts the amount, requests a WeChat order from the server for
     * rmbAmount, fills a PayReq from the response and hands it to WeChat. The result comes back
     * outside this class.
     */
    private void rechargeByWeChat() {
        if (RechargeChecker.canRecharge(this, rmbAmount)) {
            showProgress("正在联网，请稍后...");
            apiService.getWeixinPayInfo(rmbAmount, getUserName2(), "1", "", "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new Consumer<ResponsePacket>() {
                        @Override
                        public void accept(ResponsePacket o) {
                            dismissProgress();
                            // WeixinPayData.parse turns the raw response stream and code into the
                            // order fields used below.
                            WeixinPayData wxPay = WeixinPayData.parse(o.stream, o.code);
                            partnerId = wxPay.partnerId;
                            prepayId = wxPay.prepayId;
                            packageValue = wxPay.packageValue;
                            nonceStr = wxPay.nonceStr;
                            timeStamp = wxPay.timeStamp;
                            sign = wxPay.sign;

                            PayReq req = new PayReq();
                            req.appId = wxPay.appId;
                            req.partnerId = partnerId;
                            req.prepayId = prepayId;
                            req.nonceStr = nonceStr;
                            req.timeStamp = timeStamp;
                            req.packageValue = packageValue;
                            req.sign = wxPay.sign;

                            // A new IWXAPI is created with the appId from the response, replacing
                            // the one made in onCreate.
                            wxApi = WXAPIFactory.createWXAPI(LiveMyRechargeActivity.this, req.appId);
                            wxApi.sendReq(req);
                        }

                    }, new ErrorToastConsumer(this) {
                        @Override
                        public void showError(Throwable throwable) {
                            super.showError(throwable);
                            dismissProgress();
                        }
                    });

            // Logged whenever the amount check passes, before the request has finished or failed.
            MobclickAgent.onEvent(this, "event_wodecaipiao_chongzhi_fangshi", "微信充值");
        }
    }

    /**
     * After RechargeChecker accepts the amount, asks the server for signed Alipay order info for
     * rmbAmount and passes it to startAlipayPay. The payment result arrives later through
     * payHandler.
     */
    private void rechargeByAlipay() {
        if (RechargeChecker.canRecharge(this, rmbAmount)) {
            showProgress("正在联网，请稍后...");
            apiService.getAlipayInfo(getUserName2(), rmbAmount, "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new Consumer<ResponsePacket>() {
                        @Override
                        public void accept(ResponsePacket o) {
                            dismissProgress();
                            AlipayOrderData alipayPay = AlipayOrderData.parse(o.stream, o.code);
                            startAlipayPay(alipayPay.orderInfo);
                        }

                    }, new ErrorToastConsumer(this) {
                        @Override
                        public void showError(Throwable throwable) {
                            super.showError(throwable);
                            dismissProgress();
                        }
                    });

            // The analytics event records the amount rather than the payment way.
            MobclickAgent.onEvent(this, "event_wodecaipiao_chongzhi_zhifubao_money", rmbAmount);
        }
    }

    /**
     * Builds the hint dialog once and reuses it: the number and message texts are hidden and only
     * the bold hint text is shown. A tap anywhere on it closes it, and it also closes itself after
     * 3000 ms.
     */
    private void showGoldHintDialog() {
        if (goldHintDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NoBgDialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_live_mission_gold, null);
            goldNumText = (TextView) view.findViewById(R.id.gold_num_tv);
            goldMsgText = (TextView) view.findViewById(R.id.gold_msg_tv);
            goldHintText = (TextView) view.findViewById(R.id.gold_hint_tv);

            goldNumText.setVisibility(View.GONE);
            goldMsgText.setVisibility(View.GONE);
            goldHintText.setVisibility(View.VISIBLE);

            goldHintText.getPaint().setFakeBoldText(true);

            builder.setView(view);
            goldHintDialog = builder.create();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goldHintDialog.dismiss();
                }
            });
        }

        goldHintDialog.show();
        // The isShowing check makes the delayed dismiss a no-op if the user already closed the
        // dialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (goldHintDialog != null && goldHintDialog.isShowing()) {
                    goldHintDialog.dismiss();
                }
            }
        }, 3000);
    }

    /**
     * Only passes the result on; the flows started with request code 2 in doRecharge get no extra
     * handling here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data binding inflates the layout and exposes its views as typed fields on binding.
        binding = (ActivityLiveMyRechargeBinding) android.databinding.DataBindingUtil.setContentView(this, R.layout.activity_live_my_recharge);
        // Default WeChat API instance made at startup; rechargeByWeChat replaces it with one built
        // from the order's own appId.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        setTitle(CommonUtils.getStringById( R.string.charge_title));
        binding.wayRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerDivider divider = new RecyclerDivider(this, 0);
        divider.setDividerColor(R.color.color_f1f1f1);

        binding.wayRecyclerView.addItemDecoration(divider);

        wayAdapter = new RechargeWayAdapter(this, wayList, wayClickListener);
        wrapperAdapter = new WrapperAdapter(wayAdapter);
        binding.wayRecyclerView.setAdapter(wrapperAdapter);

        // Amount cells are laid out three per row.
        binding.valueRecyclerView.setLayoutManager(new GridLayoutManager(binding.valueRecyclerView.getContext(), 3));
        valueAdapter = new RechargeValueAdapter(valueList);
        binding.valueRecyclerView.setAdapter(valueAdapter);
        // A tapped amount becomes rmbAmount, and the button text is refreshed to show it.
        valueAdapter.setListener(new RechargeValueAdapter.OnValueSelectListener() {
            @Override
            public void onValueSelected(String rmb) {
                LiveMyRechargeActivity.this.rmbAmount = rmb;
                updateRechargeButton();
            }
        });

        // Way code "6" proceeds with any amount, while every other way needs an amount other than
        // "0". This is the same rule updateRechargeButton uses to style the button.
        binding.rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedWay != null) {
                    if (String.valueOf(6).equals(selectedWay.code)) {
                        doRecharge();
                    } else {
                        if (!"0".equals(rmbAmount)) {
                            doRecharge();
                        }
                    }
                }
            }
        });
        binding.accountDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUmengEventSimple("event_recharge_accountdetail");
                startActivity(CashFlowActivity.createIntent(v.getContext(), cashBalance));
            }
        });

        // The pager listener has empty callbacks, so page changes have no side effects here.
        binding.bannerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // The amount grid and first-recharge check load only once per creation, while onResume
        // reloads the rest on every return to the screen.
        loadRechargeValues();

        checkFirstRecharge();
    }

    /**
     * Stops the banner request as well as ending the lifecycle-bound ones, then logs the close
     * event.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposeRequest();
        sendUmengEventSimple("event_recharge_close");
    }

    /**
     * Runs on first show and after returning from any payment screen, so balances and ways reflect
     * a payment just made. loadRechargeWays shows a progress dialog each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initComponent();
        loadGoldBalance();
        loadCashBalance();
        loadAccountSkimInfo();
        loadRechargeWays();
    }

    /**
     * Holds only the banner request, so disposeRequest can cancel it on the next resume or on
     * destroy.
     */
    Disposable disposable2;

    /**
     * Loads the banner list. Any earlier request still pending is cancelled first, so two resumes
     * in a row do not both fill the pager. The pager is hidden when the code is not "0000" or the
     * list is empty.
     */
    private void initComponent() {

        disposeRequest();

        disposable2 = apiService.getBannerList("102", "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<LiveRecreationListBannerData>() {
                    @Override
                    public void accept(LiveRecreationListBannerData response) {
                        if (response.getCode().equals("0000")) {
                            if (response.getData().size() > 0) {
                                bannerList.clear();
                                bannerList.addAll(response.getData());
                                // A fresh TopicAdapter is set each time, reading the shared
                                // bannerList filled just above.
                                TopicAdapter adapter = new TopicAdapter(bannerList);
                                binding.bannerView.setOffscreenPageLimit(bannerList.size());
                                binding.bannerView.setInterval(5000);
                                binding.bannerView.setAdapter(adapter);
                                // Starting far from zero lets the user swipe backwards too. With 3
                                // banners the start item is 3000, and 3000 % 3 = 0 maps it to the
                                // first banner.
                                binding.bannerView.setCurrentItem(bannerList.size() * 1000, false);
                                // Auto-scroll starts only when there is more than one banner, and
                                // is posted so it runs after the pager has laid out.
                                if (bannerList.size() > 1) {
                                    binding.bannerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            binding.bannerView.startAutoScroll();
                                        }
                                    });
                                }
                            } else {
                                binding.bannerView.setVisibility(View.GONE);
                            }
                        } else {
                            binding.bannerView.setVisibility(View.GONE);
                        }

                    }
                }, new ErrorToastConsumer(this) {
                    @Override
                    public void showError(Throwable throwable) {
                        super.showError(throwable);
                        dismissProgress();
                    }
                });
    }

    /**
     * Sends the typed phone number for this user to the server; on code "0000" the phone dialog
     * closes, otherwise the server message is shown as a toast and the dialog stays open.
     */
    private void showForceLogoutDialog(String phone) {
        apiService.saveLeavePhone(getUserName2(), phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<DoSaveLeavePhoneData>() {
                    @Override
                    public void accept(DoSaveLeavePhoneData response) {

                        if (response != null) {
                            if ("0000".equals(response.getCode())) {
                                leavePhoneDialog.dismiss();
                            } else {
                                showToast(response.getMessage());
                            }
                        }

                    }
                }, new ErrorToastConsumer(this));
    }

    /**
     * Endless banner pager: it reports a huge page count and maps each position back onto the real
     * list by modulo.
     */
    class TopicAdapter extends PagerAdapter {

        List<LiveRecreationListBannerData.DataBean> banners;

        public TopicAdapter(List<LiveRecreationListBannerData.DataBean> bannerItems) {
            banners = bannerItems;
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE pages make the pager effectively endless; an empty list reports 0
            // so nothing is instantiated.
            return banners.size() == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView adView = new ImageView(container.getContext());
            adView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adView.setLayoutParams(params);
            // Maps the virtual position onto the list; for example, position 3001 with 3 banners
            // gives 3001 % 3 = 2, the third banner.
            int pos = banners.size() == 0 ? 0 : position % banners.size();
            final LiveRecreationListBannerData.DataBean banner = banners.get(pos);
            // The image is loaded at screen width by 108dp and cached on disk, with a default
            // picture until it arrives.
            Glide.with(container.getContext())
                    .load(banner.getPicUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(DensityUtil.getScreenWidth(), DensityUtil.dip2px(108))
                    .placeholder(R.drawable.bg_banner_default)
                    .into(adView);
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendUmengEventSimple("event_mygoldbean_banner");

                    // 优先根据 H5优先的链接
                    if (!TextUtils.isEmpty(banner.getH5Url())) {
                        // The user id is appended to the link; a logged-out user is sent as a
                        // single space.
                        String user;
                        if (isLoggedIn())
                            user = getUserName2();
                        else user = " ";
                        String mUrl;
                        // Uses "&" when the link already has a query string and "?" otherwise, so
                        // the parameter joins correctly either way.
                        if (banner.getH5Url().contains("?")) {
                            mUrl = banner.getH5Url() + "&userid=" + user;
                        } else {
                            mUrl = banner.getH5Url() + "?userid=" + user;
                        }
                        // Non-empty share content opens the web page with sharing enabled, using
                        // the banner's share image and text.
                        if (!TextUtils.isEmpty(banner.getShareContent())) {
                            openBannerLink(mUrl, banner.getTitle(), true, banner.getShareImg(), banner.getShareContent());
                        } else {
                            openBannerLink(mUrl, banner.getTitle(), false, "", "");
                        }
                    } else if (!TextUtils.isEmpty(banner.getNickName())) {
                        startActivity(LiveHomepageActivity.createIntent(LiveMyRechargeActivity.this, banner.getNickName()));
                    }
                }
            });
            container.addView(adView);
            return adView;
        }

        /**
         * A null link opens nothing; otherwise a share page or a plain web page is opened with the
         * title.
         */
        private void openBannerLink(String link, String title, boolean isNeedShare, String shareImg, String shareDesc) {
            if (link != null) {
                if (isNeedShare) {
                    Intent intent = CustomWebActivity.createShareIntent(LiveMyRechargeActivity.this, link, link, title, title, shareImg,
                            shareDesc);
                    startActivity(intent);
                } else {
                    Intent intent = CustomWebActivity.createWebIntent(LiveMyRechargeActivity.this, link, title);
                    startActivity(intent);
                }
            }
        }
    }


    /**
     * Opens the server's recharge web page for one payment way and returns its URL, or null when
     * building it throws. It first digests the user, flag, channel, session and sign key into a
     * lowercase encoded sign, then builds the URL with the same fields, the sign, chargeMode and
     * rmbAmount.
     */
    private String openRechargeWeb(String chargeMode) {
        String url = null;

        StringBuilder b = new StringBuilder();
        String username = CaiboApp.getInstance().getCurrentAccount().userName;

        try {
            ParamEncoder encoder = new ParamEncoder();
            String user = encoder.encode(username);
            // systemTime must already be loaded by loadAccountSkimInfo; before that it is encoded
            // as null.
            String flag = encoder.encode(systemTime);
            b.append("username=").append(user);
            b.append("&flag=").append(flag);
            b.append("&sid=").append(CaiboApp.getInstance().getChannelId());
            b.append("&jsessionid=").append(encoder.encode(CaiboApp.getSessionId()));
            // The sign key is part of the digested text only; the URL carries the resulting sign
            // in its place.
            b.append("&signKey=").append("YOUR_SIGN_KEY");

            // The server check depends on the exact field order above, so adding or reordering
            // fields changes the digest.
            String sign = encoder.encode(CommonTools.digest(b.toString()).toLowerCase());

            StringBuilder sb = new StringBuilder(com.sylevo.cp365.api.CaiboApi.server() + "wap/yc365/charge/phone/index2.jsp?");
            sb.append("username=").append(user);
            sb.append("&flag=").append(flag);
            sb.append("&sid=").append(CaiboApp.getInstance().getChannelId());
            sb.append("&jsessionid=").append(encoder.encode(CaiboApp.getSessionId()));
            sb.append("&sign=").append(sign);
            sb.append("&chargeMode=").append(chargeMode);
            sb.append("&amount=").append(rmbAmount);

            // The page is opened before url is assigned, so the returned URL is null whenever this
            // or any earlier step threw.
            startActivity(CustomWebActivity.createSimpleIntent(this, sb.toString()));
            url = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }


    /**
     * Safe to call repeatedly: it acts only on a banner request that exists and has not been
     * disposed.
     */
    private void disposeRequest() {
        if (disposable2 != null && !disposable2.isDisposed()) {
            disposable2.dispose();
        }
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread. Its result
     * string goes back to the main thread through payHandler as message what 1.
     */
    private void startAlipayPay(final String payInfo) {
        Thread payThread = new Thread() {
            public void run() {
                PayTask alipay = new PayTask(LiveMyRechargeActivity.this);
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        payThread.start();
    }

    /**
     * Fetches account info only to keep the server time in systemTime, which openRechargeWeb later
     * signs with.
     */
    private void loadAccountSkimInfo() {
        String user = CaiboApp.getInstance().getCurrentAccount().userName;
        apiService.getAccountSkimInfo(user)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ResponsePacket>() {
                    @Override
                    public void accept(ResponsePacket o) {
                        NewAccountSkimInfo info = NewAccountSkimInfo.parse(o.stream, o.code);

                        systemTime = info.mSystemTime;
                    }

                }, new ErrorToastConsumer(this));
    }

    /**
     * Sends the recharge to the flow for selectedWay.code, which must be a decimal integer string
     * because Integer.parseInt throws otherwise. For most ways isWap "0" means the in-app flow and
     * any other value means the web page. Ways 2, 4 and 7 first require an authenticated account.
     */
    private void doRecharge() {
        String isWap = selectedWay.isWap;
        int way = Integer.parseInt(selectedWay.code);
        sendUmengEventSimple(com.windo.common.EventNames.forRechargeWay(way));
        // Ways 2, 4 and 7 show showCompleteInfoDialog instead of recharging when the account is
        // not authenticated.
        boolean isAuthorized = CaiboApp.getInstance().getCurrentAccount().isAuthentication();

        switch (way) {
            case 1: //支付宝
                if (isWap.equals("0")) {
                    rechargeByAlipay();
                } else {
                    openRechargeWeb(String.valueOf(way));
                }
                MobclickAgent.onEvent(this, "event_wodecaipiao_chongzhi_fangshi", "支付宝");
                break;
            case 2: // 银联卡快充
                if (isAuthorized) {
                    // Unlike the other ways, way 2 opens the web page only when isWap is exactly
                    // "1" and treats every other value as in-app.
                    if (isWap.equals("1")) {
                        openRechargeWeb(String.valueOf(way));
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(this, Recharge_UnionPay_NewActivity.class);
                        intent.putExtra("tag_yinliann", "0");
                        // Request code 2 is the code used for each in-app flow started for a
                        // result here.
                        startActivityForResult(intent, 2);
                    }
                    MobclickAgent.onEvent(this, "event_wodecaipiao_chongzhi_fangshi", "银联卡快充");
                } else {
                    showCompleteInfoDialog();
                }
                break;
            case 3: //银联卡充值
                if (isWap.equals("0")) {
                    Intent intent = new Intent();
                    intent.setClass(this, Recharge_UnionPay_NewActivity.class);
                    intent.putExtra("tag_yinliann", "1");
                    startActivityForResult(intent, 2);
                } else {
                    openRechargeWeb(String.valueOf(way));
                }
                MobclickAgent.onEvent(this, "event_wodecaipiao_chongzhi_fangshi", "银联卡充值");
                break;
            case 4:
                if (isAuthorized) {
                    if (isWap.equals("0")) {
                        startActivityForResult(RechargeDetailsActivity.createIntent(this, 4), 2);
                    } else {
                        openRechargeWeb(String.valueOf(way));
                    }
                    MobclickAgent.onEvent(this, "event_wodecaipiao_chongzhi_fangshi", "信用卡充值");
                } else {
                    showCompleteInfoDialog();
                }
                break;
            case 27:
                // Way 27 always uses the in-app details screen, whatever isWap says.
                startActivityForResult(RechargeDetailsActivity.createIntent(this, 27), 2);
                break;
            case 11: // 淘宝
                if (isWap.equals("0")) {
                    Intent intent = new Intent();
                    // The in-app choice for way 11 opens the server shop page through any app that
                    // handles a VIEW intent.
                    intent.setData(Uri.parse(com.sylevo.cp365.api.CaiboApi.server() + "shop/view_shop.htm"));
                    intent.setAction("android.intent.action.VIEW");
                    startActivity(intent);
                } else {
                    openRechargeWeb(String.valueOf(way));
                }
                MobclickAgent.onEvent(this, "event_wodecaipiao_chongzhi_fangshi", "淘宝充值");
                break;
            case 10: // 联联银通充值
                if (isWap.equals("0")) {
                    startActivityForResult(RechargeDetailsActivity.createIntent(this, 10), 2);
                } else {
                    openRechargeWeb(String.valueOf(way));
                }
                MobclickAgent.onEvent(this, "event_wodecaipiao_chongzhi_fangshi", "联联银通");
                break;
            case 12://联通话费
                if (isWap.equals("0")) {
                    startActivity(new Intent(this, Recharge_Wow.class));
                } else {
                    openRechargeWeb(String.valueOf(way));
                }
                MobclickAgent.onEvent(this, "event_wodecaipiao_chongzhi_fangshi", "联通话费充值");
                break;
            case 7://彩金卡
                if (isAuthorized) {
                    if (isWap.equals("0")) {
                        startActivityForResult(PaymentByDiyicaiCardActivity.createIntent(this), 2);
                    } else {
                        openRechargeWeb(String.valueOf(way));
                    }
                    MobclickAgent.onEvent(this, "event_wodecaipiao_chongzhi_fangshi", "彩金卡充值");
                } else {
                    showCompleteInfoDialog();
                }
                break;
            case 5:  //银联卡语音回拨充值
                if (isWap.equals("0")) {
                    startActivity(Recharge_UnionPayActivity.createIntent(this));
                } else {
                    openRechargeWeb(String.valueOf(way));
                }
                MobclickAgent.onEvent(this, "event_wodecaipiao_chongzhi_fangshi", "银联卡语音回拨充值");
                break;
            case 6: // 充值卡
                if (isWap.equals("0")) {
                    startActivityForResult(PaymentByMoblieCardActivity.createIntent(this, 1), 2);
                } else {
                    openRechargeWeb(String.valueOf(way));
                }
                MobclickAgent.onEvent(this, "event_wodecaipiao_chongzhi_fangshi", "充值卡充值");
                break;
            case 8:
                if (isWap.equals("0")) {
                    startActivity(CustomWebActivity.createBankRemitIntent(this));
                } else {
                    openRechargeWeb(String.valueOf(way));
                }
                MobclickAgent.onEvent(this, "event_wodecaipiao_chongzhi_fangshi", "银行汇款");
                break;
            case 14:  //微信充值
                if (isWap.equals("0")) {
                    rechargeByWeChat();
                } else {
                    openRechargeWeb(String.valueOf(way));
                }
                MobclickAgent.onEvent(this, "event_wodecaipiao_chongzhi_fangshi", "微信充值");
                break;
            case 19:  // 京东支付
                // Ways 19, 20, 21, 22 and 26, and any code without its own case, always go to the
                // web page with that code as chargeMode.
                openRechargeWeb("19");
                MobclickAgent.onEvent(this, "event_wodecaipiao_chongzhi_fangshi", "京东支付");
                break;
            case 22:  //支付宝扫码转账充值
                openRechargeWeb("22");
                MobclickAgent.onEvent(this, "event_wodecaipiao_chongzhi_fangshi", "支付宝扫码转账");
                break;
            case 21:  //微信扫码转账
                openRechargeWeb("21");
                MobclickAgent.onEvent(this, "event_wodecaipiao_chongzhi_fangshi", "微信扫码转账");
                break;
            case 20:  //支付宝转账充值
                openRechargeWeb("20");
                MobclickAgent.onEvent(this, "event_wodecaipiao_chongzhi_fangshi", "支付宝转账");
                break;
            case 26:
                openRechargeWeb("26");
                break;
            default:
                openRechargeWeb(String.valueOf(way));
                break;
        }
    }

    /**
     * Builds the phone prompt. A number counts as valid only when it starts with "1" and has
     * exactly 11 characters. The text watcher toggles the OK button's look and enabled state, and
     * the click handler checks again before sending.
     */
    private void setupLeavePhoneDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NoBgDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_leave_phone, null, false);
        builder.setView(view);
        leavePhoneDialog = builder.create();

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendUmengEventSimple("event_mygoldbean_leave_phone_cancel");
                leavePhoneDialog.dismiss();
            }
        });

        final EditText phoneInput = (EditText) view.findViewById(R.id.et_num);
        final TextView okButton = (TextView) view.findViewById(R.id.tv_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeating the check on click means an invalid number gets a toast instead of
                // being sent.
                if (phoneInput.getText().toString().startsWith("1") && phoneInput.getText().length() == 11) {
                    sendUmengEventSimple("event_mygoldbean_leave_phone_commit");
                    showForceLogoutDialog(phoneInput.getText().toString());
                } else {
                    showToast("手机号有误，请输入正确号码");
                }
            }
        });
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, "1381234567" has 10 characters and keeps OK disabled; one more
                // digit enables it.
                if (phoneInput.getText().toString().startsWith("1") && phoneInput.getText().length() == 11) {
                    okButton.setBackgroundResource(R.drawable.ic_login_go_ok);
                    okButton.setEnabled(true);
                } else {
                    okButton.setEnabled(false);
                    okButton.setBackgroundResource(R.drawable.bg_leave_phone_nor);
                }
            }
        });
    }

    /**
     * Reloads the payment ways and restores the selection. A null control or a state key of "-"
     * returns early after the progress dialog is closed, so the old list and selection stay in
     * place.
     */
    private void loadRechargeWays() {
        showProgress("正在联网...请稍等");
        apiService.getRechargeControl(CaiboApp.getInstance().getCurrentAccount().userName, "")
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ResponsePacket>() {
                    @Override
                    public void accept(ResponsePacket o) {
                        dismissProgress();
                        RechargeControl control = RechargeControl.parse(o.stream, o.code);

                        if (control == null || control.getStateKey().trim().equals("-")) {
                            return;
                        }

                        wayList.clear();
                        wayList.addAll(control.getList());
                        // On the first load, or when the remembered index is past the end, the
                        // top way is picked; an empty list leaves nothing selected. Later loads
                        // re-mark the row at the remembered index and take selectedWay from the
                        // new list.
                        if (wayList.isEmpty()) {
                            selectedWay = null;
                        } else if (selectedWay == null || selectedWayIndex >= wayList.size()) {
                            selectedWayIndex = 0;
                            wayList.get(0).setSelected(true);
                            selectedWay = wayList.get(0);
                        } else {
                            wayList.get(selectedWayIndex).setSelected(true);
                            selectedWay = wayList.get(selectedWayIndex);
                        }
                        wayAdapter.notifyDataSetChanged();

                        // The button is restyled for whichever way ended up selected, including
                        // the fallback to the first row.
                        updateRechargeButton();

                    }

                }, new ErrorToastConsumer(this) {
                    @Override
                    public void showError(Throwable throwable) {
                        super.showError(throwable);
                        dismissProgress();
                    }
                });
    }

    /**
     * Shows the gold balance; a null response or a code other than "0000" leaves the previous
     * text.
     */
    private void loadGoldBalance() {
        apiService.getGoldenMoney(getUserName2())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<GoldenMoney>() {
                    @Override
                    public void accept(GoldenMoney response) {
                        if (response != null && "0000".equals(response.getCode())) {
                            binding.goldAmountText.setText(response.getData().getGold_amount());
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    /**
     * Loads the amount grid and flags the "98" entry as selected, matching the default rmbAmount.
     * If the list has no "98", no cell is highlighted although rmbAmount still holds "98".
     */
    private void loadRechargeValues() {
        apiService.getRechargeValues()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<RechargeValueBean>() {
                    @Override
                    public void accept(RechargeValueBean response) {
                        if (response != null && "0000".equals(response.getCode())) {
                            valueList.clear();
                            for (RechargeValueBean.DataBean value : response.getDataList_a()) {
                                if ("98".equals(value.getRMB())) {
                                    value.setSelected(true);
                                }
                                valueList.add(value);
                            }
                            valueAdapter.notifyDataSetChanged();
                        }
                    }

                }, new ErrorToastConsumer(this));
    }

    /**
     * Stores the cash balance for the account details screen; a failed or non-"0000" response
     * keeps the old value.
     */
    private void loadCashBalance() {

        apiService.getMine(getUserName2())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Mine>() {
                    @Override
                    public void accept(Mine response) {
                        if (response != null && "0000".equals(response.getCode())) {
                            cashBalance = response.getData().getHas_cash();
                        }
                    }

                }, new ErrorToastConsumer(this));
    }

    /**
     * For way code "6" only the background turns active and the text is left as it was. For other
     * ways a non-"0" amount is formatted into the confirm text, for example "98" fills the
     * placeholder of charge_pay_comfirm; "0" switches to the inactive background and leaves the
     * text unchanged.
     */
    private void updateRechargeButton() {
        if (selectedWay != null) {
            if (String.valueOf(6).equals(selectedWay.code)) {
                binding.rechargeButton.setBackgroundResource(R.drawable.ic_login_go_ok);
            } else {
                if (!"0".equals(rmbAmount)) {
                    binding.rechargeButton.setText(String.format(CommonUtils.getStringById(R.string.charge_pay_comfirm), rmbAmount));
                    binding.rechargeButton.setBackgroundResource(R.drawable.ic_login_go_ok);
                } else {
                    binding.rechargeButton.setBackgroundResource(R.drawable.bg_btn_sports_wallet_off);
                }
            }

        }
    }


    /**
     * Grid adapter for the amounts; selection lives in each item's selected flag, and at most one
     * is set after any tap.
     */
    static class RechargeValueAdapter extends BaseRecyclerAdapter<LiveRechargeItemValueBinding> {

        interface OnValueSelectListener {
            void onValueSelected(String value);
        }

        private OnValueSelectListener listener;
        /**
         * Replaced in the constructor by the activity's list, so both sides see the same items.
         */
        private ArrayList<RechargeValueBean.DataBean> items = new ArrayList<>();

        public RechargeValueAdapter(ArrayList<RechargeValueBean.DataBean> dataList) {
            super(R.layout.live_recharge_item_value);
            items = dataList;
        }

        public void setListener(OnValueSelectListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onBindItem(BaseViewHolder<LiveRechargeItemValueBinding> holder, int position) {
            final RechargeValueBean.DataBean item = items.get(position);
            holder.binding.goldText.setText(item.getGOLD() + CommonUtils.getStringById( R.string.app_bean));
            holder.binding.rmbText.setText(item.getRMB());
            TextPaint paint = holder.binding.rmbText.getPaint();
            if (item.isSelected()) {
                holder.binding.itemLayout.setBackgroundResource(R.drawable.bg_recharge_item_on);
                paint.setFakeBoldText(true);
                holder.binding.unitText.setTextColor(Color.parseColor("#ffffff"));
                holder.binding.rmbText.setTextColor(Color.parseColor("#ffffff"));
                holder.binding.goldText.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.binding.itemLayout.setBackgroundResource(R.drawable.bg_live_recharge_item_off);
                paint.setFakeBoldText(false);
                holder.binding.unitText.setTextColor(Color.parseColor("#333333"));
                holder.binding.rmbText.setTextColor(Color.parseColor("#333333"));
                holder.binding.goldText.setTextColor(Color.parseColor("#999999"));
            }
            // A tap clears every item's flag, marks this one, logs the amount, rebinds the whole
            // grid and passes the RMB string to the listener, if one is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (RechargeValueBean.DataBean item : items) {
                        item.setSelected(false);
                    }
                    MobclickAgent.onEvent(v.getContext(), "event_recharge_money", item.getRMB());
                    item.setSelected(true);
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onValueSelected(item.getRMB());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null or empty list reports no cells.
            return items != null && !items.isEmpty() ? items.size() : 0;
        }
    }

}
