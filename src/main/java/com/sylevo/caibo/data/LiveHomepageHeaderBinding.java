package com.sylevo.caibo.data;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.cp365.customview.FlowLayout;

import com.sylevo.caibo.R;

/**
 * Holds the views of layout live_homepage_header, the list header of the homepage: signature and
 * labels, the photo strip and the recent visitors. There are no variables.
 */
public class LiveHomepageHeaderBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root; each id below is found by mapBindings and must match the cast in
        // the constructor.
        sViewsWithIds.put(R.id.intro_layout, 1);
        sViewsWithIds.put(R.id.signature_tv, 2);
        sViewsWithIds.put(R.id.label_flow_layout, 3);
        sViewsWithIds.put(R.id.photo_layout, 4);
        sViewsWithIds.put(R.id.photo_container, 5);
        sViewsWithIds.put(R.id.visitor_layout, 6);
        sViewsWithIds.put(R.id.page_visitor_title, 7);
        sViewsWithIds.put(R.id.visitor_ll, 8);
        sViewsWithIds.put(R.id.visitor_empty_view, 9);
    }

    @NonNull
    public final LinearLayout introLayout;

    @NonNull
    public final FlowLayout labelFlowLayout;

    @NonNull
    public final LinearLayout photoContainer;

    @NonNull
    public final LinearLayout photoLayout;

    @NonNull
    public final TextView signatureTv;

    @NonNull
    public final LinearLayout visitorContainer;

    @NonNull
    public final TextView visitorEmptyView;

    @NonNull
    public final LinearLayout visitorLayout;

    @NonNull
    public final TextView visitorTitle;

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public LiveHomepageHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.introLayout = (LinearLayout) bindings[1];
        this.labelFlowLayout = (FlowLayout) bindings[3];
        this.photoContainer = (LinearLayout) bindings[5];
        this.photoLayout = (LinearLayout) bindings[4];
        this.signatureTv = (TextView) bindings[2];
        this.visitorContainer = (LinearLayout) bindings[8];
        this.visitorEmptyView = (TextView) bindings[9];
        this.visitorLayout = (LinearLayout) bindings[6];
        this.visitorTitle = (TextView) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LiveHomepageHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from live_homepage_header carries this tag.
        if (!"layout/live_homepage_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveHomepageHeaderBinding(bindingComponent, view);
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
