/*
 * Shows the signed-in user's topics in a paged list with pull-to-refresh and load-more. The
 * initial load, a pull and a load-more all go through loadData. It fetches 20 items per page on an
 * IO thread, then on the main thread merges them into the topics list that the adapter reads
 * directly, advances page, and tells LoadMoreHelper whether more pages remain.
 */
package com.sylevo.cp365.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.switter.fk.R;
import com.sylevo.caibo.data.MyTopicBinding;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.CrazyInfoPostList;
import com.sylevo.cp365.caibodata.MyTopicData;
import com.sylevo.cp365.ui.fragment.CircleListFragment;
import com.youle.corelib.customview.LoadMoreHelper;
import com.youle.corelib.util.decoration.ListDividerDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MyTopicActivity extends BaseActivity {
    MyTopicBinding binding;
    /**
     * Shared with the adapter, so changes made here show up after notifyDataSetChanged.
     */
    ArrayList<CrazyInfoPostList.InfoBean> topics=new ArrayList<>();
    CircleListFragment.TopicAdapter adapter;
    /**
     * Next page to request; it starts at 0, but the first call is a refresh, which sets it to 1.
     */
    int page;

    LoadMoreHelper listLoader;
    public void loadData(final boolean refresh){
        // A refresh restarts at page 1; load-more reuses page as advanced by the last successful
        // response.
        if(refresh)page=1;
        appClient.getMyTopicList(getUserName2(), page, 20).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<MyTopicData>() {
                    @Override
                    public void accept(MyTopicData infoBeans) {
                        binding.ptrFrame.refreshComplete();
                        // A response with any code other than "0000" only stops the pull spinner
                        // above and changes nothing else.
                        if(infoBeans!=null && infoBeans.getCode().equals("0000")) {
                            if(refresh)topics.clear();
                            // Advanced only on success, so a failed load-more asks for the same
                            // page again.
                            page++;
                            topics.addAll(infoBeans.getData());
                            // A short page ends paging: with a page size of 20, a page of 20 items
                            // keeps load-more on, and a page of 7 turns it off.
                            listLoader.setNoMore(infoBeans.getData().size()<20);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new ErrorToastConsumer(this){
                    @Override
                    public void showError(Throwable e) {
                        super.showError(e);
                        binding.ptrFrame.refreshComplete();
                        // Only load-more failures are reported to the helper; a failed refresh
                        // just stops the pull spinner above.
                        if(!refresh)listLoader.loadMoreFailed();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding= DataBindingUtil.setContentView(this, R.layout.activity_mytopic);
        adapter=new CircleListFragment.TopicAdapter(topics);
        listLoader=new LoadMoreHelper(new LoadMoreHelper.LoadMoreListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                loadData(false);
            }
        },binding.recyclerView,adapter);

        initRefreshHeader(binding.ptrFrame);
        binding.ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }
        });


        ListDividerDecoration divider=new ListDividerDecoration(this,0);
        divider.setDividerColor(R.color.black15);
        binding.recyclerView.addItemDecoration(divider);

        // Runs after adapter and listLoader exist, because the callback in loadData uses both.
        loadData(true);
    }
}
