/*
 * Connects the fragment's annotated fields to views in its inflated layout and releases them
 * again. The constructor lets the base binding run first, then looks up each id in the source view
 * and assigns the matching field; unbind calls the base unbind and then clears each field. The
 * three own-row text fields are not handled here, because the fragment looks them up itself in
 * onViewCreated.
 */
package com.sylevo.cp365.ui.fragment;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.switter.fk.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class RankSpecificFragment_ViewBinding<T extends RankSpecificFragment> extends BaseFragment_ViewBinding<T> {
    /**
     * Each lookup requires the id to be present in source with the expected class, and the lookup
     * fails with an exception otherwise. The quoted field name is used in that failure message.
     */
    public RankSpecificFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        target.mRandMyself = Utils.findRequiredViewAsType(source, R.id.rank_myself, "field 'mRandMyself'", RelativeLayout.class);
        target.portraitSelf = Utils.findRequiredViewAsType(source, R.id.portrait_self, "field 'portraitSelf'", ImageView.class);
        target.levelSelf = Utils.findRequiredViewAsType(source, R.id.level_self, "field 'levelSelf'", ImageView.class);
        target.mNestView = Utils.findRequiredViewAsType(source, R.id.nestView, "field 'mNestView'", NestedScrollView.class);
        target.mPortraitFirst = Utils.findRequiredViewAsType(source, R.id.portrait_first, "field 'mPortraitFirst'", ImageView.class);
        target.mNickNameFirst = Utils.findRequiredViewAsType(source, R.id.nickName_first, "field 'mNickNameFirst'", TextView.class);
        target.mFirstGrade = Utils.findRequiredViewAsType(source, R.id.first_grade, "field 'mFirstGrade'", ImageView.class);
        target.mGoldmoneyFirst = Utils.findRequiredViewAsType(source, R.id.goldmoney_first, "field 'mGoldmoneyFirst'", TextView.class);
        target.mAddattenFirst = Utils.findRequiredViewAsType(source, R.id.addatten_first, "field 'mAddattenFirst'", TextView.class);
        target.mLevelFirst = Utils.findRequiredViewAsType(source, R.id.level_first, "field 'mLevelFirst'", TextView.class);
        target.mArrowFirst = Utils.findRequiredViewAsType(source, R.id.arrow_first, "field 'mArrowFirst'", ImageView.class);
        target.mRankFirst = Utils.findRequiredViewAsType(source, R.id.rank_first, "field 'mRankFirst'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.mPtrFrameLayout = null;
        target.tv_empty = null;
        target.mRandMyself = null;
        target.portraitSelf = null;
        target.levelSelf = null;
        target.mNestView = null;
        target.mPortraitFirst = null;
        target.mNickNameFirst = null;
        target.mFirstGrade = null;
        target.mGoldmoneyFirst = null;
        target.mAddattenFirst = null;
        target.mLevelFirst = null;
        target.mArrowFirst = null;
        target.mRankFirst = null;
    }
}
