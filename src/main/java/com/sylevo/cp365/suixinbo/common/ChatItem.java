package com.sylevo.cp365.suixinbo.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.switter.fk.R;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageOfflinePushSettings;
import com.tencent.TIMTextElem;
import com.sylevo.cp365.suixinbo.chat.ChatMessageAdapter;
import com.sylevo.cp365.suixinbo.chat.SimpleChatAdapter;
import com.sylevo.cp365.util.ImageLoader;

/**
 * One IM message as the chat lists show it. Every message the app sends ends with a text element
 * "<>A<>B": A is the avatar of the receiver as the sender knew it, B the sender's own avatar.
 * Own messages are drawn on the right, the peer's on the left.
 */
public abstract class ChatItem {

    protected TIMMessage message;
    /**
     * Whether the time is shown above the message: the first message, or more than five minutes
     * after the one before it.
     */
    private boolean hasTime = true;
    /**
     * A note shown under an own message, such as the sensitive-words notice of a rejected send.
     */
    private String content;

    public TIMMessage getMessage() {
        return message;
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    public boolean hasTime() {
        return hasTime;
    }

    public void setPrevMessage(TIMMessage prevMessage) {
        hasTime = prevMessage == null || message.timestamp() - prevMessage.timestamp() > 300;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Offline push for the receiver: the summary as the push text, and the package it is meant
     * for as the extra.
     */
    public TIMMessageOfflinePushSettings createPushSettings(String packageName) {
        TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
        settings.setEnabled(true);
        settings.setDescr(getSummary());
        settings.setExt(packageName.getBytes());
        return settings;
    }

    /**
     * Draws the message with the avatars carried in the message itself.
     */
    public void showMessage(ChatMessageAdapter.ViewHolder holder, Context context) {
        String[] avatars = getAvatars();
        // face is the peer's avatar (left), name the own one (right)
        if (isSelf()) {
            showMessageWithSender(holder, context, avatars[1], avatars[0]);
        } else {
            showMessageWithSender(holder, context, avatars[0], avatars[1]);
        }
    }

    /**
     * Draws the message with the given avatars: name is the own avatar, face the peer's.
     */
    public void showMessageWithSender(ChatMessageAdapter.ViewHolder holder, Context context, String name, String face) {
        holder.systemMessage.setVisibility(View.GONE);
        bindHeader(holder, context);
        bindContent(holder, context, name, face);
    }

    /**
     * The short row of the game-room chat: the header, then the summary in the sender's side.
     */
    public void showSimpleMessage(SimpleChatAdapter.ViewHolder holder, Context context) {
        holder.systemMessage.setVisibility(View.GONE);
        bindHeader(holder, context);
        holder.leftMessageLayout.removeAllViews();
        holder.rightMessageLayout.removeAllViews();
        holder.leftPanel.setVisibility(isSelf() ? View.GONE : View.VISIBLE);
        holder.rightPanel.setVisibility(isSelf() ? View.VISIBLE : View.GONE);
        TextView textView = new TextView(context);
        textView.setText(getSummary());
        (isSelf() ? holder.rightMessageLayout : holder.leftMessageLayout).addView(textView);
    }

    public abstract void bindHeader(SimpleChatAdapter.ViewHolder viewHolder, Context context);

    public abstract void bindHeader(ChatMessageAdapter.ViewHolder holder, Context context);

    public abstract void bindContent(ChatMessageAdapter.ViewHolder viewHolder, Context context, String name, String face);

    public abstract String getSummary();

    /**
     * Empties both sides of the row and shows the side of the sender.
     */
    protected void prepareView(ChatMessageAdapter.ViewHolder viewHolder, Context context) {
        viewHolder.leftMessageLayout.removeAllViews();
        viewHolder.rightMessageLayout.removeAllViews();
        viewHolder.rightDesc.setVisibility(View.GONE);
        if (isSelf()) {
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.leftPanel.setVisibility(View.VISIBLE);
            viewHolder.rightPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the avatar of the sender's side and returns the bubble the content goes in: face is
     * the peer's avatar, name the own one.
     */
    protected LinearLayout getBubbleView(ChatMessageAdapter.ViewHolder viewHolder, String face, Context context, String name) {
        LinearLayout bubble = new LinearLayout(context);
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (isSelf()) {
            ImageLoader.loadImage(context, name, viewHolder.rightAvatar, R.drawable.ic_head_default, -1);
            viewHolder.rightMessageLayout.addView(bubble);
            if (!TextUtils.isEmpty(content)) {
                viewHolder.rightDesc.setVisibility(View.VISIBLE);
                viewHolder.rightDesc.setText(content);
            }
        } else {
            ImageLoader.loadImage(context, face, viewHolder.leftAvatar, R.drawable.ic_head_default, -1);
            viewHolder.leftMessageLayout.addView(bubble);
        }
        return bubble;
    }

    /**
     * Sending shows the progress, a failed send the error mark.
     */
    protected void showStatus(ChatMessageAdapter.ViewHolder viewHolder) {
        switch (message.status()) {
            case Sending:
                viewHolder.sendingProgress.setVisibility(View.VISIBLE);
                viewHolder.sendErrorIcon.setVisibility(View.GONE);
                break;
            case SendFail:
                viewHolder.sendingProgress.setVisibility(View.GONE);
                viewHolder.sendErrorIcon.setVisibility(View.VISIBLE);
                break;
            default:
                viewHolder.sendingProgress.setVisibility(View.GONE);
                viewHolder.sendErrorIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Messages that the lists do not show (gift notices of calls, typing and permission notices)
     * are removed from the local store once they have been handled, so the conversation keeps
     * its last shown message.
     */
    public void handle() {
        message.remove();
    }

    /**
     * Text and custom messages hold nothing besides the message.
     */
    public void release() {
    }

    /**
     * The two avatars of the "<>A<>B" element: [A, B], empty when the message has none.
     */
    public String[] getAvatars() {
        for (int i = message.getElementCount() - 1; i >= 0; i--) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Text && ((TIMTextElem) elem).getText().startsWith("<>")) {
                String[] parts = ((TIMTextElem) elem).getText().split("<>");
                return new String[]{parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : ""};
            }
        }
        return new String[]{"", ""};
    }
}
