/*
 * Butter Knife binding that fills FansSupportActivity's tab layout and pager fields by id from the
 * inflated view, and nulls them on unbind.
 */
package com.sylevo.cp365.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.switter.fk.R;

public class FansSupportActivity_ViewBinding<T extends FansSupportActivity> extends BaseActivity_ViewBinding<T> {
    public FansSupportActivity_ViewBinding(T target, View source) {
        super(target, source);

        // A missing id or a view of another type fails here at bind time, not when onCreate first
        // uses the field.
        target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.mTablayout = null;
        target.mViewPager = null;
    }
}
