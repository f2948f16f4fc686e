/*
 * Splits a flat list of emoji bitmaps into ViewPager pages. Each page is a newly built
 * RecyclerView grid whose adapter maps a cell to an index in the full list, as page * 23 + cell.
 * Pages are built when the pager asks for them and removed when it discards them. The listeners
 * are read at tap time, so they can be set after pages exist.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youle.corelib.util.DensityUtil;

import java.util.ArrayList;

/**
 * The emoji panel of the private chat: 23 emojis per page in an 8 x 3 grid, the last cell of each
 * page a backspace key. A tap reports the emoji's index in the whole list.
 */
public class ConversationEmojiPagerAdapter extends PagerAdapter {
    private static final int PAGE_SIZE = 23;

    public interface OnEmojiSelectedListener {
        void onEmojiSelected(int position);
    }

    public interface OnBackspaceListener {
        void onBackspace();
    }

    private Context context;
    private ArrayList<Bitmap> emojis;
    private OnEmojiSelectedListener emojiSelectedListener;
    private OnBackspaceListener backspaceListener;

    public ConversationEmojiPagerAdapter(Context context, ArrayList<Bitmap> emojis) {
        this.context = context;
        this.emojis = emojis;
    }

    public void setOnEmojiSelectedListener(OnEmojiSelectedListener listener) {
        this.emojiSelectedListener = listener;
    }

    public void setOnBackspaceListener(OnBackspaceListener listener) {
        this.backspaceListener = listener;
    }

    @Override
    public int getCount() {
        // Ceiling division: 23 emojis make one page, 24 make two, and an empty list makes zero
        // pages.
        return (emojis.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int page) {
        RecyclerView recyclerView = new RecyclerView(context);
        // Eight columns hold a full page's 24 cells (23 emojis plus backspace) in exactly three
        // rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 8));
        final int first = page * PAGE_SIZE;
        // The last page may be short: with 30 emojis, page 1 starts at 23 and holds min(23, 7) =
        // 7.
        final int count = Math.min(PAGE_SIZE, emojis.size() - first);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(context);
                int padding = DensityUtil.dip2px(6);
                imageView.setPadding(padding, padding, padding, padding);
                imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dip2px(44)));
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                ImageView imageView = (ImageView) holder.itemView;
                // Position count is the extra cell after the page's emojis, so backspace sits
                // right after the last emoji even on a short page.
                if (position == count) {
                    imageView.setImageResource(android.R.drawable.ic_input_delete);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap before a listener is set does nothing.
                            if (backspaceListener != null) {
                                backspaceListener.onBackspace();
                            }
                        }
                    });
                } else {
                    // first + position turns a cell into an index in the whole list; for example,
                    // page 2, cell 4 is emoji 46 + 4 = 50.
                    imageView.setImageBitmap(emojis.get(first + position));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (emojiSelectedListener != null) {
                                emojiSelectedListener.onEmojiSelected(first + position);
                            }
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                // One cell more than the page's emojis, for the backspace key.
                return count + 1;
            }
        });
        container.addView(recyclerView);
        // The RecyclerView itself serves as the page key, which isViewFromObject compares by
        // identity.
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
}
