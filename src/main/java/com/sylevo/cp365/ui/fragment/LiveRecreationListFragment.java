/*
 * Shows the rooms the server lists as "popular", ten per request, on a RecyclerView with
 * pull-to-refresh and load-more. A load starts from the refresh handler, from onResume once
 * isPrepared is set, from a LiveCloseEvent2 event, or from the LoadMoreHelper. Every load goes
 * through loadRooms, which shares the page counter and the rooms list with RoomAdapter. Tapping a
 * row calls enter. Game rooms go to the game screens; other rooms go to LiveActivity after the
 * live-user and room state singletons have been filled.
 */
package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.beans.LiveCloseEvent2;
import com.sylevo.cp365.caibodata.LiveListData;
import com.sylevo.cp365.suixinbo.common.LiveRoomState;
import com.sylevo.cp365.suixinbo.common.LiveUserManager;
import com.sylevo.cp365.ui.activity.CrazyLiveHomeActivity;
import com.sylevo.cp365.ui.activity.LiveActivity;
import com.sylevo.cp365.ui.activity.LiveGameActivity;
import com.sylevo.cp365.util.ImageLoader;
import com.youle.corelib.customview.LoadMoreHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * The hot tab of the live lists: the rooms live now, the fullest first, ten a page. A game room
 * opens the game room; any other room opens as the host's own room or as a viewer.
 */
public class LiveRecreationListFragment extends LazyLoadFragment {

    private final List<LiveListData.DataListBean> rooms = new ArrayList<>();
    private PtrFrameLayout ptrFrameLayout;
    private TextView emptyView;
    private RoomAdapter adapter;
    private LoadMoreHelper loadMoreHelper;
    /**
     * Next page to request: a refresh resets it to 1, and each successful reply moves it on by
     * one.
     */
    private int page = 1;

