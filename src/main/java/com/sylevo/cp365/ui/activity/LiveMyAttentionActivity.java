/*
 * Shows the accounts that a given nickname follows, 20 rows per page, and shows one of two
 * fallback panels when that list is empty. onStart and pull-to-refresh reload page 1 through
 * loadAttentionList, and scrolling to the end appends the next page through LoadMoreHelper. An
 * empty first page hands control to initComponent. For the user's own nickname, initComponent
 * shows a 3-column grid from getConcernLiveList, where streamers can be ticked and followed in one
 * request. Any other nickname gets the other panel instead. Follow taps need a login, and after a
 * "0000" reply they update the row's follow flag in place.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.switter.fk.R;
import com.sylevo.caibo.data.ActivityLiveMyAttentionBinding;
import com.sylevo.caibo.data.MasterAttentionItemLayoutBinding;
import com.sylevo.cp365.adapter.FansAttentionAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.BaseStatus;
import com.sylevo.cp365.caibodata.ConcernLiveListData;
import com.sylevo.cp365.caibodata.MyConcernListData;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.util.ImageLoader;
import com.sylevo.cp365.util.NumberUtils;
import com.youle.corelib.adapter.BaseRecyclerAdapter;
import com.youle.corelib.adapter.BaseViewHolder;
import com.youle.corelib.customview.LoadMoreHelper;
import com.youle.corelib.util.decoration.DividerItemDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Listens for clicks on the two header buttons of the own-profile panel; onClick dispatches by
 * view id.
 */
