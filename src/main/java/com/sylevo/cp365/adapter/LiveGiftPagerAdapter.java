/*
 * Cuts the gift list into ViewPager pages of eight. Each page is a new RecyclerView with its own
 * LiveGiftAdapter over a copy of that page's slice. Gift taps from any page go to the single
 * listener held here, read at tap time; clicks by row position are dropped.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sylevo.cp365.caibodata.LiveGiftBean;

import java.util.ArrayList;

/**
 * The gift panel of a live room or call: eight gifts per page in a 4 x 2 grid (LiveGiftAdapter),
 * light text on the dark panel. notifyDataSetChanged redraws every page, so a new selection
 * shows.
 */
public class LiveGiftPagerAdapter extends PagerAdapter {
    private static final int PAGE_SIZE = 8;

    public interface OnGiftSelectListener {
        void onGiftSelected(LiveGiftBean.DataBean gift);
    }

    private Context context;
    private ArrayList<LiveGiftBean.DataBean> gifts;
    private boolean darkText;
    private OnGiftSelectListener listener;

    public LiveGiftPagerAdapter(Context context, ArrayList<LiveGiftBean.DataBean> gifts) {
        this(context, gifts, false);
    }

    /**
     * darkText: dark gift names and prices, for a light panel.
     */
    protected LiveGiftPagerAdapter(Context context, ArrayList<LiveGiftBean.DataBean> gifts, boolean darkText) {
        this.context = context;
        this.gifts = gifts;
        this.darkText = darkText;
    }

    public void setOnGiftSelectListener(OnGiftSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Ceiling division: 8 gifts give one page, 9 give two, and none gives zero pages.
        return (gifts.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 19 gifts, page 2 covers indices 16 to min(19, 24) = 19, so it holds three gifts.
        // Copying the subList keeps the page apart from later changes to gifts.
        ArrayList<LiveGiftBean.DataBean> page = new ArrayList<>(gifts.subList(position * PAGE_SIZE,
                Math.min(gifts.size(), (position + 1) * PAGE_SIZE)));
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // darkText is handed to every page's adapter, so all pages share one text style.
        LiveGiftAdapter adapter = new LiveGiftAdapter(context, page, darkText);
        adapter.setListener(new LiveGiftAdapter.GiftClickListener() {
            @Override
            public void onItemClick(int pos) {
            }

            @Override
            public void onGiftClick(LiveGiftBean.DataBean dataBean) {
                if (listener != null) {
                    listener.onGiftSelected(dataBean);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        container.addView(recyclerView);
        // The page view is its own key and is matched by identity in isViewFromObject.
        return recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Without POSITION_NONE the pager would keep its existing page views and their old
        // adapters after notifyDataSetChanged, still showing the old slices.
        return POSITION_NONE;
    }
}
