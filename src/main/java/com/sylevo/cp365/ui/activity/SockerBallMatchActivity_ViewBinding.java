/*
 * Looks up the vs_guide ViewStub and stores it in the activity's vsGuide after the base binding
 * has run, then sets the field to null in unbind. A missing view or a wrong type makes binding
 * fail.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.switter.fk.R;

public class SockerBallMatchActivity_ViewBinding<T extends SockerBallMatchActivity> extends BaseActivity_ViewBinding<T> {
  public SockerBallMatchActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.vsGuide = Utils.findRequiredViewAsType(source, R.id.vs_guide, "field 'vsGuide'", ViewStub.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.vsGuide = null;
  }
}
