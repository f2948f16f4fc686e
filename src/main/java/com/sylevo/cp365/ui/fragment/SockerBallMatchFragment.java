package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.SockerBallMatchData;
import com.sylevo.cp365.util.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The match data page of a football live room (the match's event id, the live id, the room id):
 * the two teams, the score or the kick-off time, and the latest bet of the room. The match comes
 * from the server's match list; its state goes to the OnMatchStatusListener.
 */
public class SockerBallMatchFragment extends BaseFragment {

    /**
     * The match state (3 playing, 1 finished, other values not started), the score and the
     * minute played.
     */
    public interface OnMatchStatusListener {
        void onMatchStatus(int state, String homeScore, String guestScore, String matchTime);
    }

    private OnMatchStatusListener matchStatusListener;
    private TextView betView;

    public static SockerBallMatchFragment newInstance(String hostName, String liveId, String roomId) {
        Bundle args = new Bundle();
        args.putString("hostName", hostName);
        args.putString("liveId", liveId);
        args.putString("roomId", roomId);
        SockerBallMatchFragment fragment = new SockerBallMatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnMatchStatusListener(OnMatchStatusListener listener) {
        this.matchStatusListener = listener;
    }

    /**
     * The room's place id, known once the room has been entered.
     */
    public void setRoomId(String roomId) {
        getArguments().putString("roomId", roomId);
    }

    /**
     * A viewer's bet in the room ("option:amount:nick"); the page shows the latest one.
     */
    public void setMatchData(String msg, View container) {
        if (betView != null) {
            betView.setText(msg);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sockerball_match, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        betView = (TextView) view.findViewById(R.id.tv_match_bet);
        final String eventId = getArguments().getString("hostName");
        appClient.getSockerBallMatchList("", 50, 1, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).subscribe(data -> {
                    for (SockerBallMatchData.MatchData m : data.getData() == null ? new java.util.ArrayList<SockerBallMatchData.MatchData>() : data.getData()) {
                        if (m.getEventId().equals(eventId)) {
                            show(view, m);
                        }
                    }
                }, new ErrorToastConsumer(getActivity()));
    }

    private void show(View view, SockerBallMatchData.MatchData m) {
        ((TextView) view.findViewById(R.id.tv_match_home)).setText(m.getHomeTeamName());
        ((TextView) view.findViewById(R.id.tv_match_away)).setText(m.getAwayTeamName());
        ImageLoader.loadImage(getContext(), m.getHomeTeamLogo(), (ImageView) view.findViewById(R.id.iv_match_home), -1, -1);
        ImageLoader.loadImage(getContext(), m.getAwayTeamLogo(), (ImageView) view.findViewById(R.id.iv_match_away), -1, -1);
        ((TextView) view.findViewById(R.id.tv_match_league)).setText(m.getCompetitionName() + " " + m.getRoundName());
        boolean started = m.getState() == 1 || m.getState() == 3;
        ((TextView) view.findViewById(R.id.tv_match_score)).setText(started ? m.getHomeTeamScore() + " : " + m.getAwayTeamScore() : m.getEventTime());
        if (matchStatusListener != null) {
            matchStatusListener.onMatchStatus(m.getState(), m.getHomeTeamScore(), m.getAwayTeamScore(), m.getGoTime());
        }
    }
}
