package com.sylevo.cp365.suxinchat.ui.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sylevo.cp365.caibodata.LatestNewsData;
import com.sylevo.cp365.ui.activity.NewsListActivity;

/**
 * The customer-service row: the newest system notice of the user (someone followed or blocked
 * them), with its unread count. createTimeStamp is in milliseconds.
 */
public class CustomConversationInfo extends ConversationInfo {
    private LatestNewsData.LatestNewsBean news;
    private long unreadNum;

    public CustomConversationInfo(LatestNewsData.LatestNewsBean news) {
        this.news = news;
        this.unreadNum = TextUtils.isEmpty(news.getNotRead()) ? 0 : Long.parseLong(news.getNotRead());
    }

    @Override
    public String getIdentify() {
        return "";
    }

    @Override
    public String getName() {
        return news.getNickName();
    }

    @Override
    public String getAvatar() {
        return news.getHead();
    }

    @Override
    public long getUnreadNum() {
        return unreadNum;
    }

    @Override
    public void readAllMessage() {
        unreadNum = 0;
    }

    @Override
    public String getLastMessageSummary() {
        if ("2".equals(news.getType())) {
            return news.getNickName() + "关注了你";
        } else if ("3".equals(news.getType())) {
            return news.getNickName() + "拉黑了你";
        }
        return "";
    }

    @Override
    public long getLastMessageTime() {
        return TextUtils.isEmpty(news.getCreateTimeStamp()) ? 0 : Long.parseLong(news.getCreateTimeStamp()) / 1000;
    }

    /**
     * Opens the customer-service notices (NewsListActivity); the tap also marks them read
     * (ConversationFragment).
     */
    @Override
    public void openChat(Context context) {
        context.startActivity(new Intent(context, NewsListActivity.class));
    }
}
