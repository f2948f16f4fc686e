/*
 * Binds tvVersion and attaches debounced click listeners to the update row and protocol text,
 * forwarding both clicks to onViewClicked. unbind clears the field and detaches both listeners.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> extends BaseActivity_ViewBinding<T> {
  private View rlUpdateView;

  private View tvProtocolView;

  public AboutActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // The findRequired lookups use the description strings in their error messages when a view is
    // absent from the layout.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_update, "method 'onViewClicked'");
    rlUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.tvVersion = null;

    // Removing the listeners drops their reference to the target activity.
    rlUpdateView.setOnClickListener(null);
    rlUpdateView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
  }
}
