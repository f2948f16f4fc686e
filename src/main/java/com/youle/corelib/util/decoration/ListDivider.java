/*
 * The same divider as DividerItemDecoration; the constructor only forwards context and
 * orientation.
 */
package com.youle.corelib.util.decoration;

import android.content.Context;

public class ListDivider extends DividerItemDecoration {

    public ListDivider(Context context, int orientation) {
        super(context, orientation);
    }
}
