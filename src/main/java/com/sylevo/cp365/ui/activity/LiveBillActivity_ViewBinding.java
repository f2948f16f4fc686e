/*
 * Binds the three TextView fields of LiveBillActivity from the source view, and nulls them again
 * in unbind after the superclass unbinds.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.switter.fk.R;

public class LiveBillActivity_ViewBinding<T extends LiveBillActivity> extends BaseActivity_ViewBinding<T> {
  public LiveBillActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so the
    // layout must contain all three ids.
    target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'tvGiftNum'", TextView.class);
    target.tvGiftGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_gold_num, "field 'tvGiftGoldNum'", TextView.class);
    target.tvBetGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_bet_gold_num, "field 'tvBetGoldNum'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy of the target is kept so its fields can still be cleared after super.unbind()
    // runs.
    T target = this.target;
    super.unbind();

    target.tvGiftNum = null;
    target.tvGiftGoldNum = null;
    target.tvBetGoldNum = null;
  }
}
