package com.sylevo.cp365.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sylevo.cp365.api.CaiboApi;
import com.youle.corelib.util.DensityUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The text commentary page of a football live room: the commentary of the room's match (its radarId,
 * hostId here) from the server's match-data feed (livetext), newest first, one line a minute and its
 * text. It loads when its view is made, on refresh() and every 30 seconds while the view exists.
 * Each line not handed on before goes to the OnLiveTextListener, which adds it to the room chat.
 */
public class LiveTextFragment extends BaseFragment {

    private static final long RELOAD_MS = 30000;
    /** One client for every reload, so its connections and threads are shared. */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * One commentary line.
     */
    public static class LiveTextItem {
        private String eventMsg;
        /** The minute after kick-off. */
        private int minute;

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
    private LinearLayout lines;
    private final Set<String> handedOn = new HashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            refresh();
            handler.postDelayed(this, RELOAD_MS);
        }
    };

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
     * Reloads the commentary. A failed load keeps the lines shown; the next reload asks again.
     */
    public void refresh() {
        String url = CaiboApi.server() + "livetext?radarId=" + Uri.encode(getArguments().getString("hostId"));
        Observable.fromCallable(() -> new Gson().fromJson(HTTP.newCall(new Request.Builder().url(url).build())
                .execute().body().string(), LiveTextItem[].class))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(this::show, error -> {
                });
    }

    /** Shows the lines (newest first) and hands the new ones on, oldest first. */
    private void show(LiveTextItem[] items) {
        List<LiveTextItem> fresh = new ArrayList<>();
        if (lines != null) {
            lines.removeAllViews();
        }
        for (LiveTextItem item : items) {
            if (lines != null) {
                TextView line = new TextView(lines.getContext());
                line.setTextColor(0xFFFFFFFF);
                line.setTextSize(13);
                line.setPadding(0, DensityUtil.dip2px(4), 0, DensityUtil.dip2px(4));
                line.setText(item.minute + "'  " + item.eventMsg);
                lines.addView(line);
            }
            if (handedOn.add(item.minute + "'" + item.eventMsg)) {
                fresh.add(0, item);
            }
        }
        if (liveTextListener != null) {
            liveTextListener.onLiveText(fresh);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        lines = new LinearLayout(inflater.getContext());
        lines.setOrientation(LinearLayout.VERTICAL);
        lines.setPadding(DensityUtil.dip2px(10), DensityUtil.dip2px(6), DensityUtil.dip2px(10), DensityUtil.dip2px(6));
        scroll.addView(lines);
        handler.post(reload);
        return scroll;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(reload);
        lines = null;
        super.onDestroyView();
    }
}
