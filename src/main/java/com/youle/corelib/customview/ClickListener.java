package com.youle.corelib.customview;

import android.view.View;

/**
 * A click on an item; position (or the view id, for share panels) says which.
 */
public interface ClickListener {

    void onclick(View view, int position);
}
