/*
 * A DividerItemDecoration under another name; the orientation passes through unchanged.
 */
package com.youle.corelib.util.decoration;

import android.content.Context;

public class ColorDivider extends DividerItemDecoration {

    public ColorDivider(Context context, int orientation) {
        super(context, orientation);
    }
}
