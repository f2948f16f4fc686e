/*
 * Wraps an inflated activity_picturelist tree, exposing its pager, header texts and bottom-bar
 * buttons as typed fields, and binds two variables into it. setPicture and setHandler each store
 * their value, set their own dirty bit and request a rebind. executeBindings then takes and clears
 * all bits at once. When any bit is set, it writes the picture's title, content and page counter
 * into the header and attaches a listener that forwards clicks on the write box to the handler.
 * setVariable routes the generic BR ids to the same setters.
 */
package com.sylevo.caibo.data;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.cp365.caibodata.PictureList;
import com.sylevo.cp365.ui.activity.PictureListActivity;

import com.sylevo.caibo.R;

/**
 * Holds the views of layout activity_picturelist, the picture news pager with its header (variable
 * picture: title, explanation and page) and its bottom bar, whose write box calls the handler.
 */
public class PictureListBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    /**
     * Slots 1 to 10 match the casts in the constructor, and the 11 passed to mapBindings is one
     * more than the highest slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root; each id below is found by mapBindings and must match the cast in
        // the constructor.
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.picture_title, 2);
        sViewsWithIds.put(R.id.picture_index, 3);
        sViewsWithIds.put(R.id.picture_content, 4);
        sViewsWithIds.put(R.id.picture_write, 5);
        sViewsWithIds.put(R.id.picture_comment, 6);
        sViewsWithIds.put(R.id.picture_collect, 7);
        sViewsWithIds.put(R.id.picture_like, 8);
        sViewsWithIds.put(R.id.picture_like_count, 9);
        sViewsWithIds.put(R.id.picture_share, 10);
    }

    @NonNull
    public final ImageView collectButton;

    @NonNull
    public final TextView commentButton;

    @NonNull
    public final ImageView likeButton;

    @NonNull
    public final TextView likeCountText;

    @NonNull
    public final TextView pictureContent;

    @NonNull
    public final TextView pictureIndex;

    @NonNull
    public final TextView pictureTitle;

    @NonNull
    public final ImageView shareButton;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final TextView writeText;

    // views
    @NonNull
    private final LinearLayout mboundView0;

    // variables
    @Nullable
    private PictureList picture;
    /**
     * Only the value present at the latest binding pass is captured by the click listener on the
     * write box.
     */
    @Nullable
    private PictureListActivity.WriteClickHandler handler;

    public PictureListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.viewPager = (ViewPager) bindings[1];
        this.pictureTitle = (TextView) bindings[2];
        this.pictureIndex = (TextView) bindings[3];
        this.pictureContent = (TextView) bindings[4];
        this.writeText = (TextView) bindings[5];
        this.commentButton = (TextView) bindings[6];
        this.collectButton = (ImageView) bindings[7];
        this.likeButton = (ImageView) bindings[8];
        this.likeCountText = (TextView) bindings[9];
        this.shareButton = (ImageView) bindings[10];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static PictureListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_picturelist carries this tag.
        if (!"layout/activity_picturelist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PictureListBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is the full-rebind bit and sits above the two variable bits, so the first
            // pass refreshes all views even before either variable is set.
            mDirtyFlags = 0x4L;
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
        // Any id other than picture or handler returns false. A value of the wrong type fails at
        // the cast.
        if (com.switter.fk.BR.picture == variableId) {
            setPicture((PictureList) variable);
        } else if (com.switter.fk.BR.handler == variableId) {
            setHandler((PictureListActivity.WriteClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPicture(@Nullable PictureList picture) {
        this.picture = picture;
        synchronized (this) {
            // OR-ing keeps bits set by earlier calls that no pass has consumed yet.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear of the change before the rebind is queued.
        notifyPropertyChanged(com.switter.fk.BR.picture);
        super.requestRebind();
    }

    @Nullable
    public PictureList getPicture() {
        return picture;
    }

    public void setHandler(@Nullable PictureListActivity.WriteClickHandler handler) {
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.switter.fk.BR.handler);
        super.requestRebind();
    }

    @Nullable
    public PictureListActivity.WriteClickHandler getHandler() {
        return handler;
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
        PictureList picture = this.picture;
        PictureListActivity.WriteClickHandler handler = this.handler;
        // The mask 0x7 covers all three bits. Setting only the handler therefore also rewrites the
        // three texts, and setting only the picture also rebuilds the listener.
        if ((dirtyFlags & 0x7L) != 0) {
            pictureTitle.setText(picture == null ? null : picture.getTitle());
            pictureContent.setText(picture == null ? null : picture.getContent());
            // A picture at page 3 with count 12 shows 3/12. A null picture sets all three texts to
            // null.
            pictureIndex.setText(picture == null ? null : picture.getCurrentPage() + "/" + picture.getCount());
            // The handler is copied into a final local so the anonymous listener can capture it. A
            // null handler removes any listener set earlier.
            final PictureListActivity.WriteClickHandler clickHandler = handler;
            writeText.setOnClickListener(clickHandler == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onWriteClick();
                }
            });
        }
        // batch finished
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): picture
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/
}
