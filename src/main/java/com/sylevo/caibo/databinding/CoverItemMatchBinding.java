/*
 * Wraps an inflated cover_item_match tree, exposing the cover container, its image and the match
 * texts as typed fields that mapBindings finds once. Nothing is bound from data: the dirty flag
 * only records that a pass is pending, and the pass just clears it.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * Holds the views of layout cover_item_match, one game cover: the cover image, or a match's host,
 * away team, time and the VS line over it. There are no variables.
 */
public class CoverItemMatchBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    /**
     * Slots 1 to 6 must match the constructor's casts, with slot 0 left for the root. The size 7
     * given to mapBindings is one above the highest slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cover_layout, 1);
        sViewsWithIds.put(R.id.cover_image, 2);
        sViewsWithIds.put(R.id.host_name, 3);
        sViewsWithIds.put(R.id.away_name, 4);
        sViewsWithIds.put(R.id.match_time, 5);
        sViewsWithIds.put(R.id.match_info, 6);
    }

    @NonNull
    public final TextView awayName;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final RelativeLayout coverLayout;

    @NonNull
    public final TextView hostName;

    @NonNull
    public final TextView matchInfo;

    @NonNull
    public final TextView matchTime;

    // views
    @NonNull
    private final FrameLayout mboundView0;

    public CoverItemMatchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.awayName = (TextView) bindings[4];
        this.coverImage = (ImageView) bindings[2];
        this.coverLayout = (RelativeLayout) bindings[1];
        this.hostName = (TextView) bindings[3];
        this.matchInfo = (TextView) bindings[6];
        this.matchTime = (TextView) bindings[5];
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static CoverItemMatchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag fails this check too, so only a root inflated from cover_item_match is
        // accepted and anything else throws.
        if (!"layout/cover_item_match_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CoverItemMatchBinding(bindingComponent, view);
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
            // This is read under the same lock that invalidateAll and executeBindings write under,
            // so a just-queued pass is seen.
            return mDirtyFlags != 0;
        }
    }

    /**
     * Every id is reported as accepted, though nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // No expressions are bound, so a pass only clears the flags.
    }

    /**
     * Starts as all ones, but the constructor's invalidateAll lowers it to 0x1 before any pass
     * runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
