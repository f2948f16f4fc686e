/*
 * Shows the gifts of a live room as a list of LiveGiftBean.DataBean rows and reports taps to a
 * GiftClickListener. Each bind sets name, price and icon and picks text colours by the darkText
 * flag fixed at construction. It also shows a tag for gifts of TYPE "4" and a highlighted
 * background for a selected gift. Holders come from GiftViewHolder.create with
 * live_gift_item_layout and are read through their data binding.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.switter.fk.R;
import com.sylevo.caibo.data.LiveGiftItemLayoutBinding;
import com.sylevo.cp365.caibodata.LiveGiftBean;
import com.sylevo.cp365.util.CommonUtils;
import com.youle.corelib.adapter.BaseViewHolder;

import java.util.ArrayList;

public class LiveGiftAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * False by default, which gives white names and color_ffd15f prices; the three-argument
     * constructor can switch to color_333333 and color_666666.
     */
    private boolean darkText = false;
    private GiftClickListener listener;

    private ArrayList<LiveGiftBean.DataBean> gifts = new ArrayList<>();

    public LiveGiftAdapter(Context context, ArrayList<LiveGiftBean.DataBean> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    /**
     * @param darkText 文字是否是深色
     */
    public LiveGiftAdapter(Context context, ArrayList<LiveGiftBean.DataBean> gifts, boolean darkText) {
        this.context = context;
        this.gifts = gifts;
        this.darkText = darkText;
    }

    public void setListener(GiftClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows.
        return (gifts == null || gifts.isEmpty()) ? 0 : gifts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final LiveGiftBean.DataBean gift = gifts.get(position);
        // The cast relies on onCreateViewHolder producing a BaseViewHolder for
        // LiveGiftItemLayoutBinding.
        BaseViewHolder<LiveGiftItemLayoutBinding> giftViewHolder = (BaseViewHolder<LiveGiftItemLayoutBinding>) holder;

        if (darkText) {
            giftViewHolder.binding.giftName.setTextColor(giftViewHolder.binding.giftName.getContext().getResources().getColor(R.color.color_333333));
            giftViewHolder.binding.giftPrice.setTextColor(giftViewHolder.binding.giftPrice.getContext().getResources().getColor(R.color.color_666666));
        } else {
            giftViewHolder.binding.giftName.setTextColor(giftViewHolder.binding.giftName.getContext().getResources().getColor(R.color.white));
            giftViewHolder.binding.giftPrice.setTextColor(giftViewHolder.binding.giftPrice.getContext().getResources().getColor(R.color.color_ffd15f));
        }
        giftViewHolder.binding.giftName.setText(gift.getGIFT_NAME());
        giftViewHolder.binding.giftPrice.setText(gift.getGIFT_PRICE() + CommonUtils.getStringById(R.string.app_bean));
        // The icon is cached on disk with DiskCacheStrategy.ALL, shows ic_head_default until
        // loaded and appears without animation because of dontAnimate.
        Glide.with(context)
                .load(gift.getGIFT_LOGO_LOCATION())
                .dontAnimate()
                .placeholder(R.drawable.ic_head_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(giftViewHolder.binding.giftIcon);
        // Both branches set visibility because the holder may be reused for a gift of another
        // type.
        if ("4".equals(gift.getTYPE())) {
            giftViewHolder.binding.typeTag.setVisibility(View.VISIBLE);
        } else {
            giftViewHolder.binding.typeTag.setVisibility(View.GONE);
        }
        // Selection is read from the bean; the adapter never changes isSelected, so the caller
        // must update the beans and notify the adapter for the highlight to move.
        if (gift.isSelected()) {
            giftViewHolder.binding.itemLayout.setBackgroundResource(R.drawable.bg_conversation_gift_select);
        } else {
            giftViewHolder.binding.itemLayout.setBackgroundResource(R.color.transparent);
        }
        // Position and gift are captured at bind time; onItemClick gets the position first, then
        // onGiftClick gets the bean, and taps do nothing until setListener has been called.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                    listener.onGiftClick(gift);
                }
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return GiftViewHolder.create(parent, R.layout.live_gift_item_layout);
    }

    /**
     * Its constructor passes a null view to the base class; real holders are made through the
     * inherited static create call in onCreateViewHolder.
     */
    static class GiftViewHolder extends BaseViewHolder<LiveGiftItemLayoutBinding> {
        protected GiftViewHolder() {
            super(null);
        }
    }

    public interface GiftClickListener {
        void onItemClick(int pos);

        void onGiftClick(LiveGiftBean.DataBean dataBean);
    }
}
