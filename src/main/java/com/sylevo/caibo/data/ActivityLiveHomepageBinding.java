/*
 * Gives typed access to the profile header, the follow and fan counts, the list, the title bar and
 * the call bar in a view tree inflated from activity_live_homepage. The constructor has
 * mapBindings fill a 28-slot array, with the RelativeLayout root at slot 0 and the 27 ids mapped
 * below at slots 1 to 27. It then casts each slot to the type of the field it feeds. Several
 * fields carry names other than their ids, so the slot number, not the name, links a field to its
 * view. No expressions are bound, and the dirty flag alone records pending work.
 */
package com.sylevo.caibo.data;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * Holds the views of layout activity_live_homepage: the profile header, the follow and fan counts,
 * the list, the title bar buttons and the bottom call bar. The click handler tells the views apart by
 * their ids (homepage_return_iv, homepage_more_iv, ...). There are no variables.
 */
public class ActivityLiveHomepageBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root; each id below is found by mapBindings and must match the cast in
        // the constructor.
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.head_iv, 2);
        sViewsWithIds.put(R.id.nick_name_tv, 3);
        sViewsWithIds.put(R.id.age_tv, 4);
        sViewsWithIds.put(R.id.level_iv, 5);
        sViewsWithIds.put(R.id.flag_iv, 6);
        sViewsWithIds.put(R.id.id_tv, 7);
        sViewsWithIds.put(R.id.stats_tv, 8);
        sViewsWithIds.put(R.id.attentionView, 9);
        sViewsWithIds.put(R.id.attention_count_tv, 10);
        sViewsWithIds.put(R.id.fansView, 11);
        sViewsWithIds.put(R.id.fans_count_tv, 12);
        // Slot 13 feeds followTv, so the follow text is found under the id about_attention_iv, and
        // the view with that id must be a TextView for the cast to hold.
        sViewsWithIds.put(R.id.about_attention_iv, 13);
        sViewsWithIds.put(R.id.recycler_view, 14);
        // Slots 15, 17, 18 and 20 feed returnIv, moreIv, editIv and goLetterView; the homepage_
        // prefix of these ids is not part of the field names.
        sViewsWithIds.put(R.id.homepage_return_iv, 15);
        sViewsWithIds.put(R.id.title_tv, 16);
        sViewsWithIds.put(R.id.homepage_more_iv, 17);
        sViewsWithIds.put(R.id.homepage_edit_iv, 18);
        sViewsWithIds.put(R.id.bottom_layout, 19);
        sViewsWithIds.put(R.id.homepage_go_letter, 20);
        sViewsWithIds.put(R.id.call_layout, 21);
        sViewsWithIds.put(R.id.call_type_tv, 22);
        sViewsWithIds.put(R.id.call_price_tv, 23);
        sViewsWithIds.put(R.id.video_call_layout, 24);
        sViewsWithIds.put(R.id.video_price_tv, 25);
        sViewsWithIds.put(R.id.voice_call_layout, 26);
        // The last entry, 27, is the highest slot; the array size passed in the constructor must
        // stay one above it.
        sViewsWithIds.put(R.id.voice_price_tv, 27);
    }

    @NonNull
    public final TextView ageTv;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final TextView attentionCountTv;

    @NonNull
    public final LinearLayout attentionView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final LinearLayout callLayout;

    @NonNull
    public final TextView callPriceTv;

    @NonNull
    public final TextView callTypeTv;

    @NonNull
    public final ImageView editIv;

    @NonNull
    public final TextView fansCountTv;

    @NonNull
    public final LinearLayout fansView;

    @NonNull
    public final ImageView flagIv;

    @NonNull
    public final TextView followTv;

    @NonNull
    public final LinearLayout goLetterView;

    @NonNull
    public final ImageView headIv;

    @NonNull
    public final TextView idTv;

    @NonNull
    public final ImageView levelIv;

    @NonNull
    public final ImageView moreIv;

    @NonNull
    public final TextView nickNameTv;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView returnIv;

    @NonNull
    public final TextView statsTv;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final LinearLayout videoCallLayout;

    @NonNull
    public final TextView videoPriceTv;

    @NonNull
    public final LinearLayout voiceCallLayout;

    @NonNull
    public final TextView voicePriceTv;

    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityLiveHomepageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 28 is one root slot plus the 27 mapped ids, so adding an id needs both a new map
        // entry and a larger count here.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.ageTv = (TextView) bindings[4];
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.attentionCountTv = (TextView) bindings[10];
        this.attentionView = (LinearLayout) bindings[9];
        this.bottomLayout = (LinearLayout) bindings[19];
        this.callLayout = (LinearLayout) bindings[21];
        this.callPriceTv = (TextView) bindings[23];
        this.callTypeTv = (TextView) bindings[22];
        this.editIv = (ImageView) bindings[18];
        this.fansCountTv = (TextView) bindings[12];
        this.fansView = (LinearLayout) bindings[11];
        this.flagIv = (ImageView) bindings[6];
        this.followTv = (TextView) bindings[13];
        this.goLetterView = (LinearLayout) bindings[20];
        this.headIv = (ImageView) bindings[2];
        this.idTv = (TextView) bindings[7];
        this.levelIv = (ImageView) bindings[5];
        this.moreIv = (ImageView) bindings[17];
        this.nickNameTv = (TextView) bindings[3];
        this.recyclerView = (RecyclerView) bindings[14];
        this.returnIv = (ImageView) bindings[15];
        this.statsTv = (TextView) bindings[8];
        this.titleTv = (TextView) bindings[16];
        this.videoCallLayout = (LinearLayout) bindings[24];
        this.videoPriceTv = (TextView) bindings[25];
        this.voiceCallLayout = (LinearLayout) bindings[26];
        this.voicePriceTv = (TextView) bindings[27];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root's plain tag means a later bind on this same view fails the tag check
        // in bind.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityLiveHomepageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_live_homepage carries this tag.
        if (!"layout/activity_live_homepage_0".equals(view.getTag())) {
            // The message shows the tag actually found, which is null when the view was never
            // tagged or an earlier binding cleared its tag.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLiveHomepageBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any call marks flag 0x1 only; with no variables there is no finer flag to set.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // This is true from construction until executeBindings runs, because the
                // constructor's invalidateAll leaves the flag at 0x1.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, since there is no variable field to hold a
        // value.
        boolean variableSet = true;
        // The layout declares no variables.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No observable field is registered, so a change reported here never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and reset under the same lock as invalidateAll, so a mark made
            // while the pass runs stays for the next pass.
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
