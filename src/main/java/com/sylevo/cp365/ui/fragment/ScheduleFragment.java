/*
 * Shows one round of a competition's matches and lets the user step to neighbouring rounds. load
 * sends the wanted round to the server. The reply sets round and roundCount and replaces the match
 * list that the TextRowAdapter reads. It also passes the reply's phase to the host activity if
 * that activity implements ScheduleListener. The prev and next buttons only request round - 1 or
 * round + 1, kept within 1..roundCount.
 */
package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.adapter.TextRowAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.MatchDetailsData;
import com.sylevo.cp365.caibodata.MatchScheduleData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * A competition's schedule, one round at a time (the current one first, then the previous and next
 * buttons). Each shown round tells the host activity, as a ScheduleListener, the phase whose
 * standings belong to it.
 */
public class ScheduleFragment extends BaseFragment {

    /**
     * Implemented by the host activity rather than set on the fragment; load checks getActivity()
     * on every successful reply.
     */
    public interface ScheduleListener {
        void onScheduleChanged(String phase);
    }

    private final ArrayList<MatchDetailsData> matches = new ArrayList<>();
    private TextRowAdapter<MatchDetailsData> adapter;
    private TextView roundText;
    /**
     * Round shown and total rounds, both taken only from the last successful reply. They start at
     * 0, so both button checks fail until a round has loaded.
     */
    private int round;
    private int roundCount;

    public static ScheduleFragment newInstance(String matchId) {
        Bundle args = new Bundle();
        args.putString("match_id", matchId);
        ScheduleFragment fragment = new ScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_schedule, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        roundText = (TextView) view.findViewById(R.id.schedule_round);
        view.findViewById(R.id.schedule_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: on round 3 of 38, prev loads round 2 and next loads round 4; on round 1
                // prev does nothing, and on round 38 next does nothing.
                if (round > 1) {
                    load(round - 1);
                }
            }
        });
        view.findViewById(R.id.schedule_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (round < roundCount) {
                    load(round + 1);
                }
            }
        });
        adapter = new TextRowAdapter<MatchDetailsData>(matches) {
            @Override
            protected void bind(Holder holder, MatchDetailsData match, int position) {
                // Status "1" marks a played match, shown as home, score : score, away with the
                // finished label. Any other status shows home VS away with the not-started label.
                boolean played = "1".equals(match.getStatus());
                holder.title.setText(match.getHome() + (played ? "  " + match.getScoreHost() + " : " + match.getAwayHost() + "  "
                        : "  VS  ") + match.getAway());
                holder.detail.setText(match.getMatchTime());
                holder.action.setText(played ? "完场" : "未开赛");
            }
        };
        mRecyclerView.setAdapter(adapter);
        // 0 is sent for the first load; the round to show comes from the reply, not from this
        // argument.
        load(0);
    }

    private void load(int wanted) {
        appClient.getMatchSchedule(getArguments().getString("match_id", ""), wanted)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<MatchScheduleData>bindToLifecycle())
                .subscribe(new Consumer<MatchScheduleData>() {
                    @Override
                    public void accept(MatchScheduleData schedule) {
                        // A null reply or a code other than "0000" shows a toast and leaves the
                        // current round, counters and list unchanged.
                        if (schedule == null || !"0000".equals(schedule.getCode())) {
                            showToast(schedule == null ? null : schedule.getMessage());
                            return;
                        }
                        round = schedule.getRound();
                        roundCount = schedule.getRoundCount();
                        roundText.setText(getString(R.string.str_round, round));
                        matches.clear();
                        matches.addAll(schedule.getData());
                        adapter.notifyDataSetChanged();
                        // Standings follow the shown round: every successful load, including the
                        // first, hands its phase on.
                        if (getActivity() instanceof ScheduleListener) {
                            ((ScheduleListener) getActivity()).onScheduleChanged(schedule.getPhase());
                        }
                    }
                }, new ErrorToastConsumer(getActivity()));
    }
}
