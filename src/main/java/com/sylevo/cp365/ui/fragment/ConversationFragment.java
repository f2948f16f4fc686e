package com.sylevo.cp365.ui.fragment;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.switter.fk.R;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendFutureItem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.mm.opensdk.utils.Log;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.beans.ChatRefreshEvent;
import com.sylevo.cp365.beans.ConversationDeleteEvent;
import com.sylevo.cp365.beans.RankHolder;
import com.sylevo.cp365.caibodata.IgnoreNewsData;
import com.sylevo.cp365.caibodata.LatestNewsData;
import com.sylevo.cp365.suixinbo.common.CustomMessage;
import com.sylevo.cp365.suixinbo.common.MessageParser;
import com.sylevo.cp365.suxinchat.core.presenter.ConversationHelper;
import com.sylevo.cp365.suxinchat.core.presenter.ConversationPresenter;
import com.sylevo.cp365.suxinchat.core.view.ConversationView;
import com.sylevo.cp365.suxinchat.core.view.FriendRequestListener;
import com.sylevo.cp365.suxinchat.conversation.adapter.ConversationAdapter;
import com.sylevo.cp365.suxinchat.ui.model.C2CConversationItem;
import com.sylevo.cp365.suxinchat.ui.model.ConversationInfo;
import com.sylevo.cp365.suxinchat.ui.model.CustomConversationInfo;
import com.sylevo.cp365.suxinchat.ui.model.FriendRequestItem;
import com.sylevo.cp365.suxinchat.presenter.business.ConversationManager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Conversation list screen. One list holds the C2C conversations, at most one friend-request entry
 * and CustomConversationInfo entries built from the latest news, and the adapter draws that same
 * list.
 */
public class ConversationFragment extends BaseFragment implements ConversationView, FriendRequestListener {

    private RecyclerView recyclerView;
    private PtrFrameLayout ptrFrameLayout;
    private TextView tvIgnoreUnread;
    private FrameLayout emptyLayout;
    private RelativeLayout openNotifyLayout;
    private ConversationHelper helper;
    private ConversationAdapter adapter;
    /**
     * The adapter is built over this list object, so it is only changed in place (clear, add,
     * remove) and never reassigned. Each change needs a notify before it shows.
     */
    private List<ConversationInfo> conversations = new LinkedList<>();
    private FriendRequestItem friendRequest;
    private ConversationPresenter presenter;
    private LatestNewsData.LatestNewsBean latestNews;
    private List<LatestNewsData.LatestNewsBean> myLatestNewsList = new ArrayList<>();
    /**
     * Set to true only when the news request answers code "1002", and reset by "0000". While it is
     * false, showConversations and showLastMessage hide the empty view even for an empty list.
     */
    private boolean isUnauthen;
    /**
     * These are names of AppOpsManager members looked up by reflection in isNotificationEnabled.
     * If either string does not match, that check falls through to false.
     */
    private final String checkOpMethod = "checkOpNoThrow";
    private final String opPostNotification = "OP_POST_NOTIFICATION";

    public ConversationFragment() {
    }

    public static ConversationFragment newInstance() {
        Bundle args = new Bundle();
        ConversationFragment fragment = new ConversationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The empty view and the ignore-unread button are never shown together. The test counts every
     * local entry, including custom news entries.
     */
    private void updateEmptyView() {
        if (conversations.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            tvIgnoreUnread.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            tvIgnoreUnread.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_ignore_unread)
    public void onViewClicked() {
        logEvent("event_conversation_ignoreunread");
        // Type 0 marks a request from this button. On success, loadLatestNews replaces the custom
        // entry and marks every entry read.
        ignoreNews(0);
        adapter.closeOpenedItems();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && adapter != null) {
            adapter.closeOpenedItems();
        }
    }

    /**
     * Sums over every entry, including the friend-request and news entries. onDataChanged posts
     * the total as a RankHolder.
     */
    private int getUnreadCount() {
        int count = 0;
        for (ConversationInfo info : conversations) {
            count += info.getUnreadNum();
        }
        return count;
    }

    /**
     * Shared refresh path. The list is sorted before the notify so rows draw in the new order, and
     * the unread total is rebroadcast each time.
     */
    @Override
    public void onDataChanged() {
        updateEmptyView();
        ptrFrameLayout.refreshComplete();
        Collections.sort(conversations);
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new RankHolder(getUnreadCount()));
    }

