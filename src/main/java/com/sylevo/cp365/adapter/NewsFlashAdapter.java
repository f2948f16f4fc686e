/*
 * Shows sports news items in three layouts, chosen per item by its image_flag and each filled
 * through data binding. getItemViewType picks the type and createHolder inflates the matching
 * layout into a DataBoundViewHolder. bindItem hands the item to the binding and forwards taps to a
 * NewsFlashClickListener as a position.
 */
package com.sylevo.cp365.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.switter.fk.R;
import com.sylevo.cp365.caibodata.SportsHomeInfo;

import java.util.ArrayList;

public class NewsFlashAdapter extends RecyclerView.Adapter {

    private NewsFlashClickListener listener;

    private ArrayList<SportsHomeInfo.DataEntity> items = new ArrayList<>();

    public NewsFlashAdapter(ArrayList<SportsHomeInfo.DataEntity> items) {
        this.items = items;
    }

    public DataBoundViewHolder createHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = null;
        // Types 0, 1 and 2 map to item_news_flash_text, item_news_flash_pic and
        // item_news_flash_imgs; getItemViewType returns only these three.
        if (viewType == 0) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_news_flash_text, parent, false);
        } else if (viewType == 1) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_news_flash_pic, parent, false);
        } else if (viewType == 2) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_news_flash_imgs, parent, false);
        }
        return new DataBoundViewHolder<>(binding);

    }

    public void bindItem(DataBoundViewHolder holder, final int position) {
        SportsHomeInfo.DataEntity news = items.get(position);
        // The row's content comes from the layout's own binding expressions once the item is set
        // as variable 5.
        holder.getBinding().setVariable(5, news);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }


    public void setListener(NewsFlashClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return (items == null || items.isEmpty()) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // image_flag "5" or "6" selects the multi-image layout, "4" the single-picture layout, and
        // any other value, null included, the text layout.
        if ("5".equals(items.get(position).getImage_flag()) || "6".equals(items.get(position).getImage_flag())) {
            return 2;
        } else if ("4".equals(items.get(position).getImage_flag())) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DataBoundViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public interface NewsFlashClickListener {
        void onItemClick(int pos);
    }
}
