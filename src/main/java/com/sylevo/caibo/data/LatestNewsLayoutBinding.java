/*
 * Binds an inflated activity_latestnews tree to typed fields. The constructor looks up seven views
 * by id through mapBindings and then marks the binding dirty. The layout has no variables or
 * expressions, so mDirtyFlags is the only state: invalidateAll sets it and requests a rebind,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view. bind is
 * the checked way in for an existing view; the constructor assumes the tag check has already
 * passed.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * Holds the views of layout activity_latestnews: the newest notice, its unread badge, the ignore
 * button and the empty view. There are no variables.
 */
public class LatestNewsLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array that mapBindings returns, and these slot numbers
     * decide which cast in the constructor receives which view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ignore_button, 1);
        sViewsWithIds.put(R.id.news_layout, 2);
        sViewsWithIds.put(R.id.head_image, 3);
        sViewsWithIds.put(R.id.unread_count_text, 4);
        sViewsWithIds.put(R.id.time_text, 5);
        sViewsWithIds.put(R.id.content_text, 6);
        sViewsWithIds.put(R.id.empty_layout, 7);
    }

    @NonNull
    public final TextView ignoreButton;

    @NonNull
    public final RelativeLayout newsLayout;

    @NonNull
    public final ImageView headImage;

    @NonNull
    public final TextView unreadCountText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final LinearLayout emptyLayout;

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public LatestNewsLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 is the array size: the root in slot 0 plus the seven mapped ids. A view whose class
        // differs from the cast below makes construction throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ignoreButton = (TextView) bindings[1];
        this.newsLayout = (RelativeLayout) bindings[2];
        this.headImage = (ImageView) bindings[3];
        this.unreadCountText = (TextView) bindings[4];
        this.timeText = (TextView) bindings[5];
        this.contentText = (TextView) bindings[6];
        this.emptyLayout = (LinearLayout) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag string the root carried, so once it is built the same root no
        // longer passes the tag check in bind.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LatestNewsLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag also fails here, because equals is called on the literal.
        if (!"layout/activity_latestnews_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LatestNewsLayoutBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag in the mapping, so this marks everything the binding tracks.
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
            // The read and the reset share the lock with invalidateAll. A racing invalidateAll
            // either lands before the reset and is cleared with it, or lands after it and leaves
            // the binding pending again.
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
