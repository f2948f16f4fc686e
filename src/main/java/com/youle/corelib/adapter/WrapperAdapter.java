package com.youle.corelib.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * A HeaderFooterAdapter around an adapter that has no extra views yet.
 */
public class WrapperAdapter extends HeaderFooterAdapter {

    public WrapperAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }
}
