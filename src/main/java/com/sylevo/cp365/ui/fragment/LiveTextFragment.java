package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The text commentary page of a football live room. New commentary lines go to the
 * OnLiveTextListener, which adds them to the room chat. The commentary feed is not part of this
 * build; the page shows its title.
 */
public class LiveTextFragment extends BaseFragment {

    /**
     * One commentary line.
     */
    public static class LiveTextItem {
        private String eventMsg;

        public LiveTextItem(String eventMsg) {
            this.eventMsg = eventMsg;
        }

        public String getEventMsg() {
            return eventMsg;
        }
    }

    public interface OnLiveTextListener {
        void onLiveText(List<LiveTextItem> items);
    }

    private OnLiveTextListener liveTextListener;

    public static LiveTextFragment newInstance(String hostName, String hostId, boolean isAnchor, String pushUrl,
                                               String groupId, String playUrl, String chatRoomId, String userSig,
                                               String accessToken) {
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
        LiveTextFragment fragment = new LiveTextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnLiveTextListener(OnLiveTextListener listener) {
        this.liveTextListener = listener;
    }

    /**
     * Reloads the commentary; without the feed in this build there is nothing to reload.
     */
    public void refresh() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText("文字直播");
        return text;
    }
}
