/*
 * Exposes the eighteen child views of a ranking row as public final fields, each looked up by id.
 * Slots 1 to 8 hold the rank_first container and seven views with "first" in their ids. Slots 9 to
 * 17 hold rank_nonfirst and the matching views without that suffix, and slot 18 holds the bottom
 * line. No variables or expressions are declared. After bind() checks the layout tag and the
 * constructor maps the views, each rebind only clears the dirty flags.
 */
package com.sylevo.caibo.data;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

public class ItemRankspecificBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    /**
     * Links each view id to its slot in the bindings array. Slot 0 is left for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Filled at class load. The pairing here must match the indexes the constructor reads
        // below.
        sViewsWithIds.put(R.id.rank_first, 1);
        sViewsWithIds.put(R.id.portrait_first, 2);
        sViewsWithIds.put(R.id.nickName_first, 3);
        sViewsWithIds.put(R.id.first_grade, 4);
        sViewsWithIds.put(R.id.level_first, 5);
        sViewsWithIds.put(R.id.goldmoney_first, 6);
        sViewsWithIds.put(R.id.addatten_first, 7);
        sViewsWithIds.put(R.id.arrow_first, 8);
        sViewsWithIds.put(R.id.rank_nonfirst, 9);
        sViewsWithIds.put(R.id.indexNum, 10);
        sViewsWithIds.put(R.id.portrait, 11);
        sViewsWithIds.put(R.id.nickName, 12);
        sViewsWithIds.put(R.id.grade, 13);
        sViewsWithIds.put(R.id.level, 14);
        sViewsWithIds.put(R.id.goldmoney, 15);
        sViewsWithIds.put(R.id.addatten, 16);
        sViewsWithIds.put(R.id.arrow, 17);
        sViewsWithIds.put(R.id.bottom_line, 18);
    }

    @NonNull
    public final TextView addAtten;

    @NonNull
    public final TextView addAttenFirst;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final ImageView arrowFirst;

    @NonNull
    public final View bottomLine;

    @NonNull
    public final ImageView firstGrade;

    @NonNull
    public final TextView goldMoney;

    @NonNull
    public final TextView goldMoneyFirst;

    @NonNull
    public final ImageView grade;

    @NonNull
    public final TextView indexNum;

    @NonNull
    public final TextView level;

    @NonNull
    public final TextView levelFirst;
    // views
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final TextView nickName;

    @NonNull
    public final TextView nickNameFirst;

    @NonNull
    public final ImageView portrait;

    @NonNull
    public final ImageView portraitFirst;

    @NonNull
    public final RelativeLayout rankFirst;

    @NonNull
    public final RelativeLayout rankNonFirst;

    public ItemRankspecificBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 19 slots: the root at 0 plus the 18 ids, with bottom_line highest at 18.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        // Field names don't always match the id spelling. For example, addAtten comes from
        // addatten at 16, and goldMoney from goldmoney at 15.
        this.addAtten = (TextView) bindings[16];
        this.addAttenFirst = (TextView) bindings[7];
        this.arrow = (ImageView) bindings[17];
        this.arrowFirst = (ImageView) bindings[8];
        // Typed as a plain View, so any widget with that id fits the cast.
        this.bottomLine = (View) bindings[18];
        this.firstGrade = (ImageView) bindings[4];
        this.goldMoney = (TextView) bindings[15];
        this.goldMoneyFirst = (TextView) bindings[6];
        this.grade = (ImageView) bindings[13];
        this.indexNum = (TextView) bindings[10];
        this.level = (TextView) bindings[14];
        this.levelFirst = (TextView) bindings[5];
        this.root = (RelativeLayout) bindings[0];
        // Clearing the root tag makes a repeat bind() on this view fail the tag check.
        this.root.setTag(null);
        this.nickName = (TextView) bindings[12];
        this.nickNameFirst = (TextView) bindings[3];
        this.portrait = (ImageView) bindings[11];
        this.portraitFirst = (ImageView) bindings[2];
        this.rankFirst = (RelativeLayout) bindings[1];
        this.rankNonFirst = (RelativeLayout) bindings[9];
        setRootTag(root);
        // Sets 0x1, so hasPendingBindings() is true until the first executeBindings().
        invalidateAll();
    }

    @NonNull
    public static ItemRankspecificBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag names this layout. Any other tag throws.
        if (!"layout/item_rankspecific_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRankspecificBinding(bindingComponent, view);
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
        // No variables exist. The method stores nothing and returns true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so the empty switch matches nothing and false comes back for
        // every id.
        switch (localFieldId) {
        }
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
        // Copies and clears the flags in one locked step. No views are written in this pass.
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
}
