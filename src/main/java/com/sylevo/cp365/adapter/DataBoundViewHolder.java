package com.sylevo.cp365.adapter;

import android.databinding.ViewDataBinding;

import com.youle.corelib.adapter.BaseViewHolder;

/**
 * A holder around a data-binding row, read through getBinding.
 */
public class DataBoundViewHolder<T extends ViewDataBinding> extends BaseViewHolder<T> {

    public DataBoundViewHolder(T binding) {
        super(binding);
    }

    public T getBinding() {
        return binding;
    }
}
