package com.sylevo.cp365.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.switter.fk.R;

import java.util.List;

/**
 * A list of plain rows (item_text_row: a picture, a title, a detail line and an action text) over
 * the given items, which the owner changes in place. Subclasses fill a row in bind.
 */
public abstract class TextRowAdapter<T> extends RecyclerView.Adapter<TextRowAdapter.Holder> {

    protected final List<T> items;

    public TextRowAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bind(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected abstract void bind(Holder holder, T item, int position);

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView pic;
        public final TextView title;
        public final TextView detail;
        public final TextView action;

        Holder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.row_pic);
            title = (TextView) itemView.findViewById(R.id.row_title);
            detail = (TextView) itemView.findViewById(R.id.row_detail);
            action = (TextView) itemView.findViewById(R.id.row_action);
        }
    }
}
