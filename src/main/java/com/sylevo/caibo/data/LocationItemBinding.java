/*
 * Wraps an inflated place-row root and gives the place name text and the check icon as public
 * fields, taken once in the constructor. The id table sets slot 1 for the name and slot 2 for the
 * icon, and mapBindings returns a three-slot array with the root at 0. The lock-guarded dirty flag
 * moves from 0x1 after invalidateAll to 0 after executeBindings.
 */
package com.sylevo.caibo.data;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * Holds the views of layout item_location_layout: a place's name and its check mark. There are no variables.
 */
public class LocationItemBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Swapping these slot numbers without swapping the casts below would cast an ImageView to
        // TextView and throw.
        sViewsWithIds.put(R.id.city_name, 1);
        sViewsWithIds.put(R.id.check_icon, 2);
    }

    @NonNull
    public final TextView cityName;
    @NonNull
    public final ImageView checkIcon;

    @NonNull
    private final LinearLayout mboundView0;

    public LocationItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.cityName = (TextView) bindings[1];
        this.checkIcon = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LocationItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // This is checked before construction, so a row from another layout fails fast with its
        // actual tag in the message.
        if (!"layout/item_location_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LocationItemBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so every field change is reported as needing no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
