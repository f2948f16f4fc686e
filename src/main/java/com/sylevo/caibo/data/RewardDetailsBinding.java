/*
 * Wraps an inflated activity_rewarddetails tree and fills four of its texts from one RewardDetail.
 * setDetail, or setVariable with the detail id, stores the entry, sets bit 0x1 and requests a
 * rebind. executeBindings takes and clears the flags. When the detail bit or the full-rebind bit
 * 0x2 is set, it writes the entry's kind, creation time, remark and order id. afterAmountText and
 * orderLayout are exposed as fields, but no binding pass touches them.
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

import com.sylevo.cp365.caibodata.RewardDetail;

import com.sylevo.caibo.R;

/**
 * Holds the views of layout activity_rewarddetails, one gold ledger entry (variable detail): amount, kind,
 * time, remark, the balance after it and the order behind it.
 */
public class RewardDetailsBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    /**
     * Slots 1 to 6 fix the indices read in the constructor. The size 7 passed to mapBindings must
     * stay one above the highest slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root; each id below is found by mapBindings and must match the cast in
        // the constructor.
        sViewsWithIds.put(R.id.reward_type, 1);
        sViewsWithIds.put(R.id.reward_time, 2);
        sViewsWithIds.put(R.id.reward_remark, 3);
        sViewsWithIds.put(R.id.after_amount_text, 4);
        sViewsWithIds.put(R.id.order_layout, 5);
        sViewsWithIds.put(R.id.reward_order, 6);
    }

    @NonNull
    public final TextView afterAmountText;

    @NonNull
    public final LinearLayout orderLayout;

    @NonNull
    public final TextView orderText;

    @NonNull
    public final TextView remarkText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView typeText;

    // views
    @NonNull
    private final LinearLayout mboundView0;

    // variables
    @Nullable
    private RewardDetail detail;

    /**
     * Field initializers run before the rest of this body, so invalidateAll replaces the all-ones
     * start value with just 0x2.
     */
    public RewardDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.typeText = (TextView) bindings[1];
        this.timeText = (TextView) bindings[2];
        this.remarkText = (TextView) bindings[3];
        this.afterAmountText = (TextView) bindings[4];
        this.orderLayout = (LinearLayout) bindings[5];
        this.orderText = (TextView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static RewardDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_rewarddetails carries this tag.
        if (!"layout/activity_rewarddetails_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RewardDetailsBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the full-rebind bit. It sits above the detail bit so that both fit the
            // 0x3 mask tested in executeBindings.
            mDirtyFlags = 0x2L;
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
        // Ids other than detail return false, so the caller sees that the value was not taken.
        if (com.switter.fk.BR.detail == variableId) {
            setDetail((RewardDetail) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDetail(@Nullable RewardDetail detail) {
        this.detail = detail;
        synchronized (this) {
            // OR-ing keeps a full-rebind bit that no pass has consumed yet.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.switter.fk.BR.detail);
        super.requestRebind();
    }

    @Nullable
    public RewardDetail getDetail() {
        return detail;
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
            // Taking and clearing in one locked step means a setDetail arriving during the pass
            // sets a fresh bit for the next one.
            mDirtyFlags = 0;
        }
        RewardDetail detail = this.detail;
        // Either bit leads to the same four writes. With a null detail, each text is set to null.
        if ((dirtyFlags & 0x3L) != 0) {
            typeText.setText(detail == null ? null : detail.getOpt_type2_info());
            timeText.setText(detail == null ? null : detail.getCreate_time());
            remarkText.setText(detail == null ? null : detail.getRemark());
            orderText.setText(detail == null ? null : detail.getOrder_id());
        }
        // batch finished
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detail
        flag 1 (0x2L): null
    flag mapping end*/
}
