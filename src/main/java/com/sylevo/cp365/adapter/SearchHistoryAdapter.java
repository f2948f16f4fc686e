/*
 * Lists search history strings in list order and supports two independent listener kinds.
 * OnItemClickListener gets taps and deletes with the position, and OnHistoryClickListener gets
 * taps with the word. The delete icon is visible only while an OnItemClickListener is set when the
 * row is bound. The adapter has no removal code of its own, so a delete handler must change the
 * list and notify.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.switter.fk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The past search words, newest as the list holds them, each with a button that deletes it.
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, String string);

        void onItemDelete(int position, String string);
    }

    /**
     * A past word was tapped.
     */
    public interface OnHistoryClickListener {
        void onHistoryClick(String word);
    }

    private ArrayList<String> history;
    private Context context;
    private OnItemClickListener listener;
    private OnHistoryClickListener historyListener;

    public SearchHistoryAdapter(ArrayList<String> history, Context context) {
        this.history = history;
        this.context = context;
    }

    /**
     * Rows use the list's context; a tap reports the word, the delete button is not used.
     */
    public SearchHistoryAdapter(ArrayList<String> history) {
        this(history, null);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnHistoryClickListener(OnHistoryClickListener listener) {
        this.historyListener = listener;
    }

    public ArrayList<String> getData() {
        // Returns the backing list itself, so changes made through it alter what the adapter
        // shows.
        return history;
    }

    public void setData(ArrayList<String> history) {
        // Swaps the backing list without notifying; the caller must call notifyDataSetChanged, or
        // the rows and positions keep referring to the old list.
        this.history = history;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView wordView;
        ImageView deleteView;

        ViewHolder(View itemView) {
            super(itemView);
            wordView = (TextView) itemView.findViewById(R.id.search_history_word);
            deleteView = (ImageView) itemView.findViewById(R.id.search_history_delete);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context != null ? context : parent.getContext())
                .inflate(R.layout.search_history_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.wordView.setText(history.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                // Both listeners may be set, and each is called in turn with the word at the
                // current adapter position; a position of -1, for a row being removed, skips both.
                if (listener != null && index >= 0) {
                    listener.onItemClick(index, history.get(index));
                }
                if (historyListener != null && index >= 0) {
                    historyListener.onHistoryClick(history.get(index));
                }
            }
        });
        // Visibility is decided at each bind from the listener set at that moment, so a listener
        // set later shows the icon only on rows bound after it.
        holder.deleteView.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (listener != null && index >= 0) {
                    listener.onItemDelete(index, history.get(index));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return history.size();
    }
}
