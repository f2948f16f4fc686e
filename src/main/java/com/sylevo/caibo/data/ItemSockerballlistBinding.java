/*
 * Binds the item_sockerballlist row from one match. setData, called directly or through
 * setVariable with BR.data, stores the match, sets flag 0x1, notifies observers and requests a
 * rebind. executeBindings then writes the competition and round, the event time, both team names
 * and the score line. It passes each team's logo to ImageBindingAdapter.loadImages as a
 * one-element list at index 0. A match whose state is 0 shows VS instead of a score. A null match
 * sets the texts to null, shows VS and passes null lists to both logo loads.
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

import com.sylevo.cp365.binding.ImageBindingAdapter;
import com.sylevo.cp365.caibodata.SockerBallMatchData;

import com.sylevo.caibo.R;

/**
 * Holds the views of layout item_sockerballlist, one football match (variable data): competition and
 * round, time, teams with logos, and the score once it started.
 */
public class ItemSockerballlistBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root; each id below is found by mapBindings and must match the cast in
        // the constructor.
        sViewsWithIds.put(R.id.match_league, 1);
        // Slot numbers must match the constructor's casts: the score is in slot 5, with the home
        // views before it and the away views after it.
        sViewsWithIds.put(R.id.match_time, 2);
        sViewsWithIds.put(R.id.match_home_logo, 3);
        sViewsWithIds.put(R.id.match_home, 4);
        sViewsWithIds.put(R.id.match_score, 5);
        sViewsWithIds.put(R.id.match_away, 6);
        sViewsWithIds.put(R.id.match_away_logo, 7);
    }

    @NonNull
    public final ImageView awayLogo;

    @NonNull
    public final TextView awayText;

    @NonNull
    public final ImageView homeLogo;

    @NonNull
    public final TextView homeText;

    @NonNull
    public final TextView leagueText;

    @NonNull
    public final TextView scoreText;

    @NonNull
    public final TextView timeText;

    // views
    @NonNull
    private final LinearLayout mboundView0;

    // variables
    @Nullable
    private SockerBallMatchData.MatchData data;

    public ItemSockerballlistBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the LinearLayout root at 0 and the seven match views at 1 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.leagueText = (TextView) bindings[1];
        this.timeText = (TextView) bindings[2];
        this.homeLogo = (ImageView) bindings[3];
        this.homeText = (TextView) bindings[4];
        this.scoreText = (TextView) bindings[5];
        this.awayText = (TextView) bindings[6];
        this.awayLogo = (ImageView) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemSockerballlistBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from item_sockerballlist carries this tag.
        if (!"layout/item_sockerballlist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSockerballlistBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 0x2 is the full-refresh bit. executeBindings tests it together with 0x1 through
            // the mask 0x3.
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
        // Any other id returns false. A value for BR.data that is not a MatchData throws
        // ClassCastException.
        if (com.switter.fk.BR.data == variableId) {
            setData((SockerBallMatchData.MatchData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable SockerBallMatchData.MatchData data) {
        this.data = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.switter.fk.BR.data);
        super.requestRebind();
    }

    @Nullable
    public SockerBallMatchData.MatchData getData() {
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
        // Read once into a local, so every view in this pass shows the same match.
        SockerBallMatchData.MatchData data = this.data;
        if ((dirtyFlags & 0x3L) != 0) {
            // Joins competition and round with one space: competition "Cup" and round "Final" give
            // "Cup Final".
            leagueText.setText(data == null ? null : data.getCompetitionName() + " " + data.getRoundName());
            timeText.setText(data == null ? null : data.getEventTime());
            homeText.setText(data == null ? null : data.getHomeTeamName());
            awayText.setText(data == null ? null : data.getAwayTeamName());
            // State 0 shows VS. Any other state shows both scores with " : " between them: home 2
            // and away 1 give "2 : 1".
            scoreText.setText(data == null || data.getState() == 0 ? "VS" : data.getHomeTeamScore() + " : " + data.getAwayTeamScore());
            // Each logo value is wrapped in Collections.singletonList so the list-based loadImages
            // can be reused at index 0. A null logo still gives a one-element list that holds
            // null.
            ImageBindingAdapter.loadImages(homeLogo, data == null ? null : java.util.Collections.singletonList(data.getHomeTeamLogo()), 0);
            ImageBindingAdapter.loadImages(awayLogo, data == null ? null : java.util.Collections.singletonList(data.getAwayTeamLogo()), 0);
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
