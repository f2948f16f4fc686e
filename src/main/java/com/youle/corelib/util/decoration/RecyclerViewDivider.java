package com.youle.corelib.util.decoration;

import android.content.Context;

/**
 * A line of the given thickness in pixels under each item of a vertical list.
 */
public class RecyclerViewDivider extends DividerItemDecoration {

    public RecyclerViewDivider(Context context, int sizePx) {
        super(context, HORIZONTAL);
        setDividerSize(sizePx);
    }
}
