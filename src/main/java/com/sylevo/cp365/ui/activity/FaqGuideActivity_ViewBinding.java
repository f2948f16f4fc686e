/*
 * ButterKnife binding for FaqGuideActivity: it fills the views list with the required TextViews
 * tv_1 to tv_4 in that order, and fails if any of them is missing or has another type. unbind runs
 * the base unbind and then clears the list.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.switter.fk.R;

public class FaqGuideActivity_ViewBinding<T extends FaqGuideActivity> extends BaseActivity_ViewBinding<T> {
  public FaqGuideActivity_ViewBinding(T target, View view) {
    super(target, view);

    target.views = Utils.listOf(
        Utils.findRequiredViewAsType(view, R.id.tv_1, "field 'views'", TextView.class),
        Utils.findRequiredViewAsType(view, R.id.tv_2, "field 'views'", TextView.class),
        Utils.findRequiredViewAsType(view, R.id.tv_3, "field 'views'", TextView.class),
        Utils.findRequiredViewAsType(view, R.id.tv_4, "field 'views'", TextView.class));
  }

  @Override public void unbind() {
    T target = this.target;

    super.unbind();

    target.views = null;
  }
}
