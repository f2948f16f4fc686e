/*
 * Wraps an inflated task screen root and pulls its eight row views out by id into public fields,
 * once, in the constructor. The static id table tells mapBindings which array slot each view
 * fills, and the constructor then casts those slots into the fields. A single dirty flag, guarded
 * by the instance lock, is set by invalidateAll, reported by hasPendingBindings and cleared by
 * executeBindings. No variables or observable fields feed that flag.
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

/**
 * Holds the views of layout activity_live_my_task: the two task rows (T001 complete the profile,
 * T002 recharge). There are no variables.
 */
public class LiveMyTaskBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id maps to an array slot from 1 to 8, and slot 0 is left for the root, so nine
        // slots are requested below.
        sViewsWithIds.put(R.id.task1_layout, 1);
        sViewsWithIds.put(R.id.task1_title, 2);
        sViewsWithIds.put(R.id.task1_intro, 3);
        sViewsWithIds.put(R.id.task1_button, 4);
        sViewsWithIds.put(R.id.task2_layout, 5);
        sViewsWithIds.put(R.id.task2_title, 6);
        sViewsWithIds.put(R.id.task2_intro, 7);
        sViewsWithIds.put(R.id.task2_button, 8);
    }

    @NonNull
    public final TextView task1Button;

    @NonNull
    public final TextView task1Intro;

    @NonNull
    public final RelativeLayout task1Layout;

    @NonNull
    public final TextView task1Title;

    @NonNull
    public final TextView task2Button;

    @NonNull
    public final TextView task2Intro;

    @NonNull
    public final RelativeLayout task2Layout;

    @NonNull
    public final TextView task2Title;

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public LiveMyTaskBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The slot numbers here must agree with the casts that follow; a view whose type differs
        // from its cast throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.task1Button = (TextView) bindings[4];
        this.task1Intro = (TextView) bindings[3];
        this.task1Layout = (RelativeLayout) bindings[1];
        this.task1Title = (TextView) bindings[2];
        this.task2Button = (TextView) bindings[8];
        this.task2Intro = (TextView) bindings[7];
        this.task2Layout = (RelativeLayout) bindings[5];
        this.task2Title = (TextView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's plain tag, which held the layout name that bind checks, is cleared here.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LiveMyTaskBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not exactly this string, including a null tag, fails with
        // RuntimeException before any binding is built.
        if (!"layout/activity_live_my_task_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveMyTaskBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting bit 0 marks the one pending rebind, and requestRebind then schedules
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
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
     * The all-ones start value is replaced with 0x1 by the constructor's invalidateAll, because
     * field initializers run after super returns and before the constructor body.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
