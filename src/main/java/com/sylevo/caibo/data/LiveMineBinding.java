/*
 * Gives code typed access to twenty-three views of the fragment_livemine tree, found by id, and
 * keeps the root ScrollView privately in slot 0. Construction maps the views once, clears the
 * root's layout tag, attaches the binding to the root and marks it dirty. With no bound
 * expressions, mDirtyFlags is the only mutable state: invalidateAll sets it and asks for a rebind,
 * hasPendingBindings reads it, and executeBindings resets it to zero without updating any view.
 * Use bind on an already inflated view, since it checks the tag before calling the constructor.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * Holds the views of layout fragment_livemine: the profile header, the follow and fan counts, the
 * entry rows and the call price and switch rows. There are no variables.
 */
public class LiveMineBinding extends ViewDataBinding {

    /**
     * There are no included sub-layouts, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root; each id below is found by mapBindings and must match the cast in
        // the constructor.
        sViewsWithIds.put(R.id.head_iv, 1);
        sViewsWithIds.put(R.id.user_name_tv, 2);
        sViewsWithIds.put(R.id.level_iv, 3);
        sViewsWithIds.put(R.id.user_id_tv, 4);
        sViewsWithIds.put(R.id.sign_in_tv, 5);
        sViewsWithIds.put(R.id.attention_view, 6);
        sViewsWithIds.put(R.id.follow_count_tv, 7);
        sViewsWithIds.put(R.id.fans_view, 8);
        sViewsWithIds.put(R.id.fans_count_tv, 9);
        sViewsWithIds.put(R.id.wallet_view, 10);
        sViewsWithIds.put(R.id.homepage_view, 11);
        sViewsWithIds.put(R.id.my_level_view, 12);
        sViewsWithIds.put(R.id.invite_view, 13);
        sViewsWithIds.put(R.id.video_price_tv, 14);
        sViewsWithIds.put(R.id.video_switch_iv, 15);
        sViewsWithIds.put(R.id.voice_price_tv, 16);
        sViewsWithIds.put(R.id.voice_switch_iv, 17);
        sViewsWithIds.put(R.id.message_switch_iv, 18);
        sViewsWithIds.put(R.id.apply_popular_view, 19);
        sViewsWithIds.put(R.id.apply_agent_view, 20);
        sViewsWithIds.put(R.id.language_view, 21);
        sViewsWithIds.put(R.id.feedback_view, 22);
        sViewsWithIds.put(R.id.setting_view, 23);
    }

    @NonNull
    public final RelativeLayout applyAgentView;

    @NonNull
    public final RelativeLayout applyPopularView;

    @NonNull
    public final LinearLayout attentionView;

    @NonNull
    public final TextView fansCountTv;

    @NonNull
    public final LinearLayout fansView;

    @NonNull
    public final RelativeLayout feedbackView;

    @NonNull
    public final TextView followCountTv;

    @NonNull
    public final ImageView headIv;

    @NonNull
    public final RelativeLayout homepageView;

    @NonNull
    public final RelativeLayout inviteView;

    @NonNull
    public final RelativeLayout languageView;

    @NonNull
    public final ImageView levelIv;

    @NonNull
    public final ImageView messageSwitchIv;

    @NonNull
    public final RelativeLayout myLevelView;

    @NonNull
    public final RelativeLayout settingView;

    @NonNull
    public final TextView signInTv;

    @NonNull
    public final TextView userIdTv;

    @NonNull
    public final TextView userNameTv;

    @NonNull
    public final TextView videoPriceTv;

    @NonNull
    public final ImageView videoSwitchIv;

    @NonNull
    public final TextView voicePriceTv;

    @NonNull
    public final ImageView voiceSwitchIv;

    @NonNull
    public final RelativeLayout walletView;

    // views
    @NonNull
    private final ScrollView mboundView0;

    public LiveMineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 24 is the root slot plus the 23 ids above. A new view needs a new slot below this size,
        // so adding one means raising this count as well.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        // Fields are assigned in name order, not slot order. Each index must equal the slot its id
        // got in the static block, for example apply_agent_view at 20.
        this.applyAgentView = (RelativeLayout) bindings[20];
        this.applyPopularView = (RelativeLayout) bindings[19];
        this.attentionView = (LinearLayout) bindings[6];
        this.fansCountTv = (TextView) bindings[9];
        this.fansView = (LinearLayout) bindings[8];
        this.feedbackView = (RelativeLayout) bindings[22];
        this.followCountTv = (TextView) bindings[7];
        this.headIv = (ImageView) bindings[1];
        this.homepageView = (RelativeLayout) bindings[11];
        this.inviteView = (RelativeLayout) bindings[13];
        this.languageView = (RelativeLayout) bindings[21];
        this.levelIv = (ImageView) bindings[3];
        this.messageSwitchIv = (ImageView) bindings[18];
        this.myLevelView = (RelativeLayout) bindings[12];
        this.settingView = (RelativeLayout) bindings[23];
        this.signInTv = (TextView) bindings[5];
        this.userIdTv = (TextView) bindings[4];
        this.userNameTv = (TextView) bindings[2];
        this.videoPriceTv = (TextView) bindings[14];
        this.videoSwitchIv = (ImageView) bindings[15];
        this.voicePriceTv = (TextView) bindings[16];
        this.voiceSwitchIv = (ImageView) bindings[17];
        this.walletView = (RelativeLayout) bindings[10];
        // Slot 0 is the root view passed in, so if the layout's outer element changes type, this
        // cast fails.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so the binding can be found from the view again.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LiveMineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from fragment_livemine carries this tag.
        if (!"layout/fragment_livemine_0".equals(view.getTag())) {
            // The message carries the actual tag, which shows whether a different layout or an
            // untagged view was passed.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveMineBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0, the only flag in the mapping below, and requestRebind then schedules
            // executeBindings, which clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Stays true from construction until the first executeBindings pass, because both
                // the initial all-ones value and invalidateAll leave the flags nonzero.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is reported as handled, and nothing is stored.
        boolean variableSet = true;
        // The layout declares no variables.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 observed fields, so no change is handled here and the result
        // is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and the reset happen together under the lock, and with no expressions
            // the snapshot decides nothing.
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
