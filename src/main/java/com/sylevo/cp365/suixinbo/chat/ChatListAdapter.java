/*
 * Turns each MediaInfo in the list into one coloured Spannable per row and picks the colours and
 * layout by the info's type. Badge and icon images are then laid over the text as centered image
 * spans once Glide loads them. onBindItem sets the text at once and stores the same Spannable as
 * the TextView tag. Each Glide callback adds its spans but redraws only if the tag is still that
 * Spannable, so a recycled row never shows images meant for the item it held before. When both
 * images exist, the icon load is chained after the badge load so both spans are set in one
 * callback. textSize is shared by all rows, and clicks open the bind-phone screen or pass the
 * nickname to the listener.
 */
package com.sylevo.cp365.suixinbo.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.switter.fk.R;
import com.umeng.analytics.MobclickAgent;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.data.ChatItemBinding;
import com.sylevo.cp365.customview.CenteredImageSpan;
import com.sylevo.cp365.suixinbo.common.MediaInfo;
import com.sylevo.cp365.ui.activity.BindMobileActivity;
import com.windo.common.text.HtmlSpanBuilder;
import com.youle.corelib.adapter.BaseRecyclerAdapter;
import com.youle.corelib.adapter.BaseViewHolder;
import com.youle.corelib.util.DensityUtil;

import java.util.ArrayList;

/**
 * Adapter for live-room chat lines. Each MediaInfo becomes one Spannable, and the badge and icon
 * images are laid as image spans over the leading spaces of the nickname. As LiveActivity.addMessage
 * fills it, a MediaInfo holds the nickname as cover, the content as tag, the level badge URL as
 * url and the official icon URL as name.
 */
public class ChatListAdapter extends BaseRecyclerAdapter<ChatItemBinding> {

    /**
     * The constructor replaces this list with the caller's own list, so changes the caller makes
     * show up after the next notify.
     */
    private ArrayList<MediaInfo> items = new ArrayList<>();
    private HtmlSpanBuilder spanBuilder;
    /**
     * Size in sp, changed to pixels by DensityUtil.spToPx in every format call; the constructor
     * always overwrites the default of 17.
     */
    private int textSize = 17;
    private OnTextClickListener clickListener;


