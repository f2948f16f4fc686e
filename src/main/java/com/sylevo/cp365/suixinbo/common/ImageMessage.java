/*
 * Holds an IM message whose first element is a picture, and shows the file at that element's path
 * in both the full and the short chat rows. The message is either a received one or a new one
 * built from a local path to be sent.
 */
package com.sylevo.cp365.suixinbo.common;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.sylevo.cp365.suixinbo.chat.ChatMessageAdapter;
import com.sylevo.cp365.suixinbo.chat.SimpleChatAdapter;
import com.tencent.TIMImageElem;
import com.tencent.TIMMessage;
import com.youle.corelib.util.DensityUtil;

/**
 * A picture message: the picture file, shown in the sender's side of the row.
 */
public class ImageMessage extends ChatItem {

    public ImageMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * isRaw: whether the original picture is sent; the file itself travels either way here.
     */
    public ImageMessage(String path, boolean isRaw, String senderName) {
        // Only the image element is added and no "<>A<>B" element, so getAvatars returns two empty
        // strings for this message.
        message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        message.addElement(elem);
    }

    /**
     * Assumes element 0 is a TIMImageElem; a message that starts with another element type throws
     * a ClassCastException here.
     */
    private String getPath() {
        return ((TIMImageElem) message.getElement(0)).getPath();
    }

    private ImageView imageView(Context context) {
        ImageView image = new ImageView(context);
        // With adjustViewBounds, the 120 dp limits scale the picture down and keep its aspect
        // ratio.
        image.setAdjustViewBounds(true);
        image.setMaxWidth(DensityUtil.dip2px(120));
        image.setMaxHeight(DensityUtil.dip2px(120));
        // Decodes the file again on every bind; if decodeFile returns null, the view stays empty.
        image.setImageBitmap(BitmapFactory.decodeFile(getPath()));
        return image;
    }

    @Override
    public void showSimpleMessage(SimpleChatAdapter.ViewHolder holder, Context context) {
        // The base adds the "[图片]" summary text first, so the picture appears below it on the
        // sender's side.
        super.showSimpleMessage(holder, context);
        (isSelf() ? holder.rightMessageLayout : holder.leftMessageLayout).addView(imageView(context));
    }

    @Override
    public void bindHeader(SimpleChatAdapter.ViewHolder viewHolder, Context context) {
        viewHolder.senderView.setText(message.getSender());
    }

    @Override
    public void bindHeader(ChatMessageAdapter.ViewHolder holder, Context context) {
        holder.systemMessage.setVisibility(View.GONE);
    }

    @Override
    public void bindContent(ChatMessageAdapter.ViewHolder viewHolder, Context context, String name, String face) {
        prepareView(viewHolder, context);
        // The picture goes into the bubble that getBubbleView returns, so an own message's note
        // still shows under it.
        getBubbleView(viewHolder, face, context, name).addView(imageView(context));
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return "[图片]";
    }
}
