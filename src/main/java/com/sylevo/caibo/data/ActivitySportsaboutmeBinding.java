/*
 * Wraps the inflated activity_sportsaboutme views and copies the version and sid of one AboutMe
 * into two of them. The constructor maps the four id'd views, then invalidateAll marks a full
 * pass. setAboutMe or setVariable store the object and raise flag 0x1, and executeBindings later
 * takes and clears the flags under the lock, setting both texts once either flag is up.
 * mDirtyFlags is the shared state, and every later read or write of it holds the object's lock.
 */
package com.sylevo.caibo.data;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.cp365.caibodata.AboutMe;

import com.sylevo.caibo.R;

/**
 * Holds the views of layout activity_sportsaboutme: the logo, the version and channel (variable aboutMe)
 * and the introduction.
 */
public class ActivitySportsaboutmeBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root; each id below is found by mapBindings and must match the cast in
        // the constructor.
        sViewsWithIds.put(R.id.logo_iv, 1);
        sViewsWithIds.put(R.id.about_version, 2);
        sViewsWithIds.put(R.id.about_sid, 3);
        sViewsWithIds.put(R.id.intro_tv, 4);
    }

    @NonNull
    public final TextView introTv;

    @NonNull
    public final ImageView logoIv;

    @NonNull
    public final TextView sidText;

    @NonNull
    public final TextView versionText;

    // views
    @NonNull
    private final LinearLayout mboundView0;

    // variables
    @Nullable
    private AboutMe aboutMe;

    public ActivitySportsaboutmeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 plus the four ids mapped above; a smaller count would put the
        // cast of bindings[4] below out of range.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.logoIv = (ImageView) bindings[1];
        this.versionText = (TextView) bindings[2];
        this.sidText = (TextView) bindings[3];
        this.introTv = (TextView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Flags 0x2 so the first pass writes both texts even if no AboutMe is ever given.
        invalidateAll();
    }

    @NonNull
    public static ActivitySportsaboutmeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_sportsaboutme carries this tag.
        if (!"layout/activity_sportsaboutme_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySportsaboutmeBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs; 0x2 alone still falls inside the 0x3 mask in
            // executeBindings, so both texts are rewritten.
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
        // Any other id returns false, telling the caller this layout does not declare it.
        if (com.switter.fk.BR.aboutMe == variableId) {
            setAboutMe((AboutMe) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAboutMe(@Nullable AboutMe aboutMe) {
        this.aboutMe = aboutMe;
        synchronized (this) {
            // OR keeps a pending 0x2; setting right after construction gives 0x2 | 0x1 = 0x3
            // before the first pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.switter.fk.BR.aboutMe);
        super.requestRebind();
    }

    @Nullable
    public AboutMe getAboutMe() {
        return aboutMe;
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
            // Copying and clearing in one locked step means a setAboutMe during the pass leaves a
            // fresh flag for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AboutMe aboutMe = this.aboutMe;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null AboutMe sets both texts to null, which empties them; the logo and intro are
            // not touched here.
            versionText.setText(aboutMe == null ? null : aboutMe.getVersion());
            sidText.setText(aboutMe == null ? null : aboutMe.getSid());
        }
        // batch finished
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): aboutMe
        flag 1 (0x2L): null
    flag mapping end*/
}
