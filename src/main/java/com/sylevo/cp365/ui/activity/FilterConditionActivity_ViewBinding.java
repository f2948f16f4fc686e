/*
 * Wires FilterConditionActivity's views and click handlers onto the target after the base binding
 * has run, and releases them again in unbind. The two clickable views are kept in fields so that
 * unbind can clear their listeners.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

/**
 * Binds the views and click handlers of FilterConditionActivity: tv_ok goes to target.onClicked
 * and tv_x to target.onViewClicked. Neither handler takes the view.
 */
public class FilterConditionActivity_ViewBinding<T extends FilterConditionActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held so that unbind can detach the listener from tv_ok.
   */
  private View okView;
  private View closeView;

  public FilterConditionActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Required lookups fail with the quoted description if the layout lacks the id.
    target.mLlParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'mLlParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onClicked'");
    target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    okView = view;
    // DebouncingOnClickListener lets one click through and ignores the rest until the next frame,
    // so a double tap calls onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_x, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local so the clearing below does not depend on what super.unbind() does to
    // this.target.
    T target = this.target;

    super.unbind();

    target.mLlParent = null;
    target.mTvOk = null;

    // Detaching the listeners drops the anonymous classes' hold on the target, so the views no
    // longer reach the activity after unbind.
    okView.setOnClickListener(null);
    okView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
