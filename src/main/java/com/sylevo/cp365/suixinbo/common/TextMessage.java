/*
 * Turns chat text into an IM message and draws received messages back. The text constructor splits
 * the input into text elements and face elements (one per ImageSpan), then adds an optional sender
 * element at the end. The message constructor only wraps a received message. The bind methods walk
 * the same elements to fill the two chat adapters. bindContent shows faces as emoji images and
 * hides the sender element, and getSummary gives the one-line list preview.
 */
package com.sylevo.cp365.suixinbo.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.switter.fk.R;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFaceElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.sylevo.cp365.suixinbo.chat.ChatMessageAdapter;
import com.sylevo.cp365.suixinbo.chat.SimpleChatAdapter;
import com.sylevo.cp365.suixinbo.utils.DelayUtils;
import com.youle.corelib.util.DensityUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * A text message. Emojis typed from the chat input (the emoji number under an ImageSpan) travel as
 * face elements whose index is that number, and are drawn from assets emoji/<index>.png.
 */
public class TextMessage extends ChatItem {

    /**
     * Keeps the received message as it is; all reading happens later, element by element, in the
     * bind methods and getSummary.
     */
    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * senderName and senderFace make the "<>senderName<>senderFace" element, as CustomMessage
     * does.
     */
    public TextMessage(CharSequence text, String senderName, String senderFace) {
        message = new TIMMessage();
        int start = 0;
        if (text instanceof Spanned) {
            // Example: "hi" + span over "12" + "!" gives Text "hi", Face 12, Text "!", then the
            // sender element if both names are set.
            Spanned spanned = (Spanned) text;
            ImageSpan[] spans = spanned.getSpans(0, spanned.length(), ImageSpan.class);
            // The spans are sorted by start position so that text and faces are added in the order
            // they appear on screen, whatever order getSpans returns them in.
            java.util.Arrays.sort(spans, (a, b) -> spanned.getSpanStart(a) - spanned.getSpanStart(b));
            for (ImageSpan span : spans) {
                int spanStart = spanned.getSpanStart(span);
                int spanEnd = spanned.getSpanEnd(span);
                // Skips empty text elements, for instance when two emojis sit side by side or the
                // text starts with one.
                if (spanStart > start) {
                    addText(text.subSequence(start, spanStart).toString());
                }
                TIMFaceElem faceElem = new TIMFaceElem();
                // The text under each ImageSpan must be the emoji number alone; anything else
                // makes Integer.parseInt throw NumberFormatException and no message is built.
                faceElem.setIndex(Integer.parseInt(text.subSequence(spanStart, spanEnd).toString()));
                message.addElement(faceElem);
                start = spanEnd;
            }
        }
        if (start < text.length()) {
            addText(text.subSequence(start, text.length()).toString());
        }
        // The sender element is added only when both the name and the face are non-empty;
        // otherwise the message carries no sender element.
        if (!TextUtils.isEmpty(senderName) && !TextUtils.isEmpty(senderFace)) {
            addText("<>" + senderName + "<>" + senderFace);
        }
    }

    private void addText(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
    }

    /**
     * Any text element that starts with "<>" counts as the sender element, wherever it sits. It is
     * left out of both the drawn text and the summary.
     */
    private boolean isSenderElem(TIMElem elem) {
        return elem.getType() == TIMElemType.Text && ((TIMTextElem) elem).getText().startsWith("<>");
    }

    @Override
    public void bindHeader(SimpleChatAdapter.ViewHolder viewHolder, Context context) {
        viewHolder.senderView.setText(message.getSender());
    }

    @Override
    public void bindHeader(ChatMessageAdapter.ViewHolder holder, Context context) {
        // The time label is shown only for items that report hasTime(); the others hide it so a
        // recycled row does not keep an old time.
        if (hasTime()) {
            holder.systemMessage.setVisibility(View.VISIBLE);
            holder.systemMessage.setText(DelayUtils.formatTime(message.timestamp()));
        } else {
            holder.systemMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindContent(ChatMessageAdapter.ViewHolder viewHolder, Context context, String name, String face) {
        prepareView(viewHolder, context);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            // Each face becomes its index digits carrying a 24dp ImageSpan, the same form the
            // input constructor reads. If the asset cannot be read, "[表情]" is shown instead.
            if (elem.getType() == TIMElemType.Face) {
                int index = ((TIMFaceElem) elem).getIndex();
                Bitmap bitmap = loadEmoji(context, index);
                if (bitmap != null) {
                    int begin = builder.length();
                    builder.append(String.valueOf(index));
                    builder.setSpan(new ImageSpan(context, Bitmap.createScaledBitmap(bitmap,
                                    DensityUtil.dip2px(24), DensityUtil.dip2px(24), true), ImageSpan.ALIGN_BASELINE),
                            begin, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    builder.append("[表情]");
                }
            } else if (elem.getType() == TIMElemType.Text && !isSenderElem(elem)) {
                builder.append(((TIMTextElem) elem).getText());
            }
        }
        TextView textView = new TextView(context);
        textView.setText(builder);
        textView.setTextSize(15);
        // The text colour and bubble depend on isSelf(), so own messages and others' messages look
        // different.
        textView.setTextColor(context.getResources().getColor(isSelf() ? R.color.chat_text_my : R.color.chat_text_other));
        textView.setBackgroundResource(isSelf() ? R.drawable.chat_bubble_text_my : R.drawable.chat_bubble_text_other);
        // prepareView runs before getBubbleView and showStatus after the bubble is filled, so the
        // row is reset before the new TextView is added.
        getBubbleView(viewHolder, face, context, name).addView(textView);
        showStatus(viewHolder);
    }

    /**
     * Returns null when emoji/<index>.png is missing (IOException) or cannot be decoded, and the
     * caller then falls back to "[表情]".
     */
    private Bitmap loadEmoji(Context context, int index) {
        try {
            InputStream is = context.getAssets().open(String.format("emoji/%d.png", index));
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Every face element reads "[表情]" whether or not its asset exists, and the sender element is
     * dropped. Example: Text "hi", Face 12 and the sender element give "hi[表情]".
     */
    @Override
    public String getSummary() {
        StringBuilder summary = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Face) {
                summary.append("[表情]");
            } else if (elem.getType() == TIMElemType.Text && !isSenderElem(elem)) {
                summary.append(((TIMTextElem) elem).getText());
            }
        }
        return summary.toString();
    }
}
