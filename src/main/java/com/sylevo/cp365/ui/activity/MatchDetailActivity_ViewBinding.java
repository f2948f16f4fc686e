/*
 * Attaches the league detail activity to its views. After the base binding, it looks up the tab
 * layout, view pager, league name text, league logo and tab indicator by id and assigns them to
 * the activity's fields, throwing if any required view is absent. Unbinding captures the target
 * first, then clears all five fields.
 */
package com.sylevo.cp365.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.switter.fk.R;

public class MatchDetailActivity_ViewBinding<T extends MatchDetailActivity> extends BaseActivity_ViewBinding<T> {
  public MatchDetailActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.matchdetail_tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.matchdetail_vp, "field 'mViewPager'", ViewPager.class);
    target.tv_leaguename = Utils.findRequiredViewAsType(source, R.id.leaguename, "field 'tv_leaguename'", TextView.class);
    target.leagueimg = Utils.findRequiredViewAsType(source, R.id.leagueimg, "field 'leagueimg'", ImageView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.matchdetail_indicator, "field 'indicator'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mTabLayout = null;
    target.mViewPager = null;
    target.tv_leaguename = null;
    target.leagueimg = null;
    target.indicator = null;
  }
}
