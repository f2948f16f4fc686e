/*
 * Looks up GameRecordActivity's ViewPager and TabLayout by id and assigns them to its fields;
 * unbind sets both fields to null after the base class unbinds.
 */
package com.sylevo.cp365.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.switter.fk.R;

public class GameRecordActivity_ViewBinding<T extends GameRecordActivity> extends BaseActivity_ViewBinding<T> {
  public GameRecordActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.recordtab, "field 'mTab'", TabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mViewPager = null;
    target.mTab = null;
  }
}