    @Override
    public void showLastMessage(TIMMessage message) {
        if (!isLogin()) {
            return;
        }
        // A null message only redraws the existing rows.
        if (message == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        // Custom messages of action type GIFT_L get handle() called on arrival, whatever happens
        // to the conversation afterwards.
        if (MessageParser.getMessage(message) instanceof CustomMessage) {
            CustomMessage tmpmsg = (CustomMessage) MessageParser.getMessage(message);
            if (tmpmsg.getActionType() == CustomMessage.ActionType.GIFT_L) {
                tmpmsg.handle();
            }
        }

        C2CConversationItem item = new C2CConversationItem(message.getConversation());
        // Only C2C conversations are listed. Messages from any other type change nothing here.
        if (item.getType().equals(TIMConversationType.C2C)) {
            if (isUnauthen && conversations.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                tvIgnoreUnread.setVisibility(View.GONE);
            } else {
                adapter.closeOpenedItems();
                emptyLayout.setVisibility(View.GONE);
                tvIgnoreUnread.setVisibility(View.VISIBLE);
            }
            // If the conversation is already listed, the listed instance is reused and taken out,
            // so it is added back exactly once with its own state. The cast assumes an equal entry
            // is a C2CConversationItem.
            Iterator<ConversationInfo> i = conversations.iterator();
            while (i.hasNext()) {
                ConversationInfo info = i.next();
                if (!item.equals(info)) continue;
                item = (C2CConversationItem) info;
                i.remove();
                break;
            }
            item.setLastMessage(MessageParser.getMessage(message));

            Log.d("MessageFactory~~~", MessageParser.getMessage(message).getSummary() + " ");
            if (TextUtils.isEmpty(MessageParser.getMessage(message).getSummary())) {
                MessageParser.getMessage(message).handle();
            }
            // Added at the end; the sort moves it to its place.
            conversations.add(item);
            Collections.sort(conversations);
            onDataChanged();
        }
    }

    @Override
    public void refresh() {
        helper.refresh();
    }

    @Override
    public void onFriendRequest(TIMFriendFutureItem item, long timestamp) {
        // Only one friend-request entry ever exists. Later requests update it in place, and the
        // new timestamp lets the sort move it.
        if (friendRequest == null) {
            friendRequest = new FriendRequestItem(item);
            conversations.add(friendRequest);
            adapter.notifyDataSetChanged();
        } else {
            friendRequest.setFutureItem(item);
        }
        friendRequest.setTimestamp(timestamp);
        Collections.sort(conversations);

        onDataChanged();
    }

    @Override
    public void showConversations(List<TIMConversation> conversationList) {
        // Rebuilds the list from scratch. Only C2C conversations are kept, then the loaded news
        // item, if any, is appended. myLatestNewsList grows by that item on every call.
        if (isUnauthen && conversationList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            tvIgnoreUnread.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            tvIgnoreUnread.setVisibility(View.VISIBLE);
        }
        conversations.clear();
        for (TIMConversation conversation : conversationList) {
            switch (conversation.getType()) {
                case C2C:
                    conversations.add(new C2CConversationItem(conversation));
                    break;
                default:
                    break;
            }
        }
        if (latestNews != null) {
            conversations.add(new CustomConversationInfo(latestNews));
            myLatestNewsList.add(latestNews);
        }
        helper.refresh();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Type 2 is neither ignore type, so this first load takes the timestamp-comparison branch.
        loadLatestNews(false, 2, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ptrFrameLayout = (PtrFrameLayout) view.findViewById(R.id.ptrFrameLayout);
        tvIgnoreUnread = (TextView) view.findViewById(R.id.tv_ignore_unread);
        emptyLayout = (FrameLayout) view.findViewById(R.id.fl_empty);
        openNotifyLayout = (RelativeLayout) view.findViewById(R.id.rl_open);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("event_nitify_close");
                openNotifyLayout.setVisibility(View.GONE);
            }
        });
        openNotifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("event_nitify_open");
                // Lollipop and later open the app notification settings with package and uid
                // extras. KitKat opens the app details page. Below KitKat nothing opens, and
                // onResume keeps the banner hidden there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", getActivity().getPackageName());
                    intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
                    startActivity(intent);
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    startActivity(intent);
                }
            }
        });
        initPtrFrameLayout(ptrFrameLayout);
        // Pull-to-refresh loads nothing; it only closes swiped items.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                adapter.closeOpenedItems();
                ConversationFragment.this.ptrFrameLayout.refreshComplete();
            }
        });
        ptrFrameLayout.disableWhenHorizontalMove(true);
        // When the adapter reports empty, every entry is marked read and onDataChanged recomputes
        // the posted unread total.
        adapter = new ConversationAdapter(conversations, getContext(), new ConversationAdapter.OnEmptyListener() {
            @Override
            public void onEmpty(boolean isEmpty) {
                if (isEmpty) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    tvIgnoreUnread.setVisibility(View.GONE);
                    for (Iterator iterator = conversations.iterator(); iterator.hasNext(); ) {
                        ConversationInfo info = (ConversationInfo) iterator.next();
                        info.readAllMessage();
                    }
                    onDataChanged();
                }
            }
        }, new ConversationAdapter.CustomerServiceListener() {
            @Override
            public void onCustomerServiceClick() {
                // Type 1 replaces the custom entry on success but does not mark conversations
                // read; only type 0 does that.
                ignoreNews(1);
            }
        }, getUserName());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        helper = new ConversationHelper(this);

        // Created after the adapter and helper, because showConversations and onDataChanged, which
        // the presenter drives, use both.
        presenter = new ConversationPresenter(this);
        presenter.loadConversations();

        registerForContextMenu(recyclerView);

        adapter.notifyDataSetChanged();
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    adapter.closeOpenedItems();
                }
            }
        });
        // The list is a field and may already hold entries when the view is rebuilt, so the empty
        // view is shown only when it is actually empty.
        if (conversations.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            tvIgnoreUnread.setVisibility(View.GONE);
        }

        //延时刷新一次ui
        new Handler().postDelayed(() -> {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }, 1000);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both are created in onCreateView; this assumes that ran.
        presenter.detach();
        helper.destroy();
    }

    @Subscribe
    public void onEvent(ChatRefreshEvent event) {
        if (!isLogin()) {
            return;
        }
        if (presenter == null) {
            presenter = new ConversationPresenter(this);
        }
        loadLatestNews(true, 2, false);
        onDataChanged();

    }

    @Subscribe
    public void onEvent(ConversationDeleteEvent event) {
        if (conversations.size() > 0) {
            for (int i = 0; i < conversations.size(); i++) {
                if (conversations.get(i).getIdentify().equals(event.getIdentify())) {
                    conversations.remove(i);
                    TIMManager.getInstance().deleteConversationAndLocalMsgs(
                            TIMConversationType.C2C, event.getIdentify());
                }
            }
            onDataChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isResume resets myLatestNewsList to the newest item.
        if (isLogin()) {
            loadLatestNews(false, 2, true);
        }
        onDataChanged();
        ConversationManager.getInstance().refresh();

        // The notification permission is only queried on KitKat and later. Below that the banner
        // stays hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isNotificationEnabled(getContext())) {
                openNotifyLayout.setVisibility(View.GONE);
            } else {
                openNotifyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            openNotifyLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 忽略未读消息网络请求
     */
    private void ignoreNews(final int type) {
        // type is passed on to loadLatestNews only when the reply code is "0000"; any other reply
        // reloads nothing.
        appClient.ignoreUnreadNews(getUserName()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<IgnoreNewsData>() {
            @Override
            public void accept(@NonNull IgnoreNewsData ignoreNewsData) throws Exception {
                if (ignoreNewsData != null) {
                    if (ignoreNewsData.getCode().equals("0000")) {
                        loadLatestNews(false, type, false);
                    }
                }
            }
        }, new ErrorToastConsumer());
    }

    /**
     * Fetches the newest news item. Types 0 and 1 answer an ignore request and swap the custom
     * entry for a fresh one. Other types add an entry when the create timestamp differs from the
     * first remembered item; on resume with an equal timestamp, custom entries are replaced, or
     * the first one is added to an empty list. Only "0000" and "1002" have effects.
     */
    private void loadLatestNews(final boolean isRefresh, final int type, final boolean isResume) {
        appClient.getLatestNews(getUserName()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LatestNewsData>() {
            @Override
            public void accept(@NonNull LatestNewsData latestNewsData) throws Exception {
                ptrFrameLayout.refreshComplete();

                if (latestNewsData != null) {
                    if (latestNewsData.getCode().equals("0000")) {
                        isUnauthen = false;
                        latestNews = latestNewsData.getData();
                        if (isResume) {
                            // Once reset, get(0) is this same item, so the timestamps below are
                            // equal and a resume always takes the isResume branch.
                            myLatestNewsList.clear();
                            myLatestNewsList.add(latestNews);
                        }

                        if (type == 0 || type == 1) {//如果是忽略未读消息请求的返回
                            if (conversations.size() > 0) {
                                for (int i = 0; i < conversations.size(); i++) {
                                    if (conversations.get(i) instanceof CustomConversationInfo) {
                                        conversations.remove(i);
                                        conversations.add(new CustomConversationInfo(latestNews));
                                    }
                                }
                                onDataChanged();
                            }
                        } else {
                            if (myLatestNewsList.size() > 0 && !myLatestNewsList.get(0).getCreateTimeStamp().equals(latestNewsData.getData().getCreateTimeStamp())) {
                                conversations.add(new CustomConversationInfo(latestNewsData.getData()));
                            } else if (isResume) {
                                if (conversations.size() > 0) {
                                    for (int i = 0; i < conversations.size(); i++) {
                                        if (conversations.get(i) instanceof CustomConversationInfo) {
                                            conversations.remove(i);
                                        }
                                    }
                                    conversations.add(new CustomConversationInfo(latestNews));
                                    onDataChanged();
                                } else {
                                    conversations.add(new CustomConversationInfo(latestNews));
                                    updateEmptyView();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }

                        if (isRefresh) {
                            presenter.loadConversations();
                        }

                        // Only the ignore-unread button (type 0) marks every entry read.
                        if (type == 0 && conversations.size() > 0) {
                            for (Iterator iterator = conversations.iterator(); iterator.hasNext(); ) {
                                ConversationInfo info = (ConversationInfo) iterator.next();
                                info.readAllMessage();
                            }
                            onDataChanged();
                        }

                        onDataChanged();
                        adapter.notifyDataSetChanged();
                    }
                    // Checked independently of "0000"; this only sets the flag used by the
                    // empty-view logic.
                    if (latestNewsData.getCode().equals("1002")) {
                        isUnauthen = true;
                    }
                }
            }
        }, new ErrorToastConsumer());
    }

    /**
     * Calls AppOpsManager.checkOpNoThrow with OP_POST_NOTIFICATION through reflection. Returns
     * true only for MODE_ALLOWED. Any reflection failure, or a version below KitKat, returns
     * false, which shows the banner on KitKat and later.
     */
    private boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(checkOpMethod, Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(opPostNotification);

                // The field is static, so the argument passed to get is ignored.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
