package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The statistics page of a football live room. The statistics are not part of this build; the
 * page shows its title.
 */
public class LiveStatisticsFragment extends BaseFragment {

    private boolean editMode = true;

    public static LiveStatisticsFragment newInstance(String hostName, String hostId, boolean isAnchor, String pushUrl,
                                                     String groupId, String playUrl, String chatRoomId, String userSig,
                                                     String accessToken, boolean showTitle, String type) {
        Bundle args = new Bundle();
        args.putString("hostName", hostName);
        args.putString("hostId", hostId);
        args.putBoolean("isAnchor", isAnchor);
        args.putString("pushUrl", pushUrl);
        args.putString("groupId", groupId);
        args.putString("playUrl", playUrl);
        args.putString("chatRoomId", chatRoomId);
        args.putString("userSig", userSig);
        args.putString("accessToken", accessToken);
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
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText("技术统计");
        return text;
    }
}
