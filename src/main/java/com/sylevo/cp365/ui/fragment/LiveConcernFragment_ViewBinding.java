/*
 * Binds the views of the live-follow fragment's layout to its fields and sends clicks on three
 * views to its single onViewClicked handler. The constructor finds each required view by id in the
 * source view, casts it and stores it on the target, and keeps the three clickable views in
 * private fields. unbind comes after the constructor: it clears the target's view fields and
 * detaches those three click listeners, so the fragment keeps no view references once its view is
 * gone.
 */
package com.sylevo.cp365.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 直播关注
 */
public class LiveConcernFragment_ViewBinding<T extends LiveConcernFragment> extends BaseFragment_ViewBinding<T> {

    private View goLiveView;
    private View addView;
    private View refreshView;

    public LiveConcernFragment_ViewBinding(final T target, View source) {
        super(target, source);

        target.recyclerviewLiving = Utils.findRequiredViewAsType(source, R.id.recyclerview_living, "field 'recyclerviewLiving'", RecyclerView.class);
        target.ptrFrameLayoutLiving = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout_living, "field 'ptrFrameLayoutLiving'", PtrFrameLayout.class);
        target.rlLiving = Utils.findRequiredViewAsType(source, R.id.rl_living, "field 'rlLiving'", RelativeLayout.class);
        target.recyclerviewAdd = Utils.findRequiredViewAsType(source, R.id.recyclerview_add, "field 'recyclerviewAdd'", RecyclerView.class);
        target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
        target.noLogin = Utils.findRequiredViewAsType(source, R.id.fl_no_login, "field 'noLogin'", LinearLayout.class);
        // The go-live view is both a field and a click target, so it is looked up once untyped and
        // then cast; the description names both bindings, so a missing id is reported against each
        // of them.
        View view = Utils.findRequiredView(source, R.id.tv_golive, "field 'tvGoLive' and method 'onViewClicked'");
        target.tvGoLive = Utils.castView(view, R.id.tv_golive, "field 'tvGoLive'", TextView.class);
        this.goLiveView = view;
        // All three click sources forward to the same handler, which must tell them apart by the
        // clicked view; the debouncing base ignores rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
        target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", LinearLayout.class);
        this.addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The refresh view has no field on the fragment, so this binding holds the only reference
        // needed to remove its listener later.
        refreshView = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onViewClicked'");
        refreshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        LiveConcernFragment target = (LiveConcernFragment) this.target;
        super.unbind();

        target.recyclerviewLiving = null;
        target.ptrFrameLayoutLiving = null;
        target.rlLiving = null;
        target.recyclerviewAdd = null;
        target.rlAdd = null;
        target.noLogin = null;
        target.tvGoLive = null;
        target.tvAdd = null;

        goLiveView.setOnClickListener(null);
        goLiveView = null;
        addView.setOnClickListener(null);
        addView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
