/*
 * Exposes four child views of a news list row, found by id, as public fields: portrait, nickname,
 * type and time. The binding declares no variables, so setVariable(), onFieldChange() and
 * executeBindings() update no view. bind() checks the root's layout tag first, then the
 * constructor maps the views, clears the root tag and schedules a rebind that only resets the
 * dirty flags.
 */
package com.sylevo.caibo.data;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

public class ItemNewslistBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    /**
     * Slot numbers for each id. Slot 0 belongs to the root, so these four fill slots 1 to 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.portrait, 1);
        sViewsWithIds.put(R.id.nickname, 2);
        sViewsWithIds.put(R.id.type, 3);
        sViewsWithIds.put(R.id.time, 4);
    }

    @NonNull
    public final TextView nickname;

    @NonNull
    public final ImageView portrait;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView type;
    // views
    @NonNull
    private final RelativeLayout root;

    public ItemNewslistBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots, the root plus the four ids. The size has to reach slot 4, used by time.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.root = (RelativeLayout) bindings[0];
        // Once cleared, the root tag no longer matches the check in bind(), so binding the same
        // view again throws.
        this.root.setTag(null);
        this.nickname = (TextView) bindings[2];
        this.portrait = (ImageView) bindings[1];
        this.time = (TextView) bindings[4];
        this.type = (TextView) bindings[3];
        setRootTag(root);
        // Leaves 0x1 pending, so hasPendingBindings() reports true until executeBindings() has run
        // once.
        invalidateAll();
    }

    @NonNull
    public static ItemNewslistBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, or none, throws a RuntimeException that names the tag found.
        if (!"layout/item_newslist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNewslistBinding(bindingComponent, view);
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
        // No variable is stored. Every id gets the answer true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        long dirtyFlags = 0;
        // Takes and zeroes the flags under the same lock that invalidateAll() uses. That zeroing
        // is the whole effect of a rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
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
