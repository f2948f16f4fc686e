package com.youle.corelib.wrapper;

import android.support.v7.widget.RecyclerView;

import com.youle.corelib.adapter.HeaderFooterAdapter;

/**
 * A HeaderFooterAdapter used for lists that end with footer views.
 */
public class FooterWrapperAdapter extends HeaderFooterAdapter {

    public FooterWrapperAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }
}
