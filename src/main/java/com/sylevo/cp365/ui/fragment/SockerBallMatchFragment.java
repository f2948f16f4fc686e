package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The match data page of a football live room (host, live id, room id). The match data is not
 * part of this build; the page shows its title.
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

    private TextView text;

    /**
     * A viewer's bet in the room ("option:amount:nick"); the page shows the latest one under its title.
     */
    public void setMatchData(String msg, View container) {
        if (text != null) {
            text.setText("赛事数据\n" + msg);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText("赛事数据");
        return text;
    }
}
