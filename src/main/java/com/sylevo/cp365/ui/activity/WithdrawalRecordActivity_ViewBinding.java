/*
 * Binds the tab layout and view pager of WithdrawalRecordActivity from its layout on top of the
 * BaseActivity bindings, and clears both fields again in unbind.
 */
package com.sylevo.cp365.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.switter.fk.R;

public class WithdrawalRecordActivity_ViewBinding<T extends WithdrawalRecordActivity> extends BaseActivity_ViewBinding<T> {

    public WithdrawalRecordActivity_ViewBinding(T target, View source) {
        super(target, source);
        // A missing view or a view of the wrong type fails at bind time with the field name in the
        // message.
        target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout_flow, "field 'mTablayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_flow, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // The typed target is captured before super.unbind() so its fields can still be cleared
        // afterwards.
        WithdrawalRecordActivity target = (WithdrawalRecordActivity) this.target;
        super.unbind();
        target.mTablayout = null;
        target.mViewPager = null;
    }
}
