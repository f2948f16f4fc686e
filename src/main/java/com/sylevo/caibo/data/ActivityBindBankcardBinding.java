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
 * Holds the views of layout activity_bind_bankcard: card holder, card number with its clear button,
 * the bank picker and the bind button. There are no variables.
 */
public class ActivityBindBankcardBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root; each id below is found by mapBindings and must match the cast in
        // the constructor.
        sViewsWithIds.put(R.id.real_name, 1);
        sViewsWithIds.put(R.id.bind_explain, 2);
        sViewsWithIds.put(R.id.card_number, 3);
        sViewsWithIds.put(R.id.clear_card_number, 4);
        sViewsWithIds.put(R.id.select_bank, 5);
        sViewsWithIds.put(R.id.withdrawal_bank, 6);
        sViewsWithIds.put(R.id.bind_card, 7);
    }

    @NonNull
    public final TextView bindCard;

    @NonNull
    public final ImageView bindExplain;

    @NonNull
    public final EditText cardNumber;

    @NonNull
    public final ImageView clearCardNumber;

    @NonNull
    public final EditText realName;

    @NonNull
    public final TextView selectBank;

    @NonNull
    public final TextView withdrawalBank;

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityBindBankcardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.bindCard = (TextView) bindings[7];
        this.bindExplain = (ImageView) bindings[2];
        this.cardNumber = (EditText) bindings[3];
        this.clearCardNumber = (ImageView) bindings[4];
        this.realName = (EditText) bindings[1];
        this.selectBank = (TextView) bindings[5];
        this.withdrawalBank = (TextView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityBindBankcardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_bind_bankcard carries this tag.
        if (!"layout/activity_bind_bankcard_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBindBankcardBinding(bindingComponent, view);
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
