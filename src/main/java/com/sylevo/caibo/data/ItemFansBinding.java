/*
 * Binds the item_fans row. The constructor collects the root and three tagged text views, and
 * setFansBean stores one follower and requests a rebind. On the next pass, executeBindings copies
 * the nickname and signature into their views and shows followBack only when the follower's
 * isfollow value is "1". A null bean sets both texts to null and hides followBack.
 */
package com.sylevo.caibo.data;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.cp365.caibodata.Fans;

/**
 * Holds the views of layout item_fans and fills them from one follower (fansBean, may be null):
 * the nickname, the signature and whether the user follows back.
 */
public class ItemFansBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @NonNull
    public final TextView nickName;

    @NonNull
    public final TextView signature;

    @NonNull
    public final TextView followBack;

    @Nullable
    private Fans.FansBean fansBean;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemFansBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root and the three views tagged binding_1 to binding_3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, null);
        this.nickName = (TextView) bindings[1];
        // Each captured view has its binding tag cleared, the same as the root gets below.
        this.nickName.setTag(null);
        this.signature = (TextView) bindings[2];
        this.signature.setTag(null);
        this.followBack = (TextView) bindings[3];
        this.followBack.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemFansBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_fans_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFansBinding(bindingComponent, view);
    }

    /**
     * Stores the bean and sets flag 0x1. Unlike the other item bindings, it sends no
     * property-change notice.
     */
    public void setFansBean(@Nullable Fans.FansBean fansBean) {
        this.fansBean = fansBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 0x2 marks a full refresh and 0x1 a bean change. executeBindings masks both with
            // 0x3, so either one refills all three views.
            mDirtyFlags = 0x2L;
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
        // fansBean is set through setFansBean only.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Fans.FansBean bean = this.fansBean;
        // Example: after setFansBean with isfollow "1", flag 0x1 passes the 0x3 mask and
        // followBack becomes VISIBLE. With "0" or a null bean it is GONE and takes no space.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nickName, bean == null ? null : bean.getNickName());
            TextViewBindingAdapter.setText(this.signature, bean == null ? null : bean.getSignature());
            // read "1".equals(fansBean.isfollow) ? View.VISIBLE : View.GONE
            this.followBack.setVisibility(bean != null && "1".equals(bean.getIsfollow()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
