/*
 * Connects the views of the GenDanAcitivity layout to its fields and click methods using
 * ButterKnife. The constructor looks up each required view in the source view. It assigns three
 * single views and an eleven-entry list to the target, and attaches a debouncing click listener to
 * each of seventeen clickable views, keeping a reference to each one. unbind() reverses this: it
 * nulls the target's view fields, detaches each listener and drops the held references, so it is
 * meant to run once, after the constructor, when the screen is torn down.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

public class GenDanAcitivity_ViewBinding<T extends GenDanAcitivity> extends BaseActivity_ViewBinding<T> {
  /**
   * References to every view that gets a click listener, kept only so unbind() can detach those
   * listeners; apart from the eleven rate views reachable through rateList, the target holds none
   * of them.
   */
  private View viewLinkProtocl;
  private View viewShifoutongyi;
  private View viewRbFullPublic;
  private View viewRbHalfPublic;
  private View viewTvRate0;
  private View viewTvRate1;
  private View viewTvRate2;
  private View viewTvRate3;
  private View viewTvRate4;
  private View viewTvRate5;
  private View viewTvRate6;
  private View viewTvRate7;
  private View viewTvRate8;
  private View viewTvRate9;
  private View viewTvRate10;
  private View viewMylotteryDongjieImgbtn;
  private View viewBtnNextStep;

  /**
   * Every lookup uses a required-view call, so a layout lacking any of these ids makes
   * construction fail with an IllegalStateException naming the id and the quoted field or method,
   * instead of leaving a null behind.
   */
  public GenDanAcitivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The protocol image is stored as an ImageView; a view of another class under this id fails
    // the type check inside findRequiredViewAsType.
    target.gou = Utils.findRequiredViewAsType(source, R.id.xbp_register_register_img_protocal, "field 'gou'", ImageView.class);
    target.tv_trate = Utils.findRequiredViewAsType(source, R.id.tv_trate, "field 'tv_trate'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // Views bound only to methods are fetched as plain View, since the target keeps no field for
    // them; the local view variable is reused for each one in turn, and its reference is saved
    // before the listener is set.
    view = Utils.findRequiredView(source, R.id.link_protocl, "method 'goToProtocl'");
    viewLinkProtocl = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run its
    // re-enable step after the previous click, so a fast double tap reaches goToProtocl once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToProtocl(v);
      }
    });
    // shifou receives the clicked view itself, as goToProtocl and goNext do.
    view = Utils.findRequiredView(source, R.id.shifoutongyi, "method 'shifou'");
    viewShifoutongyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shifou(v);
      }
    });
    // setFull and setHalf take no arguments, so these two handlers discard the clicked view.
    view = Utils.findRequiredView(source, R.id.rb_full_public, "method 'setFull'");
    viewRbFullPublic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setFull();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_half_public, "method 'setHalf'");
    viewRbHalfPublic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setHalf();
      }
    });
    // All eleven rate views, tv_rate_0 through tv_rate_10, route to the same setRate method, which
    // can tell them apart only by the TextView it is passed.
    view = Utils.findRequiredView(source, R.id.tv_rate_0, "method 'setRate'");
    viewTvRate0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked View to TextView for setRate's first parameter; the strings
        // and indices only feed the error message thrown when the view is not a TextView.
        target.setRate(Utils.<TextView>castParam(v, "doClick", 0, "setRate", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate_1, "method 'setRate'");
    viewTvRate1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRate(Utils.<TextView>castParam(v, "doClick", 0, "setRate", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate_2, "method 'setRate'");
    viewTvRate2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRate(Utils.<TextView>castParam(v, "doClick", 0, "setRate", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate_3, "method 'setRate'");
    viewTvRate3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRate(Utils.<TextView>castParam(v, "doClick", 0, "setRate", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate_4, "method 'setRate'");
    viewTvRate4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRate(Utils.<TextView>castParam(v, "doClick", 0, "setRate", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate_5, "method 'setRate'");
    viewTvRate5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRate(Utils.<TextView>castParam(v, "doClick", 0, "setRate", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate_6, "method 'setRate'");
    viewTvRate6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRate(Utils.<TextView>castParam(v, "doClick", 0, "setRate", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate_7, "method 'setRate'");
    viewTvRate7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRate(Utils.<TextView>castParam(v, "doClick", 0, "setRate", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate_8, "method 'setRate'");
    viewTvRate8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRate(Utils.<TextView>castParam(v, "doClick", 0, "setRate", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate_9, "method 'setRate'");
    viewTvRate9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRate(Utils.<TextView>castParam(v, "doClick", 0, "setRate", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate_10, "method 'setRate'");
    viewTvRate10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRate(Utils.<TextView>castParam(v, "doClick", 0, "setRate", 0));
      }
    });
    // The handler ignores the clicked view and calls showTips() with no arguments.
    view = Utils.findRequiredView(source, R.id.mylottery_dongjie_imgbtn, "method 'showTips'");
    viewMylotteryDongjieImgbtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTips();
      }
    });
    // goNext gets the clicked view; this listener is the last one registered, after all the rate
    // views.
    view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'goNext'");
    this.viewBtnNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goNext(v);
      }
    });

    // rateList is filled after the listeners by looking up the same tv_rate_0 to tv_rate_10 views
    // again. List index i holds tv_rate_i, so index 3 is the view with id tv_rate_3, and the list
    // and the setRate handlers share the same TextView objects.
    target.rateList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_rate_0, "field 'rateList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_rate_1, "field 'rateList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_rate_2, "field 'rateList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_rate_3, "field 'rateList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_rate_4, "field 'rateList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_rate_5, "field 'rateList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_rate_6, "field 'rateList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_rate_7, "field 'rateList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_rate_8, "field 'rateList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_rate_9, "field 'rateList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_rate_10, "field 'rateList'", TextView.class));
  }

  @Override
  public void unbind() {
    // target is copied into a local before super.unbind(), so the clearing below still reaches the
    // activity without reading the inherited field after the base call.
    T target = this.target;
    super.unbind();

    // After this, code in the activity that touches gou, tv_trate, tvTips or rateList sees null
    // rather than the old view hierarchy.
    target.gou = null;
    target.tv_trate = null;
    target.tvTips = null;
    target.rateList = null;

    // Each listener is removed before its reference is dropped, which breaks the path from the
    // view back to the target through the anonymous listener; a second unbind call would find
    // these fields already null.
    viewLinkProtocl.setOnClickListener(null);
    viewLinkProtocl = null;
    viewShifoutongyi.setOnClickListener(null);
    viewShifoutongyi = null;
    viewRbFullPublic.setOnClickListener(null);
    viewRbFullPublic = null;
    viewRbHalfPublic.setOnClickListener(null);
    viewRbHalfPublic = null;
    viewTvRate0.setOnClickListener(null);
    viewTvRate0 = null;
    viewTvRate1.setOnClickListener(null);
    viewTvRate1 = null;
    viewTvRate2.setOnClickListener(null);
    viewTvRate2 = null;
    viewTvRate3.setOnClickListener(null);
    viewTvRate3 = null;
    viewTvRate4.setOnClickListener(null);
    viewTvRate4 = null;
    viewTvRate5.setOnClickListener(null);
    viewTvRate5 = null;
    viewTvRate6.setOnClickListener(null);
    viewTvRate6 = null;
    viewTvRate7.setOnClickListener(null);
    viewTvRate7 = null;
    viewTvRate8.setOnClickListener(null);
    viewTvRate8 = null;
    viewTvRate9.setOnClickListener(null);
    viewTvRate9 = null;
    viewTvRate10.setOnClickListener(null);
    viewTvRate10 = null;
    viewMylotteryDongjieImgbtn.setOnClickListener(null);
    viewMylotteryDongjieImgbtn = null;
    this.viewBtnNextStep.setOnClickListener(null);
    this.viewBtnNextStep = null;
  }
}
