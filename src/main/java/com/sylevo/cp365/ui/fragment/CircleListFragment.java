/*
 * Shows one channel's topics in a list that loads 20 more each time the user scrolls to the end.
 * load(true) restarts from page 1 and load(false) continues. Both share page and topics with
 * TopicAdapter, which draws from the same list. The rows are replaced only when a refresh reply
 * arrives, so the old rows stay visible until then. A failed call shows a toast, and a reply other
 * than "0000" changes nothing.
 */
package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.switter.fk.R;
import com.sylevo.cp365.adapter.TextRowAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.CrazyInfoPostList;
import com.sylevo.cp365.ui.activity.CrazyInfoDetailsActivity;
import com.youle.corelib.customview.LoadMoreHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * The topics of one community channel, 20 a page; a topic opens its post.
 */
public class CircleListFragment extends BaseFragment {

    /**
     * TopicAdapter holds this list too, so it is filled in place and never reassigned.
     */
    private final ArrayList<CrazyInfoPostList.InfoBean> topics = new ArrayList<>();
    private TopicAdapter adapter;
    private LoadMoreHelper loadMoreHelper;
    /**
     * The number of the next page to ask for; it starts at 1 and grows only on success.
     */
    private int page = 1;

    public static CircleListFragment newInstance(String channelId) {
        Bundle args = new Bundle();
        args.putString("channel_id", channelId);
        CircleListFragment fragment = new CircleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Must run first, because it binds mRecyclerView, which LoadMoreHelper needs.
        super.onViewCreated(view, savedInstanceState);
        adapter = new TopicAdapter(topics);
        loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                load(false);
            }
        }, mRecyclerView, adapter);
        // The first page is loaded as a refresh, which also clears any rows kept from an earlier
        // view.
        load(true);
    }

    private void load(final boolean refresh) {
        // Reset before the request so a refresh always asks for page 1; the old rows are cleared
        // only once the reply comes.
        if (refresh) {
            page = 1;
        }
        // A missing channel id is sent as "".
        appClient.getCircleTopicList(getArguments().getString("channel_id", ""), page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CrazyInfoPostList>bindToLifecycle())
                .subscribe(new Consumer<CrazyInfoPostList>() {
                    @Override
                    public void accept(CrazyInfoPostList list) {
                        if (list != null && "0000".equals(list.getCode())) {
                            if (refresh) {
                                topics.clear();
                            }
                            page++;
                            topics.addAll(list.getData());
                            // A short page ends loading: 20 topics keep it on, while 13 mark no
                            // more.
                            loadMoreHelper.setNoMore(list.getData().size() < 20);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new ErrorToastConsumer(getActivity()));
    }

    /**
     * Topic rows: the title, then channel, time and comment count; a tap opens the post.
     */
    public static class TopicAdapter extends TextRowAdapter<CrazyInfoPostList.InfoBean> {

        public TopicAdapter(ArrayList<CrazyInfoPostList.InfoBean> topics) {
            super(topics);
        }

        @Override
        protected void bind(Holder holder, final CrazyInfoPostList.InfoBean topic, int position) {
            holder.title.setText(topic.getTitle());
            // Shows the channel name and creation time, separated by two spaces.
            holder.detail.setText(topic.getChannel_name() + "  " + topic.getCreate_time());
            // The comment count is formatted into str_comment_count.
            holder.action.setText(holder.itemView.getContext().getString(R.string.str_comment_count, topic.getComment_number()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the post by its post id.
                    v.getContext().startActivity(CrazyInfoDetailsActivity.newIntent(v.getContext(), topic.getPost_id()));
                }
            });
        }
    }
}