    @Override
    protected void onBindItem(final BaseViewHolder<ChatItemBinding> holder, int position) {
        final MediaInfo info = items.get(position);


        // Leading spaces reserve room for the badge and icon image spans
        String nick = "";
        // The padding decides where the image spans go: with both URLs, four spaces leave index 0
        // for the badge and index 2 for the icon (see loadSpanImage); with one URL, two spaces
        // leave index 0 for it; with none, no padding. For example, a badge-only nickname "Tom"
        // becomes "  Tom", and the badge covers index 0.
        if (!TextUtils.isEmpty(info.getUrl()) && !TextUtils.isEmpty(info.getName())) {

            nick = "    ";
        } else if (TextUtils.isEmpty(info.getUrl()) && TextUtils.isEmpty(info.getName())) {
            nick = "";
        } else {
            nick = "  ";
        }


        // This stays null only for type 14 with empty content or no "<>" separator. The text view
        // is then cleared.
        Spannable spannable = null;
        // The content holds two parts split on "<>": the first is drawn red and the second gold.
        // For "a<>b<>c" the array has three entries, and only "a" and "b" are shown.
        if (14 == info.getType()) {
            if (!TextUtils.isEmpty(info.getTag())) {
                String[] cons = info.getTag().split("<>");
                if (cons.length > 1) {
                    String nickFormat = spanBuilder.formatText("#ffd15f", DensityUtil.spToPx(textSize), nick + info.getCover());
                    String con1Format = spanBuilder.formatText("#fc6449", DensityUtil.spToPx(textSize), cons[0]);
                    String con2Format = spanBuilder.formatText("#ffd15f", DensityUtil.spToPx(textSize), cons[1]);
                    spannable = spanBuilder.toSpannable(nickFormat + con1Format + con2Format);
                    holder.binding.contentText.setBackgroundResource(R.color.transparent);
                }
            }
        } else if (13 == info.getType()) {
            String nickFormat = spanBuilder.formatText("#ffd15f", DensityUtil.spToPx(textSize), nick + info.getCover());
            String isFormat = spanBuilder.formatText("#fc6449", DensityUtil.spToPx(textSize), info.getTag());
            spannable = spanBuilder.toSpannable(nickFormat + isFormat);
            holder.binding.contentText.setBackgroundResource(R.color.transparent);
        } else if (11 == info.getType()) {
            String nameFormat = spanBuilder.formatText("#ffd15f", DensityUtil.spToPx(textSize), nick + info.getCover());
            // A fixed text in red sits between the gold name and the gold amount, which is the tag
            // plus a fixed suffix.
            String wonFormat = spanBuilder.formatText("#fc6449", DensityUtil.spToPx(textSize), "赢了");
            String goldFormat = spanBuilder.formatText("#ffd15f", DensityUtil.spToPx(textSize), info.getTag() + "金豆");
            spannable = spanBuilder.toSpannable(nameFormat + wonFormat + goldFormat);
            holder.binding.contentText.setBackgroundResource(R.color.transparent);
        } else if (6 == info.getType() || 7 == info.getType()) {
            // Types 6 and 7 show only the content in red, with no nickname in front.
            String memberFormat = spanBuilder.formatText("#fc6449", DensityUtil.spToPx(textSize), info.getTag());
            spannable = spanBuilder.toSpannable(memberFormat);
            holder.binding.contentText.setBackgroundResource(R.color.transparent);
        } else if (1 == info.getType() || 8 == info.getType() || 9 == info.getType() || 10 == info.getType()) {
            String nickFormat = spanBuilder.formatText("#ffd15f", DensityUtil.spToPx(textSize), nick + info.getCover());
            String pronounceFormat = spanBuilder.formatText("#82d5a7", DensityUtil.spToPx(textSize), info.getTag());
            spannable = spanBuilder.toSpannable(nickFormat + pronounceFormat);
            holder.binding.contentText.setBackgroundResource(R.color.transparent);
        } else if (12 == info.getType()) {
            // Type 12 starts with one white space and draws the content at a fixed 15sp rather
            // than textSize.
            String nickFormat = spanBuilder.formatText("#ffffff", DensityUtil.spToPx(textSize), " ");
            String pronounceFormat = spanBuilder.formatText("#ffffff", DensityUtil.spToPx(15), info.getTag());
            spannable = spanBuilder.toSpannable(nickFormat + pronounceFormat);
            // Only this branch sets a drawable background, so every other branch sets it back to
            // transparent; a recycled view would otherwise keep it.
            holder.binding.contentText.setBackgroundResource(R.drawable.bg_live_bind_mobile);
        } else {
            // The default chat line is the gold nickname with a full-width colon, followed by the
            // content in white.
            String nickFormat = spanBuilder.formatText("#ffd15f", DensityUtil.spToPx(textSize), nick + info.getCover() + "：");
            String pronounceFormat = spanBuilder.formatText("#FFFFFF", DensityUtil.spToPx(textSize), info.getTag());
            spannable = spanBuilder.toSpannable(nickFormat + pronounceFormat);
            holder.binding.contentText.setBackgroundResource(R.color.transparent);
        }
        // The text is set right away. When a badge or icon URL exists, it is set again with the
        // images once they load.
        if (spannable != null) {
            final Spannable temp = spannable;
            // The tag marks which Spannable this view currently shows, and the async callbacks
            // compare it by reference before redrawing.
            holder.binding.contentText.setTag(temp);
            holder.binding.contentText.setText(temp);
            if (!TextUtils.isEmpty(info.getUrl())) {
                // Integer.MIN_VALUE for both sizes asks Glide to load the bitmap at its original
                // size; the drawable bounds below then fix the drawn badge at 30x15 dp.
                Glide.with(CaiboApp.getInstance()).load(info.getUrl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                        Drawable drawable = new BitmapDrawable(CaiboApp.getInstance().getResources(), resource);
                        drawable.setBounds(0, 0, DensityUtil.dip2px(30), DensityUtil.dip2px(15));
                        CenteredImageSpan span = new CenteredImageSpan(drawable);
                        // When an icon also exists, the badge span is handed on and set together
                        // with the icon in loadSpanImage's callback; otherwise the badge alone
                        // goes at index 0.
                        if (!TextUtils.isEmpty(info.getName())) {
                            loadSpanImage(info.getName(), temp, span, holder.binding.contentText);
                        } else {
                            temp.setSpan(span, 0, 1, ImageSpan.ALIGN_BASELINE);
                            // The view may have been rebound to another item while the image
                            // loaded; redrawing only on a matching tag keeps the other item's
                            // text.
                            if (holder.binding.contentText.getTag() == temp) {
                                holder.binding.contentText.setText(temp);
                            }
                        }


                    }
                });
            } else if (!TextUtils.isEmpty(info.getName())) {
                // Icon with no badge: passing a null span makes loadSpanImage put the icon at
                // index 0.
                loadSpanImage(info.getName(), temp,null, holder.binding.contentText);
            } else {
                holder.binding.contentText.setText(temp);
            }
        } else {
            // Clearing the tag makes any callback still pending from an earlier binding of this
            // view skip its redraw.
            holder.binding.contentText.setTag(null);
            holder.binding.contentText.setText("");
            holder.binding.contentText.setBackgroundResource(R.color.transparent);
        }
        // A new listener is set on every bind so it uses this row's info rather than that of the
        // item the view held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (12 == info.getType()) {
                    MobclickAgent.onEvent(holder.itemView.getContext(), "event_living_room_bind_phone");
                    v.getContext().startActivity(new Intent(v.getContext(), BindMobileActivity.class));
                } else if (clickListener != null) {
                    clickListener.onTextClick(info.getCover());
                }
            }
        });
    }
    /**
     * Loads the icon from url and places it over the nickname padding. With a badge span, the
     * badge goes at 0..1 and the icon at 2..3, which matches the four-space padding; with a null
     * span, the icon goes at 0..1. The view is redrawn only if its tag is still this spannable.
     */
    private void loadSpanImage(String url, final Spannable spannable, final ImageSpan span, final TextView textView){
        Glide.with(CaiboApp.getInstance()).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
            @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                        Drawable drawable = new BitmapDrawable(CaiboApp.getInstance().getResources(), resource);
                        // The icon is drawn at 22x21 dp, whatever size the bitmap has.
                        drawable.setBounds(0, 0, DensityUtil.dip2px(22), DensityUtil.dip2px(21));
                        CenteredImageSpan newSpan = new CenteredImageSpan(drawable);
                        if (span != null) {
                            spannable.setSpan(span, 0, 1, ImageSpan.ALIGN_BASELINE);
                            spannable.setSpan(newSpan, 2, 3, ImageSpan.ALIGN_BASELINE);
                        } else {
                            spannable.setSpan(newSpan, 0, 1, ImageSpan.ALIGN_BASELINE);
                        }
                        if (textView.getTag() == spannable) {
                            textView.setText(spannable);
                        }

                    }
                });
    }

    @Override
    public int getItemCount() {
        // A null or empty list both count as zero rows.
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    /**
     * Binds every row to item_live_chat and creates one HtmlSpanBuilder that all bindings share.
     */
    public ChatListAdapter(ArrayList<MediaInfo> items,int textSize) {
        super(R.layout.item_live_chat);
        this.items = items;
        this.textSize = textSize;
        spanBuilder = new HtmlSpanBuilder();
    }

    /**
     * Rebinds every row so each text is rebuilt at the new size.
     */
    public void setTextSize(int textSize){
        this.textSize = textSize;
        notifyDataSetChanged();

    }

    public void setClickListener(OnTextClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Receives the tapped line's nickname (the info's cover); it is not called for type 12 lines.
     */
    public interface OnTextClickListener {
        public void onTextClick(String content);
    }
}
