/*
 * Connects the layout of a screen with phone, password and code inputs to CrazyLiveHomeActivity.
 * The constructor looks up each view in source, stores the typed ones in the activity's fields,
 * and sends every clickable view to the activity's single onViewClicked handler, which tells them
 * apart by the tapped View. Views that carry a listener are also kept in this class's own fields,
 * because unbind needs them to detach the listeners after it has cleared the activity's fields.
 * unbind undoes both halves of the constructor's work.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

public class CrazyLiveHomeActivity_ViewBinding<T extends CrazyLiveHomeActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Holds the country view only so unbind can remove its click listener; the same holds for each
   * View field below.
   */
  private View tvCountryView;

  private View icPhoneClearView;

  private View icEyeView;

  private View tvTimeCountView;

  private View tvGoView;

  private View tvLoginTypeView;

  private View ivCloseView;

  private View tvRegisterView;

  private View tvForgetPswView;

  private View ivWechatView;

  private View ivQqView;

  private View tvProtocolView;

  public CrazyLiveHomeActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing
    // from the layout or is not a TextView, so a layout change shows up as a crash at bind time
    // rather than as a null later.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // The view is fetched once into a local so the same instance fills mTvCountry and receives the
    // listener; this fetch, cast, store and listen pattern repeats for every clickable field
    // below.
    view = Utils.findRequiredView(source, R.id.tv_country, "field 'mTvCountry' and method 'onViewClicked'");
    target.mTvCountry = Utils.castView(view, R.id.tv_country, "field 'mTvCountry'", TextView.class);
    tvCountryView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap reaches onViewClicked
    // only once; every listener here forwards to that same method with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ic_phone_clear, "field 'mIcPhoneClear' and method 'onViewClicked'");
    target.mIcPhoneClear = Utils.castView(view, R.id.ic_phone_clear, "field 'mIcPhoneClear'", ImageView.class);
    icPhoneClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Layout containers such as mRlPhone, mLlPsw and mRlCode get a field but no listener, so
    // unbind only nulls them.
    target.mRlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'mRlPhone'", RelativeLayout.class);
    target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'mEtPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ic_eye, "field 'mIvEye' and method 'onViewClicked'");
    target.mIvEye = Utils.castView(view, R.id.ic_eye, "field 'mIvEye'", ImageView.class);
    icEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlPsw = Utils.findRequiredViewAsType(source, R.id.ll_psw, "field 'mLlPsw'", LinearLayout.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_time_count, "field 'mTvTimeCount' and method 'onViewClicked'");
    target.mTvTimeCount = Utils.castView(view, R.id.tv_time_count, "field 'mTvTimeCount'", TextView.class);
    tvTimeCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'mRlCode'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_go, "field 'mTvGo' and method 'onViewClicked'");
    target.mTvGo = Utils.castView(view, R.id.tv_go, "field 'mTvGo'", TextView.class);
    tvGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_type, "field 'mTvLoginType' and method 'onViewClicked'");
    target.mTvLoginType = Utils.castView(view, R.id.tv_login_type, "field 'mTvLoginType'", TextView.class);
    tvLoginTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'mAccountTv'", TextView.class);
    // From here on the views are bound for clicks only: the activity has no field for them, so
    // these View fields are the only reference kept.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_psw, "method 'onViewClicked'");
    tvForgetPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'onViewClicked'");
    ivWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onViewClicked'");
    ivQqView = view;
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
    // The target is read into a local before super.unbind() so the fields below can still be
    // cleared whatever the base call does with its own reference.
    T target = this.target;

    super.unbind();
    // Nulling the activity's fields lets the view tree be released while the activity object
    // itself lives on.
    target.mTvTitle = null;
    target.mTvCountry = null;
    target.mEtPhone = null;
    target.mIcPhoneClear = null;
    target.mRlPhone = null;
    target.mEtPsw = null;
    target.mIvEye = null;
    target.mLlPsw = null;
    target.mEtCode = null;
    target.mTvTimeCount = null;
    target.mRlCode = null;
    target.mTvGo = null;
    target.mTvLoginType = null;
    target.mAccountTv = null;
    // Listeners are removed before the stored views are dropped, since each listener holds the
    // target activity and would keep it reachable through the view.
    tvCountryView.setOnClickListener(null);
    tvCountryView = null;
    icPhoneClearView.setOnClickListener(null);
    icPhoneClearView = null;
    icEyeView.setOnClickListener(null);
    icEyeView = null;
    tvTimeCountView.setOnClickListener(null);
    tvTimeCountView = null;
    tvGoView.setOnClickListener(null);
    tvGoView = null;
    tvLoginTypeView.setOnClickListener(null);
    tvLoginTypeView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvForgetPswView.setOnClickListener(null);
    tvForgetPswView = null;
    ivWechatView.setOnClickListener(null);
    ivWechatView = null;
    ivQqView.setOnClickListener(null);
    ivQqView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
  }
}
