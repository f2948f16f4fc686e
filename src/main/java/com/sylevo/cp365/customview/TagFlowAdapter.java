package com.sylevo.cp365.customview;

import android.view.View;

import java.util.List;

/**
 * Supplies the tag views of a FlowLayout from a list. After the list changes, notifyDataChanged
 * rebuilds the tags.
 */
public abstract class TagFlowAdapter<T> {
    private List<T> data;
    private OnDataChangedListener listener;

    interface OnDataChangedListener {
        void onChanged();
    }

    public TagFlowAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public void notifyDataChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }
}
