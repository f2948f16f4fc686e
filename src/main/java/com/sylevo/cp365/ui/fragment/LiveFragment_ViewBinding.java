/*
 * Binds the live home fragment's tab layout, pager, splash stub and three image views to its
 * fields, and wires a click on the search view to its back method. The constructor looks up each
 * required id in the source view, while unbind clears those fields and removes the search
 * listener.
 */
package com.sylevo.cp365.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

public class LiveFragment_ViewBinding<T extends LiveFragment> extends BaseFragment_ViewBinding<T> {

    private View searchView;

    public LiveFragment_ViewBinding(final T target, View source) {
        super(target, source);

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.splashViewStup = Utils.findRequiredViewAsType(source, R.id.live_splash_root, "field 'splashViewStup'", ViewStub.class);
        target.img_msg = Utils.findRequiredViewAsType(source, R.id.message, "field 'img_msg'", ImageView.class);
        target.reddot = Utils.findRequiredViewAsType(source, R.id.msg_reddot, "field 'reddot'", ImageView.class);
        target.mMatchingButton = Utils.findRequiredViewAsType(source, R.id.matching_button, "field 'mMatchingButton'", ImageView.class);

        // Search has no field on the fragment, so this binding keeps its view only to detach the
        // listener in unbind.
        searchView = Utils.findRequiredView(source, R.id.search, "method 'back'");
        // Clicks pass through the debouncing listener; the message and matching button clicks are
        // not bound here but are set in onViewCreated.
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        LiveFragment target = (LiveFragment) this.target;
        super.unbind();

        target.mTabLayout = null;
        target.mViewPager = null;
        target.splashViewStup = null;
        target.img_msg = null;
        target.reddot = null;
        target.mMatchingButton = null;

        searchView.setOnClickListener(null);
        searchView = null;
    }
}
