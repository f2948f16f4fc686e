/*
 * Binds the item_mypost row, whose root is a SwipeLayout holding the post content and a delete
 * button. The constructor maps the root and six id-keyed views. setPost, called directly or
 * through setVariable with BR.post, stores one post, sets flag 0x1, notifies observers of the post
 * property and requests a rebind. executeBindings then writes the post's title and creation time
 * into titleText and timeText, and a null post sets both to null. No bound value touches
 * logoImage, statusImage or deleteButton; they are only exposed as fields.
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

import com.sylevo.cp365.caibodata.MyPostData;
import com.sylevo.cp365.customview.SwipeLayout;

import com.sylevo.caibo.R;

/**
 * Holds the views of layout item_mypost, one post (variable post: title and time) that swipes open to a
 * delete button.
 */
public class ItemMypostBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root; each id below is found by mapBindings and must match the cast in
        // the constructor.
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.logo_image, 2);
        sViewsWithIds.put(R.id.post_title, 3);
        sViewsWithIds.put(R.id.post_time, 4);
        sViewsWithIds.put(R.id.status_image, 5);
        sViewsWithIds.put(R.id.delete_button, 6);
    }

    /**
     * content_layout and delete_button sit inside the swipe root. This binding sets no listener on
     * them.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView deleteButton;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView titleText;

    /**
     * The root itself, taken from slot 0, so the layout's outermost element must be a SwipeLayout
     * or the cast fails.
     */
    @NonNull
    public final SwipeLayout swipeLayout;

    // variables
    @Nullable
    private MyPostData.MyPostBean post;

    public ItemMypostBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.contentLayout = (LinearLayout) bindings[1];
        this.logoImage = (ImageView) bindings[2];
        this.titleText = (TextView) bindings[3];
        this.timeText = (TextView) bindings[4];
        this.statusImage = (ImageView) bindings[5];
        this.deleteButton = (TextView) bindings[6];
        this.swipeLayout = (SwipeLayout) bindings[0];
        this.swipeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemMypostBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from item_mypost carries this tag.
        if (!"layout/item_mypost_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMypostBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 0x2 marks a full refresh and 0x1 a post change. Both fall under the 0x3 mask in
            // executeBindings.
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
        // Any other id returns false and leaves the stored post unchanged. A value of the wrong
        // type for BR.post throws ClassCastException.
        if (com.switter.fk.BR.post == variableId) {
            setPost((MyPostData.MyPostBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPost(@Nullable MyPostData.MyPostBean post) {
        this.post = post;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn of the new post before the next pass refreshes the
        // views.
        notifyPropertyChanged(com.switter.fk.BR.post);
        super.requestRebind();
    }

    @Nullable
    public MyPostData.MyPostBean getPost() {
        return post;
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
        // Read once into a local, so the whole pass uses one post even if setPost runs meanwhile.
        MyPostData.MyPostBean post = this.post;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null post sets both texts to null, which empties them.
            titleText.setText(post == null ? null : post.getTitle());
            timeText.setText(post == null ? null : post.getCreate_time());
        }
        // batch finished
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): post
        flag 1 (0x2L): null
    flag mapping end*/
}
