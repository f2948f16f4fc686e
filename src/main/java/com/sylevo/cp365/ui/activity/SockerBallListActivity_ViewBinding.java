/*
 * Looks up the ptrFrameLayout view and stores it in the activity's mPtrFrameLayout after the base
 * binding has run, then clears the field again in unbind. findRequiredViewAsType fails if the view
 * is missing or has another type.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.switter.fk.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class SockerBallListActivity_ViewBinding<T extends SockerBallListActivity> extends BaseActivity_ViewBinding<T> {
  public SockerBallListActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mPtrFrameLayout = null;
  }
}
