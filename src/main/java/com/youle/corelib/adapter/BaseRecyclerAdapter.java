package com.youle.corelib.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * An adapter whose rows are all one data-binding layout; subclasses fill a row in onBindItem
 * (or bindItem).
 */
public abstract class BaseRecyclerAdapter<T extends ViewDataBinding> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    private final int layoutId;

    public BaseRecyclerAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.create(parent, layoutId);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        onBindItem(holder, position);
        holder.binding.executePendingBindings();
    }

    /**
     * Subclasses override this, bindItem or bindData: the same step under its other names.
     */
    protected void onBindItem(BaseViewHolder<T> holder, int position) {
        bindItem(holder, position);
    }

    protected void bindItem(BaseViewHolder<T> holder, int position) {
        bindData(holder, position);
    }

    protected void bindData(BaseViewHolder<T> holder, int position) {
    }
}
