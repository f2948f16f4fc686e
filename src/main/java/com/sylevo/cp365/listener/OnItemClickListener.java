package com.sylevo.cp365.listener;

/**
 * A list row was tapped or long-pressed, by its position in the list's data.
 */
public interface OnItemClickListener {
    void onItemClick(int position);

    void onItemLongClick(int position);
}
