/*
 * Shows the posts of one match in a list and reloads them from the server. newInstance stores the
 * event id in the arguments, and onViewCreated builds the adapter over the shared posts list, sets
 * it on mRecyclerView and calls refreshData. refreshData fetches on an IO thread and swaps the
 * list contents on the main thread. Taps look up the post in that same list, so adapter positions
 * and posts indexes agree.
 */
package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.switter.fk.R;
import com.sylevo.cp365.adapter.RecommendAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.SportsHomeInfo;
import com.sylevo.cp365.listener.OnItemClickListener;
import com.sylevo.cp365.ui.activity.CrazyInfoDetailsActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * The news of one match: the posts filed under the match's event id, newest first; a post opens
 * in its details page. refreshData loads them again.
 */
public class SockerBallMessageFragment extends BaseFragment {

    /**
     * Owned by this fragment and handed to the adapter; refreshData changes it in place rather
     * than replacing it, so the adapter keeps seeing the current rows.
     */
    private final ArrayList<SportsHomeInfo.DataEntity> posts = new ArrayList<>();
    private RecommendAdapter adapter;

    public static SockerBallMessageFragment newInstance(String eventId) {
        Bundle args = new Bundle();
        args.putString("event_id", eventId);
        SockerBallMessageFragment fragment = new SockerBallMessageFragment();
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
        super.onViewCreated(view, savedInstanceState);
        adapter = new RecommendAdapter(getActivity(), posts, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                startActivity(CrazyInfoDetailsActivity.newIntent(getActivity(), posts.get(position).getPost_id()));
            }

            @Override
            public void onItemLongClick(int position) {
            }
        }, new Handler());
        mRecyclerView.setAdapter(adapter);
        refreshData();
    }

    public void refreshData() {
        // Before onViewCreated there is no adapter to notify, so an early call does nothing;
        // onViewCreated makes the first load itself.
        if (adapter == null) {
            return;
        }
        // Results are observed on the main thread because posts and the adapter are UI state, and
        // bindToLifecycle ends the subscription with the fragment so a late reply does not reach a
        // destroyed view.
        appClient.getSportsHomeInfo("1", getArguments().getString("event_id", ""), "1", 1, 20, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<SportsHomeInfo>bindToLifecycle())
                .subscribe(new Consumer<SportsHomeInfo>() {
                    @Override
                    public void accept(SportsHomeInfo info) {
                        // Only a reply with code "0000" replaces the list; any other code or a
                        // null reply keeps the rows already shown.
                        if (info != null && "0000".equals(info.getCode())) {
                            posts.clear();
                            posts.addAll(info.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new ErrorToastConsumer(getActivity()));
    }
}
