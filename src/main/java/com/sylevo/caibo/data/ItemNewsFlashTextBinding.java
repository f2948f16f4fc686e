/*
 * Binds one text-only news flash item to a SportsHomeInfo.DataEntity. setData(), or setVariable()
 * with id 5, stores the entity, ORs in dirty bit 0x1 and requests a rebind. invalidateAll() sets
 * bit 0x2 instead. executeBindings() then takes and clears the flags under the lock and, if either
 * bit is set, writes five text views from the entity's getters. The day view's visibility follows
 * firstDate. A separate info layout is only looked up, never bound.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.cp365.caibodata.SportsHomeInfo;

public class ItemNewsFlashTextBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    /**
     * Only item_flash_info is found by id, at slot 6. The other children get their slots from
     * binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Runs when the class loads, so the map is filled before any constructor passes it to
        // mapBindings.
        sViewsWithIds.put(R.id.item_flash_info, 6);
    }

    @NonNull
    public final TextView commentNumber;

    @NonNull
    public final TextView quickTimeDay;

    @NonNull
    public final LinearLayout itemFlashInfo;

    @NonNull
    public final TextView readNumber;

    @NonNull
    public final TextView quickTime;

    @NonNull
    public final TextView title;
    /**
     * Null until setData() runs. The constructor's first pass therefore binds null values.
     */
    @Nullable
    private SportsHomeInfo.DataEntity data;
    // views
    @NonNull
    private final FrameLayout root;

    public ItemNewsFlashTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: root 0, day 1, time 2, title 3, comments 4, reads 5, and the id-found info
        // layout 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.commentNumber = (TextView) bindings[4];
        // Clears the tag once the view has its slot. Each tag-found child below gets the same
        // step.
        this.commentNumber.setTag(null);
        this.quickTimeDay = (TextView) bindings[1];
        this.quickTimeDay.setTag(null);
        // Found by id rather than by tag, so its tag is left as it is.
        this.itemFlashInfo = (LinearLayout) bindings[6];
        this.readNumber = (TextView) bindings[5];
        this.readNumber.setTag(null);
        this.quickTime = (TextView) bindings[2];
        this.quickTime.setTag(null);
        this.title = (TextView) bindings[3];
        this.title.setTag(null);
        this.root = (FrameLayout) bindings[0];
        // With the root tag cleared, a later bind() on this view fails the tag check and throws.
        this.root.setTag(null);
        setRootTag(root);
        // Sets 0x2 and requests a rebind. The first pass sees null data, so the day view goes GONE
        // and the read label is just the str_read text and a space.
        invalidateAll();
    }

    @NonNull
    public static ItemNewsFlashTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for any root whose tag isn't this layout's marker, a null tag included.
        if (!"layout/item_news_flash_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNewsFlashTextBinding(bindingComponent, view);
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
        // Id 5 is the only variable. Its value must be a SportsHomeInfo.DataEntity or the cast
        // throws. Other ids return false and change nothing.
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
            // Adds bit 0x1 without clearing others. If 0x2 was pending, the flags become 0x3, and
            // one pass covers both.
            mDirtyFlags |= 0x1L;
        }
        // Fires a change for property 5, the same id that setVariable() maps to setData().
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
            // Replaces every pending bit with 0x2. That bit still matches the 0x3 mask, so the
            // next pass rebinds all five text views from the current data field.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String dataComment_number = null;
        java.lang.String dataTitle = null;
        java.lang.String dataQuickTime_time = null;
        java.lang.String dataFirstDate = null;
        java.lang.String dataQuickTime_day = null;
        java.lang.String dataRead_number = null;
        java.lang.String readNumber = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dataOThertextValue = 0;
        // A local copy, so the whole pass reads one entity even if setData() swaps the field
        // during it.
        SportsHomeInfo.DataEntity data = this.data;

        // Runs for a new entity (0x1) or after invalidateAll() (0x2). If neither bit is set,
        // nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {


            // With null data all values stay null, and the read label ends in the space. With
            // read_number "45" it reads as the str_read text, a space, then "45".
            if (data != null) {
                // read data.comment_number
                dataComment_number = data.getComment_number();
                // read data.title
                dataTitle = data.getTitle();
                // read data.quickTime_time
                dataQuickTime_time = data.getQuickTime_time();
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
            // Visibility depends only on firstDate. For example, firstDate "" or null hides the
            // day view, and any non-empty value shows it.
            this.quickTimeDay.setVisibility(dataOThertextValue);
            TextViewBindingAdapter.setText(this.readNumber, readNumber);
            // No visibility is set on this view here, so only the day view above is hidden by an
            // empty firstDate.
            TextViewBindingAdapter.setText(this.quickTime, dataQuickTime_time);
            // Gets null text when data is null, like the other text views in this block.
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
