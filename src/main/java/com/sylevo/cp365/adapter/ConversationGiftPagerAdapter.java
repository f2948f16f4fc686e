package com.sylevo.cp365.adapter;

import android.content.Context;

import com.sylevo.cp365.caibodata.LiveGiftBean;

import java.util.ArrayList;

/**
 * The gift panel of the private chat: the live room's gift pages (LiveGiftPagerAdapter) with dark
 * text on the light panel.
 */
public class ConversationGiftPagerAdapter extends LiveGiftPagerAdapter {

    public interface OnGiftSelectedListener {
        void onGiftSelected(LiveGiftBean.DataBean gift);
    }

    public ConversationGiftPagerAdapter(Context context, ArrayList<LiveGiftBean.DataBean> gifts) {
        super(context, gifts, true);
    }

    public void setOnGiftSelectedListener(OnGiftSelectedListener listener) {
        setOnGiftSelectListener(listener::onGiftSelected);
    }
}
