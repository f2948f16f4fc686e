/*
 * Binds one news flash item with a picture to a SportsHomeInfo.DataEntity. setData(), or
 * setVariable() with id 5, stores the entity, sets dirty bit 0x1 and requests a rebind.
 * executeBindings() later copies the entity's fields into five views. invalidateAll() uses bit 0x2
 * to force the same pass without new data. Callers and the binding pass share the dirty flags, so
 * every read or write of them goes through synchronized (this).
 */
package com.sylevo.caibo.data;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.cp365.caibodata.SportsHomeInfo;

public class ItemNewsFlashPicBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    /**
     * Null because no child is looked up by id here. mapBindings places slots 1 to 5 through the
     * binding tags on those views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final TextView commentNumber;

    @NonNull
    public final TextView quickTimeDay;

    @NonNull
    public final ImageView pic;

    @NonNull
    public final TextView readNumber;

    @NonNull
    public final TextView title;
    /**
     * The entity on show. It is null until setData() runs, and a pass with null data gives every
     * text view null text.
     */
    @Nullable
    private SportsHomeInfo.DataEntity data;
    // views
    @NonNull
    private final FrameLayout root;

    public ItemNewsFlashPicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0, then day 1, picture 2, title 3, comments 4 and reads 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.commentNumber = (TextView) bindings[4];
        // Each tagged child has its tag cleared once it has its slot. The same step repeats for
        // every child below.
        this.commentNumber.setTag(null);
        this.quickTimeDay = (TextView) bindings[1];
        this.quickTimeDay.setTag(null);
        this.pic = (ImageView) bindings[2];
        this.pic.setTag(null);
        this.readNumber = (TextView) bindings[5];
        this.readNumber.setTag(null);
        this.title = (TextView) bindings[3];
        this.title.setTag(null);
        this.root = (FrameLayout) bindings[0];
        // Clearing the root tag means bind() can't succeed twice on one view, because its tag
        // check would then see null.
        this.root.setTag(null);
        setRootTag(root);
        // Sets 0x2, so the first pass runs while data is still null. The day view is hidden then,
        // because TextUtils.isEmpty treats a null firstDate as empty.
        invalidateAll();
    }

    @NonNull
    public static ItemNewsFlashPicBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a root from any other layout, or one already bound, by throwing.
        if (!"layout/item_news_flash_pic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNewsFlashPicBinding(bindingComponent, view);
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
        // Only id 5 is accepted. A value of another type throws ClassCastException in the cast.
        // Any other id returns false and leaves the flags alone.
        if (5 == variableId) {
            setData((SportsHomeInfo.DataEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable SportsHomeInfo.DataEntity data) {
        this.data = data;
        synchronized (this) {
            // OR keeps bits already pending. For example, 0x2 from invalidateAll() stays set next
            // to 0x1, giving 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners about property id 5, the same id setVariable() sends here.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so a pending 0x1 is dropped. 0x2 alone still falls
            // inside the 0x3 mask in executeBindings(), so every view is rebound from the current
            // field.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String dataComment_number = null;
        String dataTitle = null;
        String dataQuickTime_day = null;
        java.util.List<String> dataPic = null;
        String dataFirstDate = null;
        String dataRead_number = null;
        java.lang.String readNumber = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dataOThertextValue = 0;
        // Reads the field once into a local, so one pass uses a single entity even if setData()
        // replaces it meanwhile.
        SportsHomeInfo.DataEntity data = this.data;

        // Mask 0x3 matches a new entity (0x1) or a full invalidation (0x2). When neither is set,
        // the pass writes nothing.
        if ((dirtyFlags & 0x3L) != 0) {


            // With null data every value stays null, and the read label ends in the space. With
            // read_number "120" it is the str_read text, a space, then "120".
            if (data != null) {
                // read data.comment_number
                dataComment_number = data.getComment_number();
                // read data.pic
                dataPic = data.getPic();
                // read data.title
                dataTitle = data.getTitle();
                // read data.firstDate
                dataFirstDate = data.getFirstDate();
                // read data.quickTime_day
                dataQuickTime_day = data.getQuickTime_day();
                // read data.read_number
                dataRead_number = data.getRead_number();
            }


            // read TextUtils.isEmpty(data.firstDate)
            boolean firstDateEmpty = TextUtils.isEmpty(dataFirstDate);
            // read readNumber.getResources().getString(R.string.str_read) + " " + dataRead_number
            readNumber = this.readNumber.getResources().getString(R.string.str_read)
                    + " " + (dataRead_number == null ? "" : dataRead_number);
            if ((dirtyFlags & 0x3L) != 0) {
                if (firstDateEmpty) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // read TextUtils.isEmpty(data.firstDate) ? View.GONE : View.VISIBLE
            dataOThertextValue = firstDateEmpty ? View.GONE : View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.commentNumber, dataComment_number);
            TextViewBindingAdapter.setText(this.quickTimeDay, dataQuickTime_day);
            // GONE for a null or empty firstDate, for example "". Any non-empty firstDate gives
            // VISIBLE.
            this.quickTimeDay.setVisibility(dataOThertextValue);
            // Passes the picture list, which is null when data is null, and the value 0 to
            // ImageBindingAdapter.loadImages.
            com.sylevo.cp365.binding.ImageBindingAdapter.loadImages(this.pic, dataPic, 0);
            // Uses the local string built above. The field of the same name is the TextView
            // itself.
            TextViewBindingAdapter.setText(this.readNumber, readNumber);
            TextViewBindingAdapter.setText(this.title, dataTitle);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
        flag 2 (0x4L): TextUtils.isEmpty(data.firstDate) == false
        flag 3 (0x8L): TextUtils.isEmpty(data.firstDate) == true
    flag mapping end*/
}
