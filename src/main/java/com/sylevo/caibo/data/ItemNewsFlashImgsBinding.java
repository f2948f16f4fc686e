/*
 * Binds the item_news_flash_imgs row from one news entry. setData, called directly or through
 * setVariable with BR.data, stores the entry, sets flag 0x1, notifies observers and requests a
 * rebind. executeBindings then sets the day label, title, comment count and read count. It hands
 * the entry's picture list to ImageBindingAdapter.loadImages once per image view, with indexes 0,
 * 1 and 2. The day label is hidden whenever the entry has no first date. A null entry sets the
 * texts to null and still passes a null list to all three image loads.
 */
package com.sylevo.caibo.data;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylevo.cp365.binding.ImageBindingAdapter;
import com.sylevo.cp365.caibodata.SportsHomeInfo;

import com.sylevo.caibo.R;

/**
 * Holds the views of layout item_news_flash_imgs, a news flash with up to three pictures, and fills them
 * from one SportsHomeInfo.DataEntity (variable data), which may be null.
 */
public class ItemNewsFlashImgsBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root; each id below is found by mapBindings and must match the cast in
        // the constructor.
        sViewsWithIds.put(R.id.flash_day, 1);
        // Slot numbers must match the constructor's casts: 3 to 5 are the pictures, and 6 and 7
        // are the counts.
        sViewsWithIds.put(R.id.flash_title, 2);
        sViewsWithIds.put(R.id.flash_pic1, 3);
        sViewsWithIds.put(R.id.flash_pic2, 4);
        sViewsWithIds.put(R.id.flash_pic3, 5);
        sViewsWithIds.put(R.id.flash_comment_number, 6);
        sViewsWithIds.put(R.id.flash_read_number, 7);
    }

    @NonNull
    public final TextView commentNumber;

    @NonNull
    public final ImageView pic1;

    @NonNull
    public final ImageView pic2;

    @NonNull
    public final ImageView pic3;

    @NonNull
    public final TextView quickTimeDay;

    @NonNull
    public final TextView readNumber;

    @NonNull
    public final TextView title;

    // views
    @NonNull
    private final FrameLayout mboundView0;

    // variables
    @Nullable
    private SportsHomeInfo.DataEntity data;

    public ItemNewsFlashImgsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: slot 0 for the FrameLayout root and slots 1 to 7 per sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.quickTimeDay = (TextView) bindings[1];
        this.title = (TextView) bindings[2];
        this.pic1 = (ImageView) bindings[3];
        this.pic2 = (ImageView) bindings[4];
        this.pic3 = (ImageView) bindings[5];
        this.commentNumber = (TextView) bindings[6];
        this.readNumber = (TextView) bindings[7];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemNewsFlashImgsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from item_news_flash_imgs carries this tag.
        if (!"layout/item_news_flash_imgs_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNewsFlashImgsBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 0x2 marks a full refresh. Together with 0x1 from setData it forms the 0x3 mask
            // that executeBindings tests.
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
        // Any other id returns false and leaves data unchanged. A value of the wrong type for
        // BR.data throws ClassCastException.
        if (com.switter.fk.BR.data == variableId) {
            setData((SportsHomeInfo.DataEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable SportsHomeInfo.DataEntity data) {
        this.data = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.switter.fk.BR.data);
        super.requestRebind();
    }

    @Nullable
    public SportsHomeInfo.DataEntity getData() {
        return data;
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
        // Read once into a local, so the pass sees one entry throughout.
        SportsHomeInfo.DataEntity data = this.data;
        if ((dirtyFlags & 0x3L) != 0) {
            // The list is fetched once and shared by all three loadImages calls, and each call
            // picks its own index.
            java.util.List<String> pics = data == null ? null : data.getPic();
            quickTimeDay.setText(data == null ? null : data.getQuickTime_day());
            // Visibility depends on getFirstDate, not on the day text: with a null or empty first
            // date the label is GONE even when a day text was set.
            quickTimeDay.setVisibility(data == null || TextUtils.isEmpty(data.getFirstDate()) ? View.GONE : View.VISIBLE);
            title.setText(data == null ? null : data.getTitle());
            // Indexes 0, 1 and 2 go to pic1, pic2 and pic3. What a null or shorter list does is
            // decided inside loadImages.
            ImageBindingAdapter.loadImages(pic1, pics, 0);
            ImageBindingAdapter.loadImages(pic2, pics, 1);
            ImageBindingAdapter.loadImages(pic3, pics, 2);
            commentNumber.setText(data == null ? null : data.getComment_number());
            // The label is the str_read string, one space and the read count. A count of "120"
            // gives the string followed by " 120". A null entry or a null count leaves only the
            // trailing space after the string.
            readNumber.setText(readNumber.getResources().getString(R.string.str_read) + " " + (data == null || data.getRead_number() == null ? "" : data.getRead_number()));
        }
        // batch finished
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
