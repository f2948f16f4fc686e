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

import com.sylevo.cp365.customview.PasswordView;

import com.sylevo.caibo.R;

/**
 * Holds the views of layout activity_withdrawal_secret: the amount, the password input, the error
 * block with its buttons and the success block. There are no variables.
 */
public class ActivityWithdrawalSecretBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root; each id below is found by mapBindings and must match the cast in
        // the constructor.
        sViewsWithIds.put(R.id.btn_close, 1);
        sViewsWithIds.put(R.id.tv_charge_amount, 2);
        sViewsWithIds.put(R.id.password_view, 3);
        sViewsWithIds.put(R.id.layout_password_error, 4);
        sViewsWithIds.put(R.id.btn_forget_password, 5);
        sViewsWithIds.put(R.id.btn_retry, 6);
        sViewsWithIds.put(R.id.layout_success, 7);
    }

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final TextView btnForgetPassword;

    @NonNull
    public final TextView btnRetry;

    @NonNull
    public final LinearLayout layoutPasswordError;

    @NonNull
    public final LinearLayout layoutSuccess;

    @NonNull
    public final PasswordView passwordView;

    @NonNull
    public final TextView tvChargeAmount;

    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityWithdrawalSecretBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnClose = (ImageView) bindings[1];
        this.btnForgetPassword = (TextView) bindings[5];
        this.btnRetry = (TextView) bindings[6];
        this.layoutPasswordError = (LinearLayout) bindings[4];
        this.layoutSuccess = (LinearLayout) bindings[7];
        this.passwordView = (PasswordView) bindings[3];
        this.tvChargeAmount = (TextView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityWithdrawalSecretBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_withdrawal_secret carries this tag.
        if (!"layout/activity_withdrawal_secret_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWithdrawalSecretBinding(bindingComponent, view);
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
