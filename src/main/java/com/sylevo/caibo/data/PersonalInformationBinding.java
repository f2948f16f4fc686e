/*
 * Wraps an inflated activity_personal_information tree so code can reach its views as typed
 * fields. The constructor has mapBindings walk the tree once and fill a 15-slot array; each field
 * is then cast from its fixed slot. Nothing is bound from data. The dirty-flag methods only track
 * whether a rebind pass is pending, and that pass only clears the flag.
 */
package com.sylevo.caibo.data;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * Holds the views of layout activity_personal_information: the avatar, the photo strip and the
 * profile rows. The click handler tells the rows apart by their ids (information_head_layout, ...).
 * There are no variables.
 */
public class PersonalInformationBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    /**
     * Slot numbers must stay unique and below the size passed to mapBindings, so adding a row here
     * also means raising the 15 in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root; each id below is found by mapBindings and must match the cast in
        // the constructor.
        sViewsWithIds.put(R.id.information_head_layout, 1);
        sViewsWithIds.put(R.id.head_image, 2);
        sViewsWithIds.put(R.id.photo_recycler, 3);
        sViewsWithIds.put(R.id.add_photo_tip, 4);
        sViewsWithIds.put(R.id.nickname_text, 5);
        sViewsWithIds.put(R.id.information_id_layout, 6);
        sViewsWithIds.put(R.id.id_text, 7);
        sViewsWithIds.put(R.id.sex_text, 8);
        sViewsWithIds.put(R.id.information_birthday_layout, 9);
        sViewsWithIds.put(R.id.birthday_text, 10);
        sViewsWithIds.put(R.id.information_location_layout, 11);
        sViewsWithIds.put(R.id.location_text, 12);
        sViewsWithIds.put(R.id.information_signature_layout, 13);
        sViewsWithIds.put(R.id.signature_text, 14);
    }

    @NonNull
    public final TextView addPhotoTip;

    @NonNull
    public final RelativeLayout birthdayLayout;

    @NonNull
    public final TextView birthdayText;

    @NonNull
    public final ImageView headImage;

    @NonNull
    public final RelativeLayout headLayout;

    @NonNull
    public final RelativeLayout idLayout;

    @NonNull
    public final TextView idText;

    @NonNull
    public final RelativeLayout locationLayout;

    @NonNull
    public final TextView locationText;

    @NonNull
    public final TextView nicknameText;

    @NonNull
    public final RecyclerView photoRecycler;

    @NonNull
    public final TextView sexText;

    @NonNull
    public final RelativeLayout signatureLayout;

    @NonNull
    public final TextView signatureText;

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public PersonalInformationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 0 declares no observed fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // The size 15 is one more than the highest slot, 14.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.addPhotoTip = (TextView) bindings[4];
        this.birthdayLayout = (RelativeLayout) bindings[9];
        this.birthdayText = (TextView) bindings[10];
        this.headImage = (ImageView) bindings[2];
        this.headLayout = (RelativeLayout) bindings[1];
        this.idLayout = (RelativeLayout) bindings[6];
        this.idText = (TextView) bindings[7];
        this.locationLayout = (RelativeLayout) bindings[11];
        this.locationText = (TextView) bindings[12];
        this.nicknameText = (TextView) bindings[5];
        this.photoRecycler = (RecyclerView) bindings[3];
        this.sexText = (TextView) bindings[8];
        this.signatureLayout = (RelativeLayout) bindings[13];
        this.signatureText = (TextView) bindings[14];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared, then setRootTag records this binding on the root view,
        // and invalidateAll queues the first pass.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static PersonalInformationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_personal_information carries this tag.
        if (!"layout/activity_personal_information_0".equals(view.getTag())) {
            // A null tag also fails the check above, since equals on the literal returns false for
            // null.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PersonalInformationBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 0x1 stands for a full rebind. It is written under the same lock that
            // executeBindings uses to read and clear it.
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
        // Reports every id as accepted even though there is no variable to store it in.
        boolean variableSet = true;
        // The layout declares no variables.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // With no observed fields there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing in one locked step means a rebind requested after this point
            // sets a fresh bit for the next pass instead of being lost.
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
