/*
 * Lays out sections in a RecyclerView grid. addSection appends a SectionHeader row, then up to
 * count of its items, to one flat list. build installs a GridLayoutManager and an adapter that
 * both read that list by position. The span lookup gives a header every column and an item one
 * cell, so items wrap under their header. Call addSection for every section before build: nothing
 * here notifies the adapter of rows added later. Each row is a plain TextView showing the row's
 * name, and a tap is passed to the listener with the row and its current adapter position.
 */
package com.sylevo.section;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youle.corelib.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows sections in a grid of the given number of columns: each section's header spans the whole
 * row, its items fill the columns under it. Sections are added in order, then build puts them on
 * the list; taps go to the listener with the position in the grid.
 */
public class SectionedGridHelper {

    private final Context context;
    private final RecyclerView recyclerView;
    private final OnSectionClickListener listener;
    private final int columns;
    /** SectionHeader and SectionItem rows, in grid order. */
    private final List<Object> rows = new ArrayList<>();

    public SectionedGridHelper(Context context, RecyclerView recyclerView, OnSectionClickListener listener,
                               int columns) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.columns = columns;
    }

    /**
     * count is how many of the items are shown.
     */
    public void addSection(String name, String id, String pic, List<SectionItem> items, int count) {
        rows.add(new SectionHeader(name, id, pic, items));
        // The loop stops at the smaller of count and the list size. So count 5 with 3 items adds 3
        // rows, and a count of 0 or less adds only the header. The header still keeps the full
        // items list.
        for (int i = 0; i < count && i < items.size(); i++) {
            rows.add(items.get(i));
        }
    }

    public void build() {
        GridLayoutManager manager = new GridLayoutManager(context, columns);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With columns 3, a header at position 0 spans 3 cells and items at 1..4 take one
                // cell each. Item 4 wraps to a second row, and the next header starts a row of its
                // own.
                return rows.get(position) instanceof SectionHeader ? columns : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                // View type 0 marks a header and 1 an item; onCreateViewHolder styles the TextView
                // by this value.
                return rows.get(position) instanceof SectionHeader ? 0 : 1;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView text = new TextView(context);
                // Headers get 12dp padding and items 8dp, converted to pixels. The text sizes
                // below are in sp, the unit setTextSize takes by default.
                int pad = DensityUtil.dip2px(viewType == 0 ? 12 : 8);
                text.setPadding(pad, pad, pad, pad);
                text.setGravity(viewType == 0 ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
                text.setTextSize(viewType == 0 ? 16 : 14);
                text.setTextColor(viewType == 0 ? 0xff333333 : 0xff666666);
                text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(text) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                // The row object is captured for the click. The position is read again at click
                // time with getAdapterPosition, which can be NO_POSITION (-1) while the row is
                // being removed.
                final Object row = rows.get(position);
                ((TextView) holder.itemView).setText(row instanceof SectionHeader
                        ? ((SectionHeader) row).getName() : ((SectionItem) row).getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (row instanceof SectionHeader) {
                            listener.onHeaderClick((SectionHeader) row, holder.getAdapterPosition());
                        } else {
                            listener.onItemClick((SectionItem) row, holder.getAdapterPosition());
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        });
    }
}
