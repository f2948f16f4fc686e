package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.util.ImageLoader;
import com.youle.corelib.util.DateUtil;

/**
 * The statistics page of a football match, in a live room (type "0") or on the match page ("1"):
 * the title when asked for, the two teams with their logos, what the match is (its league or the
 * room's text) and the kick-off. The host edits the room's match until the live starts.
 */
public class LiveStatisticsFragment extends BaseFragment {

    private boolean editMode = true;

    public static LiveStatisticsFragment newInstance(String eventId, String radarId, boolean isAnchor, String homeName,
                                                     String homeLogo, String awayName, String awayLogo, String content,
                                                     String eventTime, boolean showTitle, String type) {
        Bundle args = new Bundle();
        args.putString("eventId", eventId);
        args.putString("radarId", radarId);
        args.putBoolean("isAnchor", isAnchor);
        args.putString("homeName", homeName);
        args.putString("homeLogo", homeLogo);
        args.putString("awayName", awayName);
        args.putString("awayLogo", awayLogo);
        args.putString("content", content);
        args.putString("eventTime", eventTime);
        args.putBoolean("showTitle", showTitle);
        args.putString("type", type);
        LiveStatisticsFragment fragment = new LiveStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Whether the host may still edit the statistics; it is switched off once the live starts.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Called by a host whose pages are short: the page takes only the height of its content.
     */
    public void adjustHeight() {
        if (getView() != null && getView().getLayoutParams() != null) {
            getView().getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getView().requestLayout();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sockerball_match, container, false);
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.tv_match_league)).setText((args.getBoolean("showTitle") ? "技术统计  " : "") + args.getString("content"));
        ((TextView) view.findViewById(R.id.tv_match_home)).setText(args.getString("homeName"));
        ((TextView) view.findViewById(R.id.tv_match_away)).setText(args.getString("awayName"));
        ((TextView) view.findViewById(R.id.tv_match_score)).setText(DateUtil.formatTime(args.getString("eventTime"), "MM-dd HH:mm"));
        ImageLoader.loadImage(inflater.getContext(), args.getString("homeLogo"), (ImageView) view.findViewById(R.id.iv_match_home), -1, -1);
        ImageLoader.loadImage(inflater.getContext(), args.getString("awayLogo"), (ImageView) view.findViewById(R.id.iv_match_away), -1, -1);
        return view;
    }
}
