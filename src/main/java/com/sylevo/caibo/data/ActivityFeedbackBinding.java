package com.sylevo.caibo.data;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * Holds the views of layout activity_feedback: the description, three picture slots with delete
 * buttons, the contact field and the submit button. There are no variables.
 */
public class ActivityFeedbackBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root; each id below is found by mapBindings and must match the cast in
        // the constructor.
        sViewsWithIds.put(R.id.content_edit, 1);
        sViewsWithIds.put(R.id.pic_image1, 2);
        sViewsWithIds.put(R.id.pic_delete1, 3);
        sViewsWithIds.put(R.id.pic_image2, 4);
        sViewsWithIds.put(R.id.pic_delete2, 5);
        sViewsWithIds.put(R.id.pic_image3, 6);
        sViewsWithIds.put(R.id.pic_delete3, 7);
        sViewsWithIds.put(R.id.contact_edit, 8);
        sViewsWithIds.put(R.id.feedback_commit, 9);
    }

    @NonNull
    public final EditText contactEdit;

    @NonNull
    public final EditText contentEdit;

    @NonNull
    public final TextView feedbackCommit;

    @NonNull
    public final ImageView picDelete1;

    @NonNull
    public final ImageView picDelete2;

    @NonNull
    public final ImageView picDelete3;

    @NonNull
    public final ImageView picImage1;

    @NonNull
    public final ImageView picImage2;

    @NonNull
    public final ImageView picImage3;

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityFeedbackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.contactEdit = (EditText) bindings[8];
        this.contentEdit = (EditText) bindings[1];
        this.feedbackCommit = (TextView) bindings[9];
        this.picDelete1 = (ImageView) bindings[3];
        this.picDelete2 = (ImageView) bindings[5];
        this.picDelete3 = (ImageView) bindings[7];
        this.picImage1 = (ImageView) bindings[2];
        this.picImage2 = (ImageView) bindings[4];
        this.picImage3 = (ImageView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_feedback carries this tag.
        if (!"layout/activity_feedback_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFeedbackBinding(bindingComponent, view);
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