    public static LiveRecreationListFragment newInstance() {
        return new LiveRecreationListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_liverecreationlist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ptrFrameLayout = (PtrFrameLayout) view.findViewById(R.id.ptrFrameLayout_hot);
        emptyView = (TextView) view.findViewById(R.id.tv_hot_empty);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_hot);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RoomAdapter();
        initPtrFrameLayout(ptrFrameLayout);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadRooms(true);
            }
        });
        // Load-more keeps the current page, which already points one past the last page received.
        loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadRooms(false);
            }
        }, recyclerView, adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isPrepared comes from LazyLoadFragment; while it is false, returning to this screen does
        // not reload the list.
        if (isPrepared) {
            loadRooms(true);
        }
    }

    /**
     * Any LiveCloseEvent2 delivered here reloads the list from page 1.
     */
    @Subscribe
    public void onEvent(LiveCloseEvent2 event) {
        loadRooms(true);
    }

    private void loadRooms(final boolean refresh) {
        if (refresh) {
            page = 1;
        }
        // Requests 10 rooms of the current page in "popular" order. The reply is handled on the
        // main thread and dropped once the fragment's lifecycle ends.
        appClient.getLiveList(10, page, "", getUserName(), "popular")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(data -> {
                    // The refresh spinner is stopped on every reply, whether it succeeded or not,
                    // even for a load-more request.
                    ptrFrameLayout.refreshComplete();
                    if ("0000".equals(data.getCode())) {
                        if (refresh) {
                            rooms.clear();
                        }
                        rooms.addAll(data.getDataList());
                        // Example: a refresh gets 10 rooms and page becomes 2. Load-more then asks
                        // for page 2 and gets 7, so page becomes 3, and 7 < 10 tells the helper
                        // there are no more pages.
                        page++;
                        emptyView.setVisibility(rooms.isEmpty() ? View.VISIBLE : View.GONE);
                        loadMoreHelper.onLoadComplete(getActivity(), data.getDataList().size() < 10, data.getDataList().size());
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(data.getMessage());
                        // A failed refresh keeps the old rooms and leaves the helper alone; only a
                        // failed load-more reports to it, and page stays where it was.
                        if (!refresh) {
                            loadMoreHelper.onLoadFailed();
                        }
                    }
                }, new ErrorToastConsumer(getActivity()) {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        // Network errors follow the same path as server errors: the spinner is
                        // stopped, and only load-more failures are reported to the helper.
                        ptrFrameLayout.refreshComplete();
                        if (!refresh) {
                            loadMoreHelper.onLoadFailed();
                        }
                    }
                });
    }

    /** Fills LiveRoomState the way the followed list does (see LiveRoomState) and opens the room. */
    private void enter(View v, LiveListData.DataListBean item) {
        // Rooms of game type "1" never touch the room state. A logged-out user goes to
        // CrazyLiveHomeActivity, and a logged-in user goes to LiveGameActivity with the room's
        // game data.
        if ("1".equals(item.getGame_type())) {
            if (!isLogin()) {
                startActivity(new android.content.Intent(getContext(), CrazyLiveHomeActivity.class));
            } else {
                startActivity(LiveGameActivity.createIntent(v.getContext(), item.getGameCode(), item.getPlayId(), item.getRoomID(),
                        item.getPlaceID(), item.getRoomBg(), item.getTitleIcon(), item.getGameIcon()));
            }
            return;
        }
        // The room is the user's own when its nick name equals the logged-in nick name; then role
        // is 1 and host is true, otherwise role is 0 and host is false.
        boolean own = item.getNick_name().equals(getNickName());
        LiveUserManager.getInstance().setRole(own ? 1 : 0);
        LiveUserManager.getInstance().setHost(own);
        LiveRoomState.setAvatarUrl(item.getNick_name());
        LiveRoomState.setCoverUrl(item.getNick_name());
        LiveRoomState.setTitle(item.getAnchorURL());
        LiveRoomState.setAnchorId(item.getUser_name());
        LiveRoomState.setNickname(item.getImageURL());
        LiveRoomState.setRoomType(item.getType());
        LiveRoomState.setPayStatus(item.getStatus());
        LiveRoomState.setMemberCount(item.getGameFlag());
        // The room id must parse as a decimal integer, or Integer.valueOf throws and the room does
        // not open.
        LiveRoomState.setRoomId(Integer.valueOf(item.getRoomID()));
        LiveRoomState.setEndTime(item.getTitle());
        LiveRoomState.setStartTime(item.getStartTime());
        startActivity(LiveActivity.getIntentByPlaceId(v.getContext(), item.getPlaceID()));
    }

    /**
     * Reads the fragment's rooms list directly, so loadRooms' notifyDataSetChanged is what updates
     * the rows.
     */
    class RoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crazylive, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final LiveListData.DataListBean item = rooms.get(position);
            View row = holder.itemView;
            ImageLoader.loadImage(row.getContext(), item.getAnchorURL(), (ImageView) row.findViewById(R.id.iv_header_icon), R.drawable.ic_head_default, -1);
            // Game rooms use their list background as the cover; other rooms use their image URL.
            ImageLoader.loadImage(row.getContext(), "1".equals(item.getGame_type()) ? item.getListBg() : item.getImageURL(),
                    (ImageView) row.findViewById(R.id.iv_live_cover), -1, -1);
            ((TextView) row.findViewById(R.id.tv_nickname)).setText(item.getNick_name());
            ((TextView) row.findViewById(R.id.tv_address)).setText(TextUtils.isEmpty(item.getCity()) ? "保密" : item.getCity());
            ((TextView) row.findViewById(R.id.tv_onlinenum)).setText(item.getOnlinenum() + "人");
            ((TextView) row.findViewById(R.id.tv_live_title)).setText(item.getTitle());
            // Status "0" shows the live badge; any other status shows the other state badge
            // instead.
            boolean live = "0".equals(item.getStatus());
            row.findViewById(R.id.ll_live_state_ing).setVisibility(live ? View.VISIBLE : View.GONE);
            row.findViewById(R.id.tv_live_state_fore).setVisibility(live ? View.GONE : View.VISIBLE);
            // The listener captures this row's item, so a recycled view gets a fresh listener on
            // every bind.
            row.setOnClickListener(v -> enter(v, item));
        }

        @Override
        public int getItemCount() {
            return rooms.size();
        }
    }
}
