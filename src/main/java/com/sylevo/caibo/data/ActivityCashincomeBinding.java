/*
 * Binds the cash-income screen layout. The constructor looks up seven child views by id and stores
 * them in public final fields. The class holds no variables or expressions, so a rebind only
 * clears the dirty flags. bind() is the checked entry point: it accepts only a root whose tag
 * names this layout, then the constructor maps the views, links the root to the binding and
 * schedules the first rebind.
 */
package com.sylevo.caibo.data;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

public class ActivityCashincomeBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    /**
     * Gives each child view id its slot in the bindings array. Slot 0 is the root, so the seven
     * ids take slots 1 to 7.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final TextView balance;
    @NonNull
    public final TextView balanceLabel;
    @NonNull
    public final RelativeLayout expertIncome;
    @NonNull
    public final TextView incomeLabel;
    @NonNull
    public final TextView exchange;
    @NonNull
    public final TextView expertBalance;
    @NonNull
    public final TextView pullCash;
    // views
    @NonNull
    private final LinearLayout root;

    public ActivityCashincomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array size 8 has to cover slot 7, the highest slot given in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.balance = (TextView) bindings[2];
        this.balanceLabel = (TextView) bindings[1];
        this.expertIncome = (RelativeLayout) bindings[3];
        this.incomeLabel = (TextView) bindings[4];
        this.root = (LinearLayout) bindings[0];
        // After this the root's layout tag is null, so a second bind() on the same view fails the
        // tag check and throws. setRootTag then ties the view to this binding.
        this.root.setTag(null);
        this.exchange = (TextView) bindings[7];
        this.expertBalance = (TextView) bindings[5];
        this.pullCash = (TextView) bindings[6];
        setRootTag(root);
        // Sets the flags to 0x1 and asks for a rebind, so hasPendingBindings() stays true until
        // executeBindings() has run.
        invalidateAll();
    }

    @NonNull
    public static ActivityCashincomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag throws, a null tag included. In that case the message ends in "null".
        if (!"layout/activity_cashincome_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCashincomeBinding(bindingComponent, view);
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
        // The layout declares no variables. The id and value are ignored, and true comes back for
        // any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed in one locked step, so a flag set by another thread while
        // this pass runs survives to the next pass. No view is touched here.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    static {
        // Filled once when the class loads, before any constructor passes the map to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.balance_lable, 1);
        sViewsWithIds.put(R.id.balance, 2);
        sViewsWithIds.put(R.id.expertincome, 3);
        sViewsWithIds.put(R.id.incomelable, 4);
        sViewsWithIds.put(R.id.tv_expert_balalce, 5);
        sViewsWithIds.put(R.id.tv_pullcash, 6);
        sViewsWithIds.put(R.id.tv_exchange, 7);
    }
}
