/*
 * Feeds a ConversationView with conversations from TIMManager and with events from the four
 * notifiers it subscribes to in its constructor. loadConversations hands over the non-system
 * conversations at once, then fetches each one's newest message asynchronously and pushes it
 * through showLastMessage. update sends new messages to showLastMessage and may store a new user
 * level from a custom element; friend events trigger refresh, and live-room events trigger
 * onDataChanged. Events from any other observable are ignored. detach unsubscribes all four and
 * drops the view, after which callbacks do nothing.
 */
package com.sylevo.cp365.suxinchat.core.presenter;

import android.util.Log;

import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.beans.StateChangeEvent;
import com.sylevo.cp365.caibodata.UserLevelInfo;
import com.sylevo.cp365.suixinbo.event.LiveRoomNotifier;
import com.sylevo.cp365.suixinbo.chat2.SessionNotifier;
import com.sylevo.cp365.suxinchat.core.event.FriendNotifier;
import com.sylevo.cp365.suxinchat.core.event.MessageDispatcher;
import com.sylevo.cp365.suxinchat.core.view.ConversationView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ConversationPresenter implements Observer {
    /**
     * Null after detach; each callback checks it, because SDK callbacks may arrive later.
     */
    private ConversationView view;

    public ConversationPresenter(ConversationView view) {
        MessageDispatcher.getInstance().addObserver(this);
        LiveRoomNotifier.getInstance().addObserver(this);
        FriendNotifier.getInstance().addObserver(this);
        SessionNotifier.getInstance().addObserver(this);
        this.view = view;
    }

    public void loadConversations() {
        List<TIMConversation> allConversations = TIMManager.getInstance().getConversionList();
        List<TIMConversation> validConversations = new ArrayList<TIMConversation>();
        for (TIMConversation conversation : allConversations) {
            // System conversations are neither shown nor queried for messages.
            if (conversation.getType() == TIMConversationType.System) {
                continue;
            }
            validConversations.add(conversation);
            // Asks for one message and passes no anchor message; the result arrives after
            // showConversations has run, so the view must accept showLastMessage for rows it
            // already shows.
            conversation.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    Log.e("ConversationPresenter", "get message error" + desc);
                }

                @Override
                public void onSuccess(List<TIMMessage> result) {
                    // A conversation with no messages gets no showLastMessage call.
                    if (result.size() > 0) {
                        if (view != null)
                            view.showLastMessage(result.get(0));
                    }
                }
            });
        }
        if (view != null) {
            view.showConversations(validConversations);
        }
    }

    /**
     * java.util.Observable keeps strong references, so without this the singleton notifiers keep
     * the presenter and its view alive.
     */
    public void detach() {
        MessageDispatcher.getInstance().deleteObserver(this);
        LiveRoomNotifier.getInstance().deleteObserver(this);
        FriendNotifier.getInstance().deleteObserver(this);
        SessionNotifier.getInstance().deleteObserver(this);
        this.view = null;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (view != null) {
            if (observable instanceof MessageDispatcher) {
                TIMMessage message = (TIMMessage) data;
                view.showLastMessage(message);
                if (message != null) {
                    // Every element is checked; only Custom elements are decoded, as UTF-8 JSON
                    // holding "userAction" and "actionParam".
                    for (int i = 0; i < message.getElementCount(); i++) {
                        if (message.getElement(i) != null) {
                            TIMElem timElem = message.getElement(i);
                            if (timElem.getType() == TIMElemType.Custom) {
                                String data2 = null;
                                try {
                                    // UTF-8 is a charset every Java platform must support, so this
                                    // catch does not fire in practice.
                                    data2 = new String(((TIMCustomElem) timElem).getData(),"UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                JSONTokener jsonParser = new JSONTokener(data2);
                                JSONObject json = null;
                                try {
                                    json = (JSONObject) jsonParser.nextValue();
                                    // A missing key makes getInt or getString throw JSONException,
                                    // which is printed below, and that element is skipped.
                                    int userAction = json.getInt("userAction");
                                    String actionStatus = json.getString("actionParam");
                                    // Only action code 2074 is handled; every other code is
                                    // ignored.
                                    switch (userAction) {
                                        case 2074:
                                            // actionParam is itself a JSON string and is parsed
                                            // again; optString returns an empty string for missing
                                            // keys.
                                            final JSONObject respJson = new JSONObject(actionStatus);
                                            String nickname = respJson.optString("user_name");//user_name 昵称
                                            String userLevel = respJson.optString("message_4");//message_4 等级
                                            String recharge = respJson.optString("message_5");//message_5 充值链接
                                            //修改用户签名自己能用的上
                                            if (nickname.equals(CaiboApp.getInstance().getCurrentAccount().nickName)) {
                                                // Level and recharge are stored in preferences,
                                                // StateChangeEvent is posted on EventBus, and then
                                                // the own signature is rebuilt from a UserLevelInfo.
                                                PreferenceUtil.putString(CaiboApp.getInstance(), "userlevel", userLevel);
                                                PreferenceUtil.putString(CaiboApp.getInstance(), "recharge", recharge);
                                                EventBus.getDefault().post(new StateChangeEvent());
                                                //修改签名
                                                TIMFriendshipManager.getInstance().setSelfSignature(new UserLevelInfo(userLevel, PreferenceUtil.getString(CaiboApp.getInstance(), "official ", "")).toString(), new TIMCallBack() {
                                                    @Override
                                                    public void onError(int i, String s) {

                                                    }

                                                    @Override
                                                    public void onSuccess() {

                                                    }
                                                });
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                }
            } else if (observable instanceof FriendNotifier) {
                FriendNotifier.FriendEvent event = (FriendNotifier.FriendEvent) data;
                // ADD_REQ, READ_MSG and ADD refresh the view; other friend event types do nothing.
                switch (event.type) {
                    case ADD_REQ:
                    case READ_MSG:
                    case ADD:
                        view.refresh();
                        break;
                }
            } else if (observable instanceof LiveRoomNotifier) {
                // The notification's data is not read; the view only hears that its data changed.
                view.onDataChanged();
            }
        }
    }
}
