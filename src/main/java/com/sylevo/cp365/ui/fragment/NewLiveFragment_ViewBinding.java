/*
 * Binding class that fills NewLiveFragment's view fields from the inflated layout and wires the
 * search view to its back method. The constructor runs after the base binding and looks up each
 * required view by id, naming the field in the failure if a view is missing. It keeps the search
 * view so that unbind can detach its listener. unbind clears the base binding's state first, then
 * nulls every field it set.
 */
package com.sylevo.cp365.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

public class NewLiveFragment_ViewBinding<T extends NewLiveFragment> extends BaseFragment_ViewBinding<T> {
  private View searchView;

  public NewLiveFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.img_msg = Utils.findRequiredViewAsType(source, R.id.message, "field 'img_msg'", ImageView.class);
    target.reddot = Utils.findRequiredViewAsType(source, R.id.msg_reddot, "field 'reddot'", ImageView.class);
    target.live = Utils.findRequiredViewAsType(source, R.id.live, "field 'live'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search, "method 'back'");
    searchView = view;
    // The debouncing listener ignores rapid repeat taps before calling target.back().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mTabLayout = null;
    target.mViewPager = null;
    target.img_msg = null;
    target.reddot = null;
    target.live = null;

    // Removing the listener drops its captured reference to target along with the stored view.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
