package com.youle.corelib.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * HeaderFooterAdapter under the name ReceiveRewardFragment uses.
 */
public class HeaderAndFooterWrapper extends HeaderFooterAdapter {

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        super(adapter);
    }
}
