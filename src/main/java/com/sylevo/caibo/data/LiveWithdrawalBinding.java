package com.sylevo.caibo.data;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * Holds the views of layout activity_live_withdrawal: the bank card row, the amount input with its
 * hints and the withdraw button. There are no variables.
 */
public class LiveWithdrawalBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root; each id below is found by mapBindings and must match the cast in
        // the constructor.
        sViewsWithIds.put(R.id.withdraw_record, 1);
        sViewsWithIds.put(R.id.bank_card_number, 2);
        sViewsWithIds.put(R.id.account_state, 3);
        sViewsWithIds.put(R.id.amount_input, 4);
        sViewsWithIds.put(R.id.limit_tip, 5);
        sViewsWithIds.put(R.id.arrival_amount, 6);
        sViewsWithIds.put(R.id.withdraw_button, 7);
    }

    @NonNull
    public final TextView accountState;

    @NonNull
    public final EditText amountInput;

    @NonNull
    public final TextView arrivalAmount;

    @NonNull
    public final TextView bankCardNumber;

    @NonNull
    public final TextView limitTip;

    @NonNull
    public final TextView withdrawButton;

    @NonNull
    public final TextView withdrawRecord;

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public LiveWithdrawalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.accountState = (TextView) bindings[3];
        this.amountInput = (EditText) bindings[4];
        this.arrivalAmount = (TextView) bindings[6];
        this.bankCardNumber = (TextView) bindings[2];
        this.limitTip = (TextView) bindings[5];
        this.withdrawButton = (TextView) bindings[7];
        this.withdrawRecord = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LiveWithdrawalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_live_withdrawal carries this tag.
        if (!"layout/activity_live_withdrawal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveWithdrawalBinding(bindingComponent, view);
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
