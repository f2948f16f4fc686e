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

import com.sylevo.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.sylevo.caibo.R;

/**
 * Holds the views of layout activity_live_my_recharge: the banner, the balance, the amount grid, the
 * payment ways and the pay button. There are no variables.
 */
public class ActivityLiveMyRechargeBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root; each id below is found by mapBindings and must match the cast in
        // the constructor.
        sViewsWithIds.put(R.id.banner_view, 1);
        sViewsWithIds.put(R.id.gold_amount_text, 2);
        sViewsWithIds.put(R.id.account_detail_view, 3);
        sViewsWithIds.put(R.id.value_recycler_view, 4);
        sViewsWithIds.put(R.id.way_recycler_view, 5);
        sViewsWithIds.put(R.id.recharge_button, 6);
    }

    @NonNull
    public final TextView accountDetailView;

    @NonNull
    public final AutoScrollViewPager bannerView;

    @NonNull
    public final TextView goldAmountText;

    @NonNull
    public final TextView rechargeButton;

    @NonNull
    public final RecyclerView valueRecyclerView;

    @NonNull
    public final RecyclerView wayRecyclerView;

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityLiveMyRechargeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.accountDetailView = (TextView) bindings[3];
        this.bannerView = (AutoScrollViewPager) bindings[1];
        this.goldAmountText = (TextView) bindings[2];
        this.rechargeButton = (TextView) bindings[6];
        this.valueRecyclerView = (RecyclerView) bindings[4];
        this.wayRecyclerView = (RecyclerView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityLiveMyRechargeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_live_my_recharge carries this tag.
        if (!"layout/activity_live_my_recharge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLiveMyRechargeBinding(bindingComponent, view);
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
