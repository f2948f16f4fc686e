/*
 * Binds the views of the fragment_livegamehorse layout to typed fields, so callers reach them
 * without lookups, and keeps the dirty-flag bookkeeping that ViewDataBinding expects. The
 * constructor has mapBindings collect the root and the sixteen id-keyed views into one array,
 * casts each slot to its field, clears the root tag and marks the binding dirty. inflate builds
 * through DataBindingUtil, while bind accepts only a view whose tag names this layout. The layout
 * has no variables or expressions, so every rebind pass only resets mDirtyFlags to zero.
 */
package com.sylevo.caibo.data;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * Holds the views of layout fragment_livegamehorse: the game room's pages, chat and rank tabs.
 * There are no variables.
 */
public class FragmentLivegamehorseBinding extends ViewDataBinding {

    /**
     * No layouts are included, so mapBindings has no included-layout slots to fill.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is kept for the
     * root, so the ids use slots 1 to 16 and the array has 17 entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each slot number must equal the index the constructor casts from. If chat_input moved to
        // another slot and the cast stayed the same, chatInput would receive the wrong view or the
        // cast would throw ClassCastException.
        sViewsWithIds.put(R.id.chat_input, 1);
        sViewsWithIds.put(R.id.cover_view, 2);
        sViewsWithIds.put(R.id.game_bar_layout, 3);
        sViewsWithIds.put(R.id.game_loading_layout, 4);
        sViewsWithIds.put(R.id.game_web_view, 5);
        sViewsWithIds.put(R.id.hide_game_view, 6);
        sViewsWithIds.put(R.id.intro_web_view, 7);
        sViewsWithIds.put(R.id.loading_icon_image, 8);
        sViewsWithIds.put(R.id.message_list_view, 9);
        sViewsWithIds.put(R.id.rank_button1, 10);
        sViewsWithIds.put(R.id.rank_button2, 11);
        sViewsWithIds.put(R.id.rank_button3, 12);
        sViewsWithIds.put(R.id.rank_web_view, 13);
        sViewsWithIds.put(R.id.room_bg_image, 14);
        sViewsWithIds.put(R.id.title_bg_image, 15);
        sViewsWithIds.put(R.id.title_layout, 16);
    }

    /**
     * The constructor's cast requires the view with id chat_input to be this custom chat input
     * type.
     */
    @NonNull
    public final com.sylevo.cp365.suixinbo.customviews.LiveGameHorseChatInput chatInput;

    /**
     * Typed as a plain View, so any widget can sit at cover_view.
     */
    @NonNull
    public final View coverView;

    @NonNull
    public final LinearLayout gameBarLayout;

    @NonNull
    public final RelativeLayout gameLoadingLayout;

    @NonNull
    public final WebView gameWebView;

    @NonNull
    public final TextView hideGameView;

    @NonNull
    public final WebView introWebView;

    @NonNull
    public final ImageView loadingIconImage;

    @NonNull
    public final ListView messageListView;

    @NonNull
    public final TextView rankButton1;

    @NonNull
    public final TextView rankButton2;

    @NonNull
    public final TextView rankButton3;

    @NonNull
    public final WebView rankWebView;

    @NonNull
    public final ImageView roomBgImage;

    @NonNull
    public final ImageView titleBgImage;

    @NonNull
    public final RelativeLayout titleLayout;

    // views
    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * The 0 passed to super means no observable fields are tracked, which is why onFieldChange has
     * no cases.
     */
    public FragmentLivegamehorseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the tree under root once and returns 17 slots: slot 0 for the root and slots 1 to
        // 16 per sViewsWithIds. The size must be one more than the highest slot number.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.chatInput = (com.sylevo.cp365.suixinbo.customviews.LiveGameHorseChatInput) bindings[1];
        this.coverView = (View) bindings[2];
        this.gameBarLayout = (LinearLayout) bindings[3];
        this.gameLoadingLayout = (RelativeLayout) bindings[4];
        this.gameWebView = (WebView) bindings[5];
        this.hideGameView = (TextView) bindings[6];
        this.introWebView = (WebView) bindings[7];
        this.loadingIconImage = (ImageView) bindings[8];
        this.messageListView = (ListView) bindings[9];
        this.rankButton1 = (TextView) bindings[10];
        this.rankButton2 = (TextView) bindings[11];
        this.rankButton3 = (TextView) bindings[12];
        this.rankWebView = (WebView) bindings[13];
        this.roomBgImage = (ImageView) bindings[14];
        this.titleBgImage = (ImageView) bindings[15];
        this.titleLayout = (RelativeLayout) bindings[16];
        // The root comes from slot 0. Its layout tag is cleared, and setRootTag then attaches this
        // binding to root.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a pass, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @NonNull
    public static FragmentLivegamehorseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates the layout and reaches the constructor above once it finds the
        // tagged root. attachToRoot has its usual LayoutInflater meaning.
        return DataBindingUtil.inflate(inflater, com.switter.fk.R.layout.fragment_livegamehorse, root, attachToRoot);
    }

    @NonNull
    public static FragmentLivegamehorseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Stops a view from another layout from being cast slot by slot. A view with no tag also
        // fails here, with "null" in the message.
        if (!"layout/fragment_livegamehorse_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLivegamehorseBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only flag 0x1 exists, so assigning it instead of OR-ing it in loses nothing.
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first executeBindings pass clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for any id, although the layout declares no variables, so setVariable
        // never reports a miss here.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions bound, a pass has nothing to copy into the views and only clears
            // the flags under the lock.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
