package com.youle.corelib.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * A HeaderFooterAdapter used for lists that carry header views.
 */
public class HeaderViewAdapter extends HeaderFooterAdapter {

    public HeaderViewAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }
}
