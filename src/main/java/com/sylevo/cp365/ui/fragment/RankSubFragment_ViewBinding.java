/*
 * Binds the fragment's tab strip, pager, indicator text and tab background by resource id after
 * the base binding runs, and clears those four fields again in unbind. findRequiredViewAsType
 * fails with the given field description when an id is missing or the view has another type.
 */
package com.sylevo.cp365.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.switter.fk.R;

public class RankSubFragment_ViewBinding<T extends RankSubFragment> extends BaseFragment_ViewBinding<T> {
  public RankSubFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", TextView.class);
    target.mTabBg = Utils.findRequiredViewAsType(source, R.id.tab_bg, "field 'mTabBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mTablayout = null;
    target.mViewPager = null;
    target.mIndicator = null;
    target.mTabBg = null;
  }
}
