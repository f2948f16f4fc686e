/*
 * Finds the five views PaySuccessActivity binds, assigns them to its fields, and wires three views
 * to its click methods through debouncing listeners, which drop repeated taps that arrive in quick
 * succession. The clickable views are kept in fields so that unbind can remove their listeners and
 * drop the references after clearing the activity's fields.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

public class PaySuccessActivity_ViewBinding<T extends PaySuccessActivity> extends BaseActivity_ViewBinding<T> {
  private View viewNumber;

  private View viewTreasureRecord;

  private View viewTreasureContinue;

  public PaySuccessActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    // tv_number is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_number, "field 'mTvNumber' and method 'goToTeasureNumber'");
    target.mTvNumber = Utils.castView(view, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    viewNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToTeasureNumber(v);
      }
    });
    // The two buttons are not fields of the activity; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.btn_treasure_record, "method 'goToTreasureRecord'");
    viewTreasureRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToTreasureRecord(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_treasure_continue, "method 'goToContinue'");
    viewTreasureContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToContinue(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mTvTips = null;
    target.mLine = null;
    target.mTvTitle = null;
    target.mTvCount = null;
    target.mTvNumber = null;

    // Removing the listeners stops later taps from calling into the activity after unbinding.
    viewNumber.setOnClickListener(null);
    viewNumber = null;
    viewTreasureRecord.setOnClickListener(null);
    viewTreasureRecord = null;
    viewTreasureContinue.setOnClickListener(null);
    viewTreasureContinue = null;
  }
}
