package com.youle.corelib.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * A HeaderFooterAdapter used for lists that carry header views.
 */
public class HeaderWrapperAdapter extends HeaderFooterAdapter {

    public HeaderWrapperAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }
}
