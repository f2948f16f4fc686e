/*
 * Binds a single-title item layout. The constructor finds the title TextView by id into slot 1 of
 * a two-slot array and clears the root's layout tag. No variables are declared, so a rebind only
 * resets the dirty flags.
 */
package com.sylevo.caibo.data;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

public class ItemRelevantLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    /**
     * Maps the title id to slot 1. Slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_relevant_title_tv, 1);
    }

    @NonNull
    public final TextView itemRelevantTitle;
    // views
    @NonNull
    private final LinearLayout root;

    public ItemRelevantLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots, so the array reaches the single id-mapped view at slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.itemRelevantTitle = (TextView) bindings[1];
        this.root = (LinearLayout) bindings[0];
        // After this the root carries no layout tag, so bind() on the same view throws.
        this.root.setTag(null);
        setRootTag(root);
        // Sets 0x1 and asks for a rebind. hasPendingBindings() stays true until that rebind runs.
        invalidateAll();
    }

    @NonNull
    public static ItemRelevantLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for a root from another layout or with no tag, naming the tag it found.
        if (!"layout/item_relevant_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRelevantLayoutBinding(bindingComponent, view);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is kept. True is returned whatever the id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long mOldDirtyFlags = 0;
        // Reads and zeroes the flags under the lock. Nothing else happens in the pass.
        synchronized (this) {
            mOldDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
