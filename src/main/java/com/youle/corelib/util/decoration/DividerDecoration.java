/*
 * Inherits every behaviour of DividerItemDecoration, adding no fields or methods.
 */
package com.youle.corelib.util.decoration;

import android.content.Context;

public class DividerDecoration extends DividerItemDecoration {

    public DividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
