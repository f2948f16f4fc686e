/*
 * Connects MyWealthActivity to its layout. It looks up recyclerView and tvGoldNum and assigns them
 * to the activity's fields. It also gives ten clickable views a debouncing listener that forwards
 * to onViewClicked, keeping each of those views in a field. unbind clears the activity's two
 * fields, detaches all ten listeners and drops the view references, so the activity is no longer
 * reachable through them.
 */
package com.sylevo.cp365.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

public class MyWealthActivity_ViewBinding<T extends MyWealthActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Each of these fields keeps one clickable view so that unbind can remove its listener later.
     */
    private View view2131428144;
    private View view2131428146;
    private View view2131428148;
    private View view2131428149;
    private View view2131428151;
    private View view2131428152;
    private View view2131428153;
    private View view2131428154;
    private View view2131428155;
    private View view2131428156;

    /**
     * source is the root that is searched; the findRequired calls throw when an id is missing or
     * has the wrong type, so the layout must contain every view used here.
     */
    public MyWealthActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_gold_num, "field 'tvGoldNum'", TextView.class);
        // Reused for each lookup; the numbered field assignment is what keeps each reference.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onViewClicked'");
        view2131428144 = view;
        // The debouncing listener ignores a second click that comes before it re-enables itself,
        // so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Listeners are attached in an order unrelated to the field names; each field still pairs
        // with exactly one view, which is what unbind relies on.
        view = Utils.findRequiredView(source, R.id.rl_popular, "method 'onViewClicked'");
        view2131428148 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_50, "method 'onViewClicked'");
        view2131428149 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_100, "method 'onViewClicked'");
        view2131428151 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_jd, "method 'onViewClicked'");
        view2131428152 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
        view2131428156 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_gold, "method 'onViewClicked'");
        view2131428153 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_watch, "method 'onViewClicked'");
        view2131428155 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_account, "method 'onViewClicked'");
        view2131428146 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
        view2131428154 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is read into a local before super.unbind(), so the clearing below goes through
        // the local regardless of what the base class does with its own reference.
        T target = this.target;

        super.unbind();

        // After unbind these fields are null, so activity code that touches them must not run
        // afterwards.
        target.recyclerView = null;
        target.tvGoldNum = null;
        // Removing each listener breaks the link from the view back to the activity before the
        // view field is dropped.
        view2131428144.setOnClickListener(null);
        view2131428144 = null;
        view2131428148.setOnClickListener(null);
        view2131428148 = null;
        view2131428149.setOnClickListener(null);
        view2131428149 = null;
        view2131428151.setOnClickListener(null);
        view2131428151 = null;
        view2131428152.setOnClickListener(null);
        view2131428152 = null;
        view2131428156.setOnClickListener(null);
        view2131428156 = null;
        view2131428153.setOnClickListener(null);
        view2131428153 = null;
        view2131428155.setOnClickListener(null);
        view2131428155 = null;
        view2131428146.setOnClickListener(null);
        view2131428146 = null;
        view2131428154.setOnClickListener(null);
        view2131428154 = null;
    }
}
