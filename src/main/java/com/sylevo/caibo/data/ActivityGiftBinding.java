/*
 * Gives typed access to the back button, the tab strip with its indicator view and the pager in a
 * view tree inflated from activity_gift. The constructor has mapBindings fill a five-slot array,
 * with the root at 0 and the four ids mapped below at 1 to 4. It casts each slot to its field type
 * and requests a rebind. With no variables or observed fields, the only state is the dirty flag,
 * which invalidateAll raises and executeBindings clears under a lock on this binding.
 */
package com.sylevo.caibo.data;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylevo.caibo.R;

/**
 * Holds the views of layout activity_gift: the back button, the received / sent tabs with their
 * moving indicator, and the pager of the two gift lists. There are no variables.
 */
public class ActivityGiftBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each number must equal the index the constructor reads for that field; a mismatch would
        // hand a view to the wrong field or fail its cast.
        sViewsWithIds.put(R.id.back_view, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.indicator_view, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }

    @NonNull
    public final ImageView backView;

    @NonNull
    public final View indicatorView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityGiftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backView = (ImageView) bindings[1];
        // The indicator is cast only to View, so the layout may use any view type for
        // indicator_view.
        this.indicatorView = (View) bindings[3];
        this.tabLayout = (TabLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityGiftBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_gift_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGiftBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings; the flag set above is what makes hasPendingBindings report
        // true in the meantime.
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
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // No expressions are bound, so a pass only clears the flags.
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
