package com.sylevo.cp365.callback;

/**
 * The row listener under the name some screens import.
 */
public interface OnItemClickListener extends com.sylevo.cp365.listener.OnItemClickListener {
}
