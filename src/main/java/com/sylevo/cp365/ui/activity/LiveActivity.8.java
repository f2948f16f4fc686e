package com.sylevo.cp365.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.m;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.sylevo.caibo.data.ActivityLiveBinding;
import com.sylevo.caibo.data.LiveCloseHostGiftBinding;
import com.sylevo.caibo.data.ReportItemBinding;
import com.sylevo.cp365.adapter.LiveGiftPagerAdapter;
import com.sylevo.cp365.beans.LiveExitEvent;
import com.sylevo.cp365.caibodata.AccessRoomData;
import com.sylevo.cp365.caibodata.DropOutRoomData;
import com.sylevo.cp365.caibodata.LiveGiftBean;
import com.sylevo.cp365.caibodata.LiveReportList;
import com.sylevo.cp365.caibodata.RedPackage;
import com.sylevo.cp365.customview.LiveHorsePopwindow;
import com.sylevo.cp365.util.NumberUtils;
import com.sylevo.cp365.util.ImageLoader;
import com.sylevo.cp365.util.CountDownTimerBase;
import com.sylevo.cp365.suixinbo.customviews.ScreenBombPopWindow;
import com.sylevo.cp365.suixinbo.chat2.views.LiveGiftCallback;
import com.sylevo.cp365.suixinbo.chat2.views.LiveMessageCallback;
import com.sylevo.cp365.suixinbo.chat2.views.LiveEventListener;
import com.sylevo.cp365.suixinbo.chat2.LiveLoginManager;
import com.sylevo.cp365.suixinbo.common.LiveRoomState;
import com.sylevo.cp365.ui.fragment.LiveStatisticsFragment;
import com.sylevo.cp365.ui.fragment.LiveTextFragment;
import com.youle.corelib.adapter.BaseRecyclerAdapter;
import com.youle.corelib.adapter.BaseViewHolder;
import com.youle.corelib.util.DisplayUtils;
import com.youle.corelib.util.decoration.DividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveActivity extends BaseActivity implements WbShareCallback, LiveEventListener, LiveGiftCallback, LiveMessageCallback {

    private static final String TAG = LiveActivity.class.getSimpleName();

    /**
     * Closes countdownDialog when time runs out, unless the activity is finishing. A tick that
     * finds the activity finishing cancels the timer, so no further ticks or finish follow.
     */
    class CountDownHelper extends CountDownTimerBase {
        public CountDownHelper(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (!isFinishing() && countdownDialog != null) {
                countdownDialog.dismiss();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (isFinishing()) {
                cancel();
            }
        }
    }

    /**
     * Receives share results. Only a completed share goes on to onShareEvent.
     */
    private class ShareListener implements IUiListener {
        @Override
        public void onCancel() {
            showToast("取消分享");
        }

        @Override
        public void onComplete(Object response) {
            showToast("分享成功");
            onShareEvent(null);
        }

        @Override
        public void onError(UiError uiError) {
            showToast("分享失败");
        }
    }

    private LiveLoginManager messageSender;

    ActivityLiveBinding binding;

    private Tencent tencent;

    LiveHorsePopwindow horsePopwindow;

    boolean flag;
    int state;
    int position;

    LiveTextFragment liveTextFragment;
    LiveStatisticsFragment liveStatisticsFragment;

    ConnectivityManager connectivityManager;

    private boolean hasNewMessages = false;

    private Timer timer = new Timer();
    /**
     * A daemon Timer, whose thread does not keep the process alive. It runs the red packet
     * countdown task.
     */
    private Timer delayTimer = new Timer(true);

    private boolean isLiving = false;

    private String anchorAvatarUrl = "";
    private String liveStatus2 = "0";//用户是否订阅此直播间提醒 0未订阅 1订阅

    int counter = 0;

    private ReportAdapter reportAdapter;
    private AlertDialog reportDialog;
    private ArrayList<LiveReportList.DataBean> reportList = new ArrayList<>();

    private String dropOutType = "";

    private CloseHostGiftAdapter closeGiftAdapter;
    private ArrayList<DropOutRoomData.DataBean.GiftEntity> closeGiftList = new ArrayList<>();
    private RecyclerView giftRecycler;

    private HeartBeatTask heartbeatTask;

    private Bitmap shareBitmap;
    private Bitmap shareBitmap2;

    private String roomId;

    Handler handler = new Handler();
    int index = 0;

    LiveGiftPagerAdapter giftPagerAdapter;


    ScreenBombPopWindow screenBombPopWindow;


    /**
     * Pending win banner payloads for type 3. isCarIdle is true when nothing from this queue is
     * playing.
     */
    private List<String> carQueue = new ArrayList<>();
    private boolean isCarIdle=true;




    /**
     * Pending gift animations. isGiftPlaying is true while the head item is being shown.
     */
    private ArrayList<LiveGiftBean.DataBean> giftQueue = new ArrayList<>();
    private boolean isGiftPlaying = false;


    /**
     * Lists gifts as image plus "x<count>". The adapter keeps the list it is given rather than a
     * copy of it.
     */
    static class CloseHostGiftAdapter extends BaseRecyclerAdapter<LiveCloseHostGiftBinding> {

        private ArrayList<DropOutRoomData.DataBean.GiftEntity> giftList = new ArrayList<>();

        public CloseHostGiftAdapter(ArrayList<DropOutRoomData.DataBean.GiftEntity> giftList) {
            super(com.switter.fk.R.layout.live_close_host_gift);
            this.giftList = giftList;
        }

        @Override
        protected void bindItem(BaseViewHolder<LiveCloseHostGiftBinding> holder, int position) {
            DropOutRoomData.DataBean.GiftEntity entity = giftList.get(position);
            holder.binding.giftCountTv.setText("x" + entity.getGift_count());
            ImageLoader.load(holder.binding.giftIv.getContext(), entity.getGift_img(), holder.binding.giftIv,
                    com.switter.fk.R.drawable.ic_head_default, -1, new com.bumptech.glide.load.g[0]);
        }

        @Override
        public int getItemCount() {
            // A null or empty list yields zero rows.
            return giftList != null && !giftList.isEmpty() ? giftList.size() : 0;
        }
    }

    /**
     * Reports clicks by the position bound to the row.
     */
    static class ReportAdapter extends BaseRecyclerAdapter<ReportItemBinding> {

        private ArrayList<LiveReportList.DataBean> reportList = new ArrayList<LiveReportList.DataBean>();
        private OnReportClickListener clickListener;

        public ReportAdapter(ArrayList<LiveReportList.DataBean> reportList, OnReportClickListener l) {
            super(com.switter.fk.R.layout.live_report_item);
            this.reportList = reportList;
            this.clickListener = l;
        }

        interface OnReportClickListener {
            void onItemClick(int position);
        }

        @Override
        protected void bindItem(BaseViewHolder<ReportItemBinding> holder, final int position) {
            LiveReportList.DataBean gift = reportList.get(position);
            holder.binding.contentTv.setText(gift.getContent());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.onItemClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return reportList != null && !reportList.isEmpty() ? reportList.size() : 0;
        }
    }

    /**
     * The dialog is rebuilt, and the report reasons fetched again, whenever none have been loaded
     * yet. Only a built dialog with a non-empty list is shown again directly. The build branch
     * itself does not call show().
     */
    private void showReportDialog(final String userId) {
        if (reportDialog == null || reportList.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, com.switter.fk.R.style.NoBgDialog);
            View view = LayoutInflater.from(this).inflate(com.switter.fk.R.layout.live_report_layout, null);
            builder.setView(view);

            reportDialog = builder.create();
            View space = view.findViewById(com.switter.fk.R.id.report_space);
            space.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportDialog.dismiss();
                }
            });
            view.findViewById(com.switter.fk.R.id.report_cancel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportDialog.dismiss();
                }
            });


            // The adapter holds the same reportList instance, so reasons added to it by
            // loadReportList appear once the adapter is notified.
            reportAdapter = new ReportAdapter(reportList, new ReportAdapter.OnReportClickListener() {
                @Override
                public void onItemClick(int position) {
                    reportRoom(reportList.get(position).getContent(), userId);
                    reportDialog.dismiss();
                }
            });
            RecyclerView recycler = (RecyclerView) view.findViewById(com.switter.fk.R.id.report_recyclerView);
            recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
            DividerItemDecoration decoration = new DividerItemDecoration(this, 0);
            decoration.setColorRes(com.switter.fk.R.color.color_f1f1f1);
            recycler.addItemDecoration(decoration);
            recycler.setAdapter(reportAdapter);
            loadReportList();
        } else {
            reportDialog.show();
        }
    }

    /**
     * Returns a 14-digit local time stamp in the pattern yyyyMMddhhmmss, where hh is the 01-12
     * hour field.
     */
    public static String getCurrentTimeString() {
        Date date = new Date();
        SimpleDateFormat matter1 = new SimpleDateFormat("yyyyMMddhhmmss");
        String nowTime = matter1.format(date);
        return nowTime;
    }


    /**
     * isbind is "0" unless the room is muted, in which case the host name is sent. Room fields are
     * copied from the reply only when state is "1" and the reply has data.
     */
    private void requestAccessRoom(final String state) {
        String isbind = "0";
        if (isRoomMuted()) {
            isbind = LiveRoomState.getHostName();
        }
        ApiClient.accessRoom(getUserId2(), getUserName2(), LiveRoomState.getAnchorId(), LiveRoomState.getRoomId(), roomId, state, anchorAvatarUrl, isbind)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AccessRoomData>() {
                    @Override
                    public void accept(AccessRoomData accessRoomData) throws Exception {
                        if (accessRoomData != null) {
                            // A "0001" reply from a room that has a pay status, for someone who is
                            // neither the anchor nor a certified user, closes the room. If the
                            // message session is live it is exited first, then the activity
                            // finishes and LiveExitEvent is posted.
                            if (!TextUtils.isEmpty(LiveRoomState.getPayStatus()) && !isAnchorRoom() && !isCertifiedUser() && "0001".equals(accessRoomData.getCode())) {
                                if (isLiving && messageSender != null) {
                                    messageSender.exit();
                                }

                                finish();
                                EventBus.getDefault().post(new LiveExitEvent());
                            } else {
                                if ("1".equals(state) && accessRoomData.getData() != null) {
                                    // anchorAvatarUrl is sent on every later accessRoom call, so
                                    // this value replaces what the next request carries.
                                    anchorAvatarUrl = accessRoomData.getData().getDerailsId();
                                    liveStatus2 = accessRoomData.getData().getRemind();
                                    if (isAnchorRoom()) {
                                        // Empty charm, or one that parses to zero such as "0" or
                                        // "0.00", shows the placeholder text instead of a number.
                                        if (TextUtils.isEmpty(accessRoomData.getData().getCharm()) || (0.0 == NumberUtils.parseDouble(accessRoomData.getData().getCharm(), 0.0))) {
                                            binding.giftCountTv.setText("魅力有待发现");
                                        } else {
                                            binding.giftCountTv.setText("魅力·" + accessRoomData.getData().getCharm());
                                        }
                                        if ("1".equals(liveStatus2)) {
                                            binding.topTitleTv.setText("已设置提醒");
                                        } else {
                                            binding.topTitleTv.setText("开播提醒");
                                        }
                                    }
                                    binding.hostIdTv.setText("ID:" + accessRoomData.getData().getId());
                                }

                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Request errors are ignored, and the views keep whatever they showed before.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Draws a win banner from a JSON payload. Types 1 and 4 share one layout, type 2 has its own,
     * and type 3 plays an SVGA animation. Any other type, or type 3 with a missing field, shows
     * nothing. Bad JSON or a bad image URL is only logged.
     */
    private void showWinScreen(String winScreeninfo) {

        try {
            JSONObject json = new JSONObject(winScreeninfo);
            String type = json.optString("type");
            String user_img = json.optString("user_img");
            String user_name = json.optString("user_name");
            json.optString("nick_img");
            String nick_name = json.optString("nick_name");
            String message_1 = json.optString("message_1");
            String message_2 = json.optString("message_2");
            String message_3 = json.optString("message_3");
            String name = json.optString("name");
            String images = json.optString("images");
            String amount = json.optString("amount");
            String amount_unit = json.optString("amount_unit");
            Log.d("飘屏", "解析成功" + json.toString());

            if (type.equals("1") || type.equals("4")) {
                final View view = getLayoutInflater().inflate(com.switter.fk.R.layout.view_layout_win_screen_type1, null);
                ImageView top = (ImageView) view.findViewById(com.switter.fk.R.id.top);
                ImageView head = (ImageView) view.findViewById(com.switter.fk.R.id.head);
                TextView text = (TextView) view.findViewById(com.switter.fk.R.id.text);
                if (!TextUtils.isEmpty(user_img)) {
                    ImageLoader.loadCircle(head.getContext(), user_img, head, com.switter.fk.R.drawable.ic_head_default, com.switter.fk.R.drawable.ic_head_default);
                }
                if (!TextUtils.isEmpty(images)) {
                    ImageLoader.load(top.getContext(), images, top, -1, -1, new com.bumptech.glide.load.g[0]);
                }
                // The text is set only when all seven fields are non-empty. Otherwise the banner
                // still slides in with the layout's own text.
                if (!TextUtils.isEmpty(message_1) && !TextUtils.isEmpty(user_name) && !TextUtils.isEmpty(message_2) && !TextUtils.isEmpty(message_3) && !TextUtils.isEmpty(amount) && !TextUtils.isEmpty(amount_unit) && !TextUtils.isEmpty(name)) {

                    text.setText(spanHelper.toSpanned(message_1 + spanHelper.colorText("#f95133", DisplayUtils.sp2px(12), user_name) + message_2 + name + "\n" + message_3 + spanHelper.colorText("#f2da38", DisplayUtils.sp2px(12), amount + amount_unit)));
                }
                binding.llScreen.addView(view);
                Log.d("飘屏", "开始动画");
                binding.llScreen.setVisibility(View.VISIBLE);
                // Start offset for the slide is screen width + 500dp − measured text width. For
                // example, at 1080px wide and density 3, 1080 + 1500 − 300 = 2280px. The width
                // comes from a default Paint, not from the TextView's text size.
                int width = measureTextWidth(user_name + message_1 + nick_name + message_2+name);
                int right = DisplayUtils.getScreenWidth()+DisplayUtils.dip2px(500)-width;
                slideAndHide(binding.llScreen, right, 0, 0, 0, 4000, 0, false);

            } else if (type.equals("2")) {
                View view = getLayoutInflater().inflate(com.switter.fk.R.layout.view_layout_win_screen_type2, null);
                RelativeLayout rl_bg =(RelativeLayout) view.findViewById(com.switter.fk.R.id.rl_bg);
                LinearLayout.LayoutParams rl_params = (LinearLayout.LayoutParams) rl_bg.getLayoutParams();
                // Pushes the type 2 banner 55dp down from the top of its container.
                rl_params.setMargins(0,DisplayUtils.dip2px(55),0,0);
                rl_bg.setLayoutParams(rl_params);
                ImageView head = (ImageView) view.findViewById(com.switter.fk.R.id.head);
                TextView text = (TextView) view.findViewById(com.switter.fk.R.id.text);
                if (!TextUtils.isEmpty(user_img)) {
                    ImageLoader.loadCircle(head.getContext(), user_img, head, com.switter.fk.R.drawable.ic_head_default, com.switter.fk.R.drawable.ic_head_default);
                }
                if (!TextUtils.isEmpty(message_1) && !TextUtils.isEmpty(user_name) && !TextUtils.isEmpty(nick_name) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(message_2) && !TextUtils.isEmpty(amount) && !TextUtils.isEmpty(amount_unit)) {
                    text.setText(spanHelper.toSpanned(spanHelper.colorText("#f95133", DisplayUtils.sp2px(12), user_name) + message_1 + "\n" + spanHelper.colorText("#f95133", DisplayUtils.sp2px(12), nick_name) + message_2 + amount + amount_unit + name));
                }
                binding.llScreen.addView(view);
                Log.d("飘屏", "开始动画");
                binding.llScreen.setVisibility(View.VISIBLE);
                int width = measureTextWidth(user_name + message_1);
                int right = DisplayUtils.getScreenWidth()+DisplayUtils.dip2px(500)-width;
                slideAndHide(binding.llScreen, right, 0, 0, 0, 4000, 0, false);
            } else if (type.equals("3") && !TextUtils.isEmpty(images) && !TextUtils.isEmpty(user_img) && !TextUtils.isEmpty(message_1) && !TextUtils.isEmpty(user_name) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(message_2)) {
                // Type 3 plays an SVGA animation loaded from the given url
                binding.ivScreen.setVisibility(View.VISIBLE);

                com.opensource.svgaplayer.f parser = new com.opensource.svgaplayer.f(this);
                setSvgaUrlLoader(parser);
                parser.a(new URL(images), new com.opensource.svgaplayer.f.b_2() {
                    @Override
                    public void a(@NotNull m videoItem) {
                        binding.llScreen.setVisibility(View.VISIBLE);
                        com.opensource.svgaplayer.d drawable = new com.opensource.svgaplayer.d(videoItem, buildSvgaEntity(user_img, spanHelper.toSpanned(spanHelper.colorText("#f95133", DisplayUtils.sp2px(12), user_name) + spanHelper.colorText("#FFFFFF", DisplayUtils.sp2px(12), message_1 + name + message_2))));

                        binding.ivScreen.setImageDrawable(drawable);
                        // One loop only, so the finish callback below fires once per item.
                        binding.ivScreen.setLoops(1);

                        binding.ivScreen.setCallback(new com.opensource.svgaplayer.b_2() {
                            @Override
                            public void a() {
                                binding.ivScreen.a(true);
                                binding.ivScreen.setVisibility(View.GONE);
                                Log.d("飘屏", "overcar");
                                Log.d("飘屏size,,removecar",""+carQueue.size() );
                                // Drops the item whose animation just ended. The head of carQueue
                                // is always the one playing, so the next entry becomes the new
                                // head and is shown from here. isCarIdle is set back to true only
                                // once the queue is empty.
                                carQueue.remove(0);

                                // Play the next queued item, or mark the queue idle
                                if (carQueue.size() > 0&&!isFinishing()) {
                                    showWinScreen(carQueue.get(0));
                                }

                                if(carQueue.size() ==0){
                                    isCarIdle=true;
                                }

                            }


                            @Override
                            public void a(int i, double v) {

                            }

                            @Override
                            public void b() {

                            }
                        });
                        binding.ivScreen.a();
                        Log.d("飘屏", "开始动画");
                    }

                    @Override
                    public void a() {

                    }
                });
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (MalformedURLException e2) {
            e2.printStackTrace();
        }


    }

    /**
     * Rounds half up, so 37.4 gives 37 and 37.5 gives 38. Math.max keeps a negative measure from
     * going below zero.
     */
    private int measureTextWidth(String txt) {
        Paint p = new Paint();
        float baseWidth = p.measureText(txt);
        return (int) (Math.max(baseWidth, 0) + 0.5);
    }

    /**
     * Only a "0000" reply goes on to onDropOutResult. Any other code, a null reply or a request
     * error just closes the activity.
     */
    private void requestDropOutRoom(String isbind) {
        ApiClient.dropOutRoom(getUserId2(), getUserName2(), LiveRoomState.getRoomId(), roomId, isbind, dropOutType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DropOutRoomData>() {
                    @Override
                    public void accept(DropOutRoomData dropOutRoomData) throws Exception {
                        if (dropOutRoomData != null && "0000".equals(dropOutRoomData.getCode())) {
                            onDropOutResult(dropOutRoomData, null);
                        } else {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finish();
                    }
                });
    }


    /**
     * Created once and reused for every later bomb message.
     */
    private void showScreenBomb(String som) {
        if (screenBombPopWindow == null) {
            screenBombPopWindow = new ScreenBombPopWindow(this);
        }
        screenBombPopWindow.show(binding.bottomLineView, som);
    }


    /**
     * An empty location adds nothing and only retries starting playback. isGiftPlaying keeps a
     * single gift animation running. The head of giftQueue is played, and message 0 is posted to
     * giftHandler 5000 ms later.
     */
    private void enqueueGiftAnimation(String location) {
        if (!TextUtils.isEmpty(location))
            giftQueue.add(new LiveGiftBean.DataBean(location));
        if (giftQueue.size() > 0 && !isGiftPlaying) {
            isGiftPlaying = true;
            com.bumptech.glide.i.a(this).a(giftQueue.get(0).getGIFT_GIF_LOCATION()).a(new com.bumptech.glide.f.b.d(binding.giftGifIv, 1));
            giftHandler.sendEmptyMessageDelayed(0, 5000);
        }
    }


    /**
     * Fetches the avatar as a 120x120 bitmap into shareBitmap. The load waits for its result, so
     * it runs in doInBackground. On interruption or failure, shareBitmap keeps its previous value.
     */
    private void loadSmallAvatar(final String url) {
        new AsyncTask() {
            protected Bitmap loadBitmap(Void... params) {
                try {
                    shareBitmap = com.bumptech.glide.i.a(LiveActivity.this).a(url).j().a().d(120, 120).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                return shareBitmap;
            }

            protected void onBitmapLoaded(Bitmap bitmap) {
                super.onPostExecute(bitmap);
            }


            protected Object doInBackground(Object[] params) {
                return this.loadBitmap((Void[]) params);
            }

            protected void onPostExecute(Object bitmap) {
                this.onBitmapLoaded((Bitmap) bitmap);
            }

        }.execute(new Void[0]);
    }

    /**
     * Same as loadSmallAvatar, but at 200x200 into shareBitmap2.
     */
    private void loadLargeAvatar(final String url) {
        new AsyncTask() {
            protected Bitmap loadBitmap(Void... params) {
                try {
                    shareBitmap2 = com.bumptech.glide.i.a(LiveActivity.this).a(url).j().a().d(200, 200).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                return shareBitmap2;
            }

            protected void onBitmapLoaded(Bitmap bitmap) {
                super.onPostExecute(bitmap);
            }


            protected Object doInBackground(Object[] params) {
                return this.loadBitmap((Void[]) params);
            }

            protected void onPostExecute(Object bitmap) {
                this.onBitmapLoaded((Bitmap) bitmap);
            }

        }.execute(new Void[0]);
    }



    /**
     * With type "true" this only checks packet state: status "1" with remaining seconds shows the
     * countdown, anything else hides the rule area. Any other type opens the packet dialog.
     * Results arriving after the lifecycle ends are dropped, and errors are ignored.
     */
    private void requestRedPacket(final String type) {
        ApiClient.getRedPackage(getUserName2(), type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).
                subscribe(new Consumer<RedPackage>() {
                    @Override
                    public void accept(RedPackage redPackage) throws Exception {
                        if (redPackage != null && "0000".equals(redPackage.getCode())) {
                            if ("true".equals(type)) {
                                if ("1".equals(redPackage.getData().getStatus()) && !TextUtils.isEmpty(redPackage.getData().getLeftSeconds())) {
                                    binding.ruleLl.setVisibility(View.VISIBLE);
                                    binding.packetCountdownTv.setVisibility(View.VISIBLE);
                                    binding.packetOpenTv.setVisibility(View.GONE);
                                    startCountdown(redPackage.getData().getLeftSeconds());
                                } else {
                                    binding.ruleLl.setVisibility(View.GONE);
                                }
                            } else {
                                showPacketDialog(redPackage.getData().getGoldCount(), false, redPackage.getData().getLeftSeconds()).show();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                });
    }

    private int countdownSeconds;
    private TimerTask countdownTask2;

    private void startCountdown(String leftSeconds) {
        // A non-numeric leftSeconds makes parseInt throw NumberFormatException.
        countdownSeconds = Integer.parseInt(leftSeconds);
        // Shows minutes'seconds" from 60 up, plain seconds" below that. For example, 125 shows
        // 2'5" and 45 shows 45".
        if (countdownSeconds >= 60) {
            binding.packetCountdownTv.setText("" + countdownSeconds / 60 + "'" + countdownSeconds % 60 + "\"");
        } else {
            binding.packetCountdownTv.setText(countdownSeconds + "\"");
        }

        // Zero or negative seconds still get their text shown, but no ticking task is scheduled.
        if (countdownSeconds > 0) {
            // Any earlier task is cancelled so that two tasks never decrement countdownSeconds at
            // once.
            if (countdownTask2 != null) {
                countdownTask2.cancel();
            }
            // Ticks once a second; the handler refreshes the countdown text
            countdownTask2 = new TimerTask() {
                @Override
                public void run() {
                    // This runs on delayTimer's background thread. The view is only touched
                    // through countdownHandler's message 6.
                    countdownSeconds--;
                    countdownHandler.sendEmptyMessage(6);
                }
            };
            // First tick comes after one second, then one every second.
            delayTimer.schedule(countdownTask2, 1000, 1000);
        }
    }




}
