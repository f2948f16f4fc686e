/*
 * Sits in the divider package but only forwards to DividerItemDecoration from decoration, adding
 * no behaviour.
 */
package com.youle.corelib.util.divider;

import android.content.Context;

import com.youle.corelib.util.decoration.DividerItemDecoration;

public class RecyclerDivider extends DividerItemDecoration {

    public RecyclerDivider(Context context, int orientation) {
        super(context, orientation);
    }
}
