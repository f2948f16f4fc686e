/*
 * Fills BaseFragment's loading view and list from the inflated view, then clears them again.
 * ButterKnife.bind in BaseFragment.onViewCreated creates it, and BaseFragment.onDestroyView
 * unbinds it once.
 */
package com.sylevo.cp365.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.switter.fk.R;

public class BaseFragment_ViewBinding<T extends BaseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Both views are @Nullable, so a layout without them binds them as null.
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.include_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_loading = Utils.findOptionalViewAsType(source, R.id.include_ll_loading, "field 'll_loading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws; BaseFragment never makes one because it nulls its unbinder after the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.ll_loading = null;

    // Also marks the binding as cleared for the check above.
    this.target = null;
  }
}
