/*
 * Shows the fans of a given nickname, 20 per page. onStart and pull-to-refresh reload page 1
 * through loadFansList, and LoadMoreHelper appends the next page when the list is scrolled to its
 * end. An empty first page reveals emptyView. Each row's follow button needs a login, calls
 * addFollow and then marks that row as followed in place.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.switter.fk.R;
import com.sylevo.caibo.data.ActivityLiveMyFansBinding;
import com.sylevo.cp365.adapter.FansAttentionAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.BaseStatus;
import com.sylevo.cp365.caibodata.MyConcernListData;
import com.sylevo.cp365.util.CommonUtils;
import com.youle.corelib.customview.LoadMoreHelper;
import com.youle.corelib.util.decoration.DividerItemDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class LiveMyFansActivity extends BaseActivity {

    /**
     * Nickname whose fans are requested, read from the "fans_nickname" extra, where a missing or
     * null value becomes "".
     */
    private  String nickname;
    private FansAttentionAdapter fansAdapter;
    /**
     * Held by reference by fansAdapter; followItem indexes it with the adapter's position.
     */
    private ArrayList<MyConcernListData.DataBean> fansList = new ArrayList<>();
    ActivityLiveMyFansBinding binding;
    private LoadMoreHelper loadMoreHelper;
    /**
     * Next page for getMyFansList; reset to 1 on refresh and raised only after a "0000" reply, so
     * a failed page is asked for again.
     */
    private int currentPage;

    public static Intent createIntent(Context context, String nickName){
        Intent intent = new Intent(context, LiveMyFansActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fans_nickname", nickName);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityLiveMyFansBinding) DataBindingUtil.setContentView(this,
                R.layout.activity_live_my_fans);

        // Expects the extras from createIntent; getExtras is null for an intent that carries none.
        Bundle bundle = this.getIntent().getExtras();
        nickname = bundle.getString("fans_nickname", "");
        setTitle(CommonUtils.getStringById(R.string.homepage_fans));

        //粉丝列表
        binding.fansRecyclerView.setLayoutManager(new LinearLayoutManager(binding.fansRecyclerView.getContext()));
        DividerItemDecoration decoration = new DividerItemDecoration(this, 0);
        decoration.setDividerColor(R.color.color_f1f1f1);
        binding.fansRecyclerView.addItemDecoration(decoration);
        // Passes true here where the follow list screen passes false.
        fansAdapter = new FansAttentionAdapter(LiveMyFansActivity.this,fansList,true,getUserName2());
        fansAdapter.setOnFollowClickListener(new FansAttentionAdapter.OnFollowClickListener() {
            @Override
            public void onFollowClick(String nickname, int position) {
                // A logged-out user is sent to CrazyLiveHomeActivity with a bottom slide animation
                // instead of following.
                if (!isLoggedIn()){
                    startActivity(new Intent(LiveMyFansActivity.this,CrazyLiveHomeActivity.class));
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                }else{
                    followItem(nickname,position);
                }

            }
        });
        // Pull-to-refresh is handled by the PtrFrameLayout handler, so only onLoadMore does work
        // here.
        loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loadFansList(false);
            }
        }, binding.fansRecyclerView, fansAdapter);

        //下拉刷新控件
        initRefreshHeader(binding.ptrFrame);
        binding.ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadFansList(true);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads from page 1 each time the screen becomes visible.
        showProgress(getString(R.string.str_please_wait));
        loadFansList(true);
    }



    /**
     * On "0000" the row at position gets isfollow "1" and the list redraws; other codes do
     * nothing, and request errors show a toast.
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
                            fansList.get(position).setIsfollow("1");
                            fansAdapter.notifyDataSetChanged();
                        }
                    }
                }, new ErrorToastConsumer(LiveMyFansActivity.this));
    }


    private void loadFansList(final boolean isRefresh){

        if (isRefresh) {
            currentPage = 1;

        }
        apiService.getMyFansList(getUserName2(),nickname,20,currentPage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<MyConcernListData>() {
                    @Override
                    public void accept(MyConcernListData data) {
                        // Runs for any reply, so the progress dialog and pull indicator stop even
                        // on a failing code.
                        dismissProgress();
                        binding.ptrFrame.refreshComplete();
                        if (data != null && "0000".equals(data.getCode())) {
                            if (isRefresh) {
                                // Clears before checking for emptiness, so an empty refresh leaves
                                // an empty list under emptyView.
                                fansList.clear();
                                if (data.getData().size()==0){
                                    binding.emptyView.setVisibility(View.VISIBLE);
                                }else{
                                    binding.emptyView.setVisibility(View.GONE);
                                }

                            }
                            currentPage++;
                            fansList.addAll(data.getData());
                            fansAdapter.notifyDataSetChanged();
                            // A page shorter than 20 ends paging; for example 45 fans load as 20,
                            // 20 and 5, and the 5 sets no-more.
                            loadMoreHelper.setNoMore(data != null && data.getData().size() < 20);
                        }
                    }
                }, new ErrorToastConsumer(LiveMyFansActivity.this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendUmengEventSimple("event_fans_close");
    }
}
