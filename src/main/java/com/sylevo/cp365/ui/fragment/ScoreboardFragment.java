/*
 * Shows the league table for a phase passed in through updateScoreboard, one TextRowAdapter row
 * per team. The phase is kept in a field. A call that arrives before onViewCreated has built the
 * adapter only stores it, and onViewCreated then loads it.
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
import com.sylevo.cp365.caibodata.ScoreRankData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * The standings (ScoreRankData's league table) of the phase the schedule shows: place, team,
 * played, won, drawn, lost and points. A phase handed in before the page is laid out is loaded
 * once it is.
 */
public class ScoreboardFragment extends BaseFragment {

    private final ArrayList<ScoreRankData.DatasEntity.LeagueData> rows = new ArrayList<>();
    private TextRowAdapter<ScoreRankData.DatasEntity.LeagueData> adapter;
    /**
     * Last phase asked for; null until updateScoreboard is first called.
     */
    private String phase;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new TextRowAdapter<ScoreRankData.DatasEntity.LeagueData>(rows) {
            @Override
            protected void bind(Holder holder, ScoreRankData.DatasEntity.LeagueData row, int position) {
                holder.title.setText(row.getNum() + "  " + row.getTeam_name());
                holder.detail.setText(getString(R.string.str_scoreboard_row, row.getSai(), row.getWin(), row.getSame(), row.getLost()));
                holder.action.setText(getString(R.string.str_points, row.getScore()));
            }
        };
        mRecyclerView.setAdapter(adapter);
        // Picks up a phase delivered before the view existed; without this step the first table
        // would never load.
        if (phase != null) {
            updateScoreboard(phase);
        }
    }

    public void updateScoreboard(String phase) {
        this.phase = phase;
        // A null adapter means the view is not built yet; the stored phase is loaded later from
        // onViewCreated.
        if (adapter == null) {
            return;
        }
        appClient.getScoreRank(phase)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ScoreRankData>bindToLifecycle())
                .subscribe(new Consumer<ScoreRankData>() {
                    @Override
                    public void accept(ScoreRankData data) {
                        // Only a "0000" reply that carries standings replaces the rows; any other
                        // reply is ignored, and the previous table stays on screen.
                        if (data != null && "0000".equals(data.getCode()) && data.getDatas() != null) {
                            rows.clear();
                            rows.addAll(data.getDatas().getLeague());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new ErrorToastConsumer(getActivity()));
    }
}
