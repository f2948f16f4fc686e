package com.sylevo.caibo.data;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import com.sylevo.caibo.R;

/**
 * Holds the views of layout activity_live_my_attention: the recommendation block shown when the
 * list is empty and the pull-to-refresh list of followed users. There are no variables.
 */
public class ActivityLiveMyAttentionBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root; each id below is found by mapBindings and must match the cast in
        // the constructor.
        sViewsWithIds.put(R.id.self_layout, 1);
        sViewsWithIds.put(R.id.follow_layout, 2);
        sViewsWithIds.put(R.id.master_recycler_view, 3);
        sViewsWithIds.put(R.id.master_change_tv, 4);
        sViewsWithIds.put(R.id.master_attention_tv, 5);
        sViewsWithIds.put(R.id.ptr_frame, 6);
        sViewsWithIds.put(R.id.attention_recycler_view, 7);
    }

    @NonNull
    public final RecyclerView attentionRecyclerView;

    @NonNull
    public final LinearLayout followLayout;

    @NonNull
    public final TextView masterAttentionTv;

    @NonNull
    public final TextView masterChangeTv;

    @NonNull
    public final RecyclerView masterRecyclerView;

    @NonNull
    public final PtrFrameLayout ptrFrame;

    @NonNull
    public final LinearLayout selfLayout;

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityLiveMyAttentionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.attentionRecyclerView = (RecyclerView) bindings[7];
        this.followLayout = (LinearLayout) bindings[2];
        this.masterAttentionTv = (TextView) bindings[5];
        this.masterChangeTv = (TextView) bindings[4];
        this.masterRecyclerView = (RecyclerView) bindings[3];
        this.ptrFrame = (PtrFrameLayout) bindings[6];
        this.selfLayout = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityLiveMyAttentionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_live_my_attention carries this tag.
        if (!"layout/activity_live_my_attention_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLiveMyAttentionBinding(bindingComponent, view);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The layout declares no variables.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No expressions are bound, so a pass only clears the flags.
        // batch finished
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
