/*
 * Binds RankFragment's tab layout, view pager and indicator image from source by id, failing when
 * a required view is missing or of another type. unbind clears those three fields after the base
 * class unbinds. No listeners are attached, so there is nothing else to release.
 */
package com.sylevo.cp365.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.switter.fk.R;

public class RankFragment_ViewBinding<T extends RankFragment> extends BaseFragment_ViewBinding<T> {

    public RankFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.mTabLayouts = Utils.findRequiredViewAsType(source, R.id.tablayout1, "field 'mTabLayouts'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", ImageView.class);

    }

    @Override
    public void unbind() {
        RankFragment target = (RankFragment) this.target;
        super.unbind();
        target.mTabLayouts = null;
        target.mViewPager = null;
        target.mIndicator = null;
    }
}
