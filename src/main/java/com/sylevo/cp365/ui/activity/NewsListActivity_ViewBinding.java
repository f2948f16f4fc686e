/*
 * Looks up the two views NewsListActivity declares with @BindView and stores them on the activity,
 * then nulls them again in unbind after the base binding has been released.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.switter.fk.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class NewsListActivity_ViewBinding<T extends NewsListActivity> extends BaseActivity_ViewBinding<T> {
  public NewsListActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Fails with the given description when the id is missing from the layout.
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mPtrFrameLayout = null;
    target.tvEmpty = null;
  }
}
