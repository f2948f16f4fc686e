/*
 * Copies eight fields of one WithdrawalRecord into eight TextViews of activity_withdrawal_detail,
 * putting a yuan sign before the first three. The constructor fills values from the tag-mapped
 * slots and invalidateAll flags a full pass. setData, or setVariable with id 5, stores the record
 * and raises flag 0x1, and executeBindings takes and clears the flags under the lock, then writes
 * the texts in index order.
 */
package com.sylevo.caibo.data;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.cp365.caibodata.WithdrawalRecord;

/**
 * Holds the views of layout activity_withdrawal_detail and fills them from one WithdrawalRecord
 * (variable data): the amount, what reaches the card, the fee, the card, its holder, the status,
 * the time and the record's number, in the layout's tagged views binding_1 to binding_8.
 */
public class ActivityWithdrawalDetailBinding extends ViewDataBinding {

    /**
     * values[i] is bindings[i + 1], and its order must match texts in executeBindings, so
     * values[0] receives the amount.
     */
    @NonNull
    private final TextView[] values = new TextView[8];
    @Nullable
    private WithdrawalRecord data;
    @NonNull
    private final LinearLayout root;

    public ActivityWithdrawalDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // No id map is passed, so only tagged views fill the nine slots: the root at 0 and the
        // eight TextViews at 1 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, null, null);
        for (int i = 0; i < values.length; i++) {
            values[i] = (TextView) bindings[i + 1];
            values[i].setTag(null);
        }
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityWithdrawalDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_withdrawal_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWithdrawalDetailBinding(bindingComponent, view);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 5 is the same id that setData passes to notifyPropertyChanged; the two must change
        // together.
        if (5 == variableId) {
            setData((WithdrawalRecord) variable);
            return true;
        }
        return false;
    }

    public void setData(@Nullable WithdrawalRecord data) {
        this.data = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WithdrawalRecord data = this.data;
        // Either flag, 0x1 from setData or 0x2 from invalidateAll, starts a write; with no record
        // nothing is written.
        if ((dirtyFlags & 0x3L) != 0 && data != null) {
            // The first three entries get ¥ in front, so an amount of 50 shows as "¥50"; the other
            // five go in as returned.
            String[] texts = {"¥" + data.getAmount(), "¥" + data.getChargeRMB(), "¥" + data.getPoundage(), data.getBankCard(),
                    data.getRealName(), data.getStatus(), data.getCreateTime(), data.getId()};
            for (int i = 0; i < values.length; i++) {
                TextViewBindingAdapter.setText(values[i], texts[i]);
            }
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