public class LiveMyAttentionActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Nickname whose follow list is requested; initComponent also compares it with the current
     * user's nickname to pick a panel.
     */
    private  String nickname;
    private MasterAttentionAdapter masterAdapter;
    private FansAttentionAdapter attentionAdapter;
    /**
     * Held by reference by masterAdapter, so clearing or refilling it and then calling
     * notifyDataSetChanged is how the grid changes; onClick also scans it for chosen items.
     */
    private ArrayList<ConcernLiveListData.DataBean> liveList = new ArrayList<>();
    /**
     * Held by reference by attentionAdapter; followItem indexes into it with the adapter position
     * it was given.
     */
    private ArrayList<MyConcernListData.DataBean> attentionList = new ArrayList<>();
    ActivityLiveMyAttentionBinding binding;
    private LoadMoreHelper loadMoreHelper;
    /**
     * Next page to ask getMyConcernList for; set to 1 on refresh and raised only after a "0000"
     * reply, so a page that fails is requested again on the next load-more.
     */
    private int currentPage;
    /**
     * Next page of the streamer grid; loadLiveList sets it back to 1 when the server reports the
     * end, so repeated "change" taps cycle through the pages.
     */
    private int concernPage;
    /**
     * Lets initComponent fetch the grid only the first time the own-profile panel appears; later
     * empty refreshes keep the grid and the user's ticks.
     */
    private boolean firstLoad = true;

    /**
     * onCreate reads this extra back with "" as the default, so a null nickName arrives as an
     * empty string.
     */
    public static Intent createIntent(Context context, String nickName){
        Intent intent = new Intent(context, LiveMyAttentionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("attention_nickname", nickName);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityLiveMyAttentionBinding) DataBindingUtil.setContentView(this,
                R.layout.activity_live_my_attention);

        // Expects the extras set by createIntent; getExtras returns null when an intent carries
        // none.
        Bundle bundle = this.getIntent().getExtras();
        nickname = bundle.getString("attention_nickname", "");
        setTitle(CommonUtils.getStringById(R.string.homepage_attention));
        //我的主播头部栏
        binding.masterAttentionTv.setOnClickListener(this);
        binding.masterChangeTv.setOnClickListener(this);
        binding.masterRecyclerView.setLayoutManager(new GridLayoutManager(binding.masterRecyclerView.getContext(), 3));
        masterAdapter = new MasterAttentionAdapter(this,liveList);
        binding.masterRecyclerView.setAdapter(masterAdapter);

        //关注主播列表
        binding.attentionRecyclerView.setLayoutManager(new LinearLayoutManager(binding.attentionRecyclerView.getContext()));
        DividerItemDecoration decoration = new DividerItemDecoration(this, 0);
        decoration.setDividerColor(R.color.color_f1f1f1);
        binding.attentionRecyclerView.addItemDecoration(decoration);
        // Passes false here where the fans screen passes true, and also passes the current user
        // name.
        attentionAdapter = new FansAttentionAdapter(LiveMyAttentionActivity.this,attentionList,false,getUserName2());
        attentionAdapter.setOnFollowClickListener(new FansAttentionAdapter.OnFollowClickListener() {
            @Override
            public void onFollowClick(String nickname, int position) {
                // A logged-out user is sent to CrazyLiveHomeActivity with a bottom slide animation
                // instead of following.
                if (!isLoggedIn()){
                        startActivity(new Intent(LiveMyAttentionActivity.this,CrazyLiveHomeActivity.class));
                        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                }else{
                    followItem(nickname,position);
                }


            }
        });
        // onRefresh is left empty because the PtrFrameLayout handler below drives refreshes;
        // onLoadMore appends the next page.
        loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loadAttentionList(false);
            }
        }, binding.attentionRecyclerView, attentionAdapter);

        //下拉刷新控件
        initRefreshHeader(binding.ptrFrame);
        binding.ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadAttentionList(true);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so the list restarts at page 1 and shows follows
        // made elsewhere.
        showProgress(getString(R.string.str_please_wait));
        loadAttentionList(true);
    }

    /**
     * Reached only when a refresh returns an empty follow list; both branches hide ptrFrame, so
     * the list itself is not shown.
     */
    private void initComponent(){
        // 昵称与当前用户的昵称相同代表是自己，显示 selfLayout，否则是别人，显示 followLayout
        if (getNickName2().equals(nickname)){
            binding.followLayout.setVisibility(View.GONE);
            binding.ptrFrame.setVisibility(View.GONE);
            binding.selfLayout.setVisibility(View.VISIBLE);

            //仅首次显示时加载主播列表
            if (firstLoad) {
                loadLiveList(true);
            }

            firstLoad = false;
        } else {
            binding.followLayout.setVisibility(View.VISIBLE);
            binding.ptrFrame.setVisibility(View.GONE);
            binding.selfLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Follows one account from a list row; on "0000" the row at position gets isfollow "1" and the
     * adapter redraws. Other codes are ignored, and request errors go to ErrorToastConsumer.
     */
    private void followItem(String nickname, final int position ){
        apiService.addFollow(getUserName2(),nickname).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<BaseStatus>() {
                    @Override
                    public void accept(BaseStatus status) throws Exception {
                        if (status != null && "0000".equals(status.getCode())) {
                            showToast(CommonUtils.getStringById(R.string.str_has_followed));
                            attentionList.get(position).setIsfollow("1");
                            attentionAdapter.notifyDataSetChanged();
                        }
                    }
                }, new ErrorToastConsumer(LiveMyAttentionActivity.this));
    }


    /**
     * Requests pages of 20; isRefresh restarts from page 1 and replaces the list, otherwise the
     * page is appended.
     */
    private void loadAttentionList(final boolean isRefresh){

        if (isRefresh) {
            currentPage = 1;

        }
        apiService.getMyConcernList(getUserName2(),nickname,20,currentPage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<MyConcernListData>() {
                    @Override
                    public void accept(MyConcernListData data) {
                        // Runs for any reply, even a failing code, so the progress dialog and pull
                        // indicator always stop.
                        dismissProgress();
                        binding.ptrFrame.refreshComplete();
                        if (data != null && "0000".equals(data.getCode())) {
                            if (isRefresh) {
                                // An empty first page returns before the clear below, so the old
                                // rows stay in attentionList while initComponent swaps panels.
                                if (data.getData().size()==0){
                                    initComponent();
                                    return;
                                }else{
                                    // A non-empty first page shows the list and hides both
                                    // fallback panels.
                                    binding.ptrFrame.setVisibility(View.VISIBLE);
                                    binding.selfLayout.setVisibility(View.GONE);
                                    binding.followLayout.setVisibility(View.GONE);
                                }
                                attentionList.clear();
                            }
                            currentPage++;
                            attentionList.addAll(data.getData());
                            attentionAdapter.notifyDataSetChanged();
                            // A page shorter than 20 ends paging; for example 27 rows arrive as 20
                            // then 7, and 7 < 20 sets no-more.
                            loadMoreHelper.setNoMore(data != null && data.getData().size() < 20);
                        }
                    }
                }, new ErrorToastConsumer(LiveMyAttentionActivity.this));
    }

    /**
     * Fetches 9 streamers at a time, one full 3x3 grid, and replaces the grid contents instead of
     * appending them.
     */
    private void loadLiveList(boolean refresh) {
        if (refresh) {
            concernPage = 1;
        }

        apiService.getConcernLiveList(9, concernPage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<ConcernLiveListData>() {
                    @Override
                    public void accept(ConcernLiveListData data) {
                        if (data != null && "0000".equals(data.getCode())) {

                            liveList.clear();
                            concernPage++;
                            liveList.addAll(data.getData());
                            masterAdapter.notifyDataSetChanged();
                            // For example, if page 2 reports end "1", concernPage goes 2 → 3 → 1,
                            // so the next change shows page 1 again.
                            if ("1".equals(data.getEnd())) {
                                concernPage = 1;
                            }
                        }
                    }
                }, new ErrorToastConsumer(LiveMyAttentionActivity.this));
    }


    /**
     * Grid adapter that draws the shared liveList; the chosen state lives on each DataBean, where
     * onClick reads it.
     */
    public static class MasterAttentionAdapter extends BaseRecyclerAdapter<MasterAttentionItemLayoutBinding>{

        private ArrayList<ConcernLiveListData.DataBean> items = new ArrayList<>();
        private Context context;

        public MasterAttentionAdapter(Context context,ArrayList<ConcernLiveListData.DataBean> items) {
            super(R.layout.master_attention_item_layout);
            this.items=items;
            this.context=context;
        }

        @Override
        protected void onBindItem(BaseViewHolder<MasterAttentionItemLayoutBinding> holder, final int position) {
            final ConcernLiveListData.DataBean item = items.get(position);
            ImageLoader.loadHeadImage(context,item.getHead(),holder.binding.avatarImage,R.drawable.ic_head_default_circle,-1);
            holder.binding.nickNameText.setText(item.getNickName());
            if (item.isChosenState()){
                holder.binding.chosenIcon.setImageResource(R.drawable.ic_concern_sel);
            }else {
                holder.binding.chosenIcon.setImageResource(R.drawable.ic_concern_nor);
            }

            // An empty usercp shows the glamour_0 text, and so does a value that parses to 0 or
            // fails to parse, because the default is 0.0. Otherwise the text is the charm label,
            // "·" and the formatted number.
            if (TextUtils.isEmpty(item.getUsercp())
                    || 0.0d == NumberUtils.parseDouble(item.getUsercp(), 0.0d)) {
                holder.binding.charmText.setText(CommonUtils.getStringById(R.string.glamour_0));
            } else {
                holder.binding.charmText.setText(CommonUtils.getStringById(R.string.homepage_charm) + "·" + CommonUtils.formatNumber(item.getUsercp()));
            }

            // Flips the item's chosen flag and redraws the whole grid so the icon changes.
            holder.binding.chosenIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isChosenState()){
                        item.setChosenState(false);
                    }else{
                        item.setChosenState(true);
                    }
                    notifyDataSetChanged();
                }
            });

            // Opening the streamer's homepage uses the view's own context, not the one stored in
            // the adapter.
            holder.binding.avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    context.startActivity(LiveHomepageActivity.createIntent(context,item.getNickName()));
                }
            });

        }

        @Override
        public int getItemCount() {
            return items != null && !items.isEmpty() ? items.size() : 0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.master_attention_tv:
                // Joins the nicknames of the ticked items with commas and skips the entry whose
                // user name is the current user's; for example ticked A and B give "A,B".
                StringBuilder builder = new StringBuilder();
                for (ConcernLiveListData.DataBean item : liveList) {
                    if (getUserName2().equals(item.getUserName())) {
                        continue;
                    }
                    if (item.isChosenState()){
                        if (!TextUtils.isEmpty(builder)) {
                            builder.append(",");
                        }
                        builder.append(item.getNickName());
                    }
                }

                // Nothing ticked, or only the user's own entry, shows a please-choose toast and
                // sends no request.
                if (TextUtils.isEmpty(builder.toString())) {
                    showToast(CommonUtils.getStringById(R.string.str_please_choose));
                } else {
                    showForceLogoutDialog(builder.toString());
                }
                break;
            case R.id.master_change_tv:
                // Passes false so concernPage is kept and the next page of streamers loads.
                loadLiveList(false);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendUmengEventSimple("event_atten_close");
    }

    /**
     * Follows every nickname in the comma-joined subNames with a single addFollow call. On "0000"
     * it switches to the list panel and reloads page 1, which should now hold the new follows.
     */
    private void showForceLogoutDialog( String subNames) {
        apiService
                .addFollow(getUserName2(), subNames)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle()).subscribe(new Consumer<BaseStatus>() {
            @Override
            public void accept(BaseStatus status) {
                if (status != null && "0000".equals(status.getCode())) {
                    showToast(CommonUtils.getStringById(R.string.str_has_followed));
                    binding.ptrFrame.setVisibility(View.VISIBLE);
                    binding.selfLayout.setVisibility(View.GONE);
                    binding.followLayout.setVisibility(View.GONE);
                    loadAttentionList(true);
                }
            }
        }, new ErrorToastConsumer(LiveMyAttentionActivity.this));
    }
}
