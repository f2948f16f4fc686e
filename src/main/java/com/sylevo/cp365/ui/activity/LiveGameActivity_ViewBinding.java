/*
 * Wires LiveGameActivity's btn_back to onViewClicked through a debouncing listener, and keeps the
 * view so that unbind can detach the listener and drop the reference.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

public class LiveGameActivity_ViewBinding<T extends LiveGameActivity> extends BaseActivity_ViewBinding<T> {
  private View backView;

  public LiveGameActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView throws if btn_back is absent from the layout.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so finish is not triggered several
    // times by one tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();

    // Detaching the listener keeps the view from calling back into a target that has been unbound.
    backView.setOnClickListener(null);
    backView = null;
  }
}
