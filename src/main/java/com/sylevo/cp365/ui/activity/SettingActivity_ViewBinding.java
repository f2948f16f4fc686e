/*
 * Connects SettingActivity to its layout: it fills tvCache and mRlNetTest from the source view and
 * gives six rows a DebouncingOnClickListener that forwards to onViewClicked, which tells them
 * apart by id. Each clickable view is kept in its own field so unbind can take the listener off
 * again, and unbind also clears the two activity fields. findRequiredView and its typed form fail
 * at bind time when an id is absent from the layout.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> extends BaseActivity_ViewBinding<T> {
    private View viewNetTest;
    private View viewSafe;
    private View viewClean;
    private View viewAbout;
    private View viewLogout;
    private View viewBlacklist;

    public SettingActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
        // rl_net_test is both a bound field and a click target, so it is cast into mRlNetTest and
        // also gets a listener.
        view = Utils.findRequiredView(source, R.id.rl_net_test, "field 'mRlNetTest' and method 'onViewClicked'");
        target.mRlNetTest = Utils.castView(view, R.id.rl_net_test, "field 'mRlNetTest'", RelativeLayout.class);
        viewNetTest = view;
        // The debouncing listener drops a repeated click that comes before the previous one has
        // been handled, so opening a screen or dialog twice from a double tap is avoided.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_safe, "method 'onViewClicked'");
        viewSafe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_clean, "method 'onViewClicked'");
        viewClean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_about, "method 'onViewClicked'");
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_logout, "method 'onViewClicked'");
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_blacklist, "method 'onViewClicked'");
        viewBlacklist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is read into a local before super.unbind runs, and the lines below use that copy.
        T target = this.target;

        super.unbind();

        target.tvCache = null;
        target.mRlNetTest = null;

        // Removing each listener means the views no longer reach the activity through the
        // anonymous listeners that capture target.
        viewNetTest.setOnClickListener(null);
        viewNetTest = null;
        viewSafe.setOnClickListener(null);
        viewSafe = null;
        viewClean.setOnClickListener(null);
        viewClean = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewBlacklist.setOnClickListener(null);
        viewBlacklist = null;
    }
}
