/*
 * Adds nothing to DividerItemDecoration; colour, size and margins are set through its inherited
 * setters.
 */
package com.youle.corelib.util.decoration;

import android.content.Context;

public class ListDividerDecoration extends DividerItemDecoration {

    public ListDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
