/*
 * Butter Knife view binding for LiveRecommendFragment. The constructor finds the fragment's views
 * by id, stores them in its fields, and attaches debounced click listeners that call cilck() for
 * the filter label and back() for the search view. unbind reverses this by clearing the fields and
 * removing both listeners.
 */
package com.sylevo.cp365.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class LiveRecommendFragment_ViewBinding<T extends LiveRecommendFragment> extends BaseFragment_ViewBinding<T> {
  private View filterView;
  private View searchView;

  public LiveRecommendFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails with the given description if the layout lacks the id or the
    // view has a different type.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.mIncludeLlLoading = Utils.findRequiredViewAsType(source, R.id.include_ll_loading, "field 'mIncludeLlLoading'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'filterTv' and method 'cilck'");
    target.filterTv = Utils.castView(view, R.id.tv_filter, "field 'filterTv'", TextView.class);
    filterView = view;
    // DebouncingOnClickListener ignores a click that follows another one too quickly, so a double
    // tap does not open the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cilck();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'back'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  /**
   * Clears the view fields and both click listeners, so neither the fragment nor the listeners
   * keep references to the old views after unbinding.
   */
  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.mRecyclerview = null;
    target.mPtrFrameLayout = null;
    target.mIncludeLlLoading = null;
    target.tvEmpty = null;
    target.filterTv = null;
    filterView.setOnClickListener(null);
    filterView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
