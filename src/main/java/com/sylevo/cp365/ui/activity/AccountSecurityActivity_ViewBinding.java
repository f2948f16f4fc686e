/*
 * Looks up each view by id and stores it in the activity. For each of the six rows, it also keeps
 * the view in its own field and attaches a debouncing listener. The text views beside the rows are
 * only bound, not made clickable. unbind nulls the activity's twelve fields first and then
 * detaches the six listeners, which relies on the row fields here still holding their views.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

/**
 * Binds the views and click handlers of AccountSecurityActivity. The six clickable rows all route
 * to target.onViewClicked, which switches on the view id.
 */
public class AccountSecurityActivity_ViewBinding<T extends AccountSecurityActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The row views are held apart from the activity's fields so unbind can still reach them after
   * those fields are nulled.
   */
  private View rlInfoView;
  private View rlQqView;
  private View rlWechatView;
  private View rlWeiboView;
  private View rlPhoneView;
  private View rlChangePswView;

  public AccountSecurityActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView throws, quoting the description, when the id is missing, and castView then
    // checks the type before the row is stored.
    view = Utils.findRequiredView(source, R.id.rl_info, "field 'rlInfo' and method 'onViewClicked'");
    target.rlInfo = Utils.castView(view, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
    rlInfoView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the first one is handled,
    // so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These are label views only, with no listener set on them.
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_qq, "field 'rlQq' and method 'onViewClicked'");
    target.rlQq = Utils.castView(view, R.id.rl_qq, "field 'rlQq'", RelativeLayout.class);
    rlQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'rlWechat' and method 'onViewClicked'");
    target.rlWechat = Utils.castView(view, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
    rlWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWeibo = Utils.findRequiredViewAsType(source, R.id.tv_weibo, "field 'tvWeibo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_weibo, "field 'rlWeibo' and method 'onViewClicked'");
    target.rlWeibo = Utils.castView(view, R.id.rl_weibo, "field 'rlWeibo'", RelativeLayout.class);
    rlWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvPhoneBind = Utils.findRequiredViewAsType(source, R.id.tv_phone_bind, "field 'tvPhoneBind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onViewClicked'");
    target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The change-password row has no label bound with it.
    view = Utils.findRequiredView(source, R.id.rl_change_psw, "field 'rlChangePsw' and method 'onViewClicked'");
    target.rlChangePsw = Utils.castView(view, R.id.rl_change_psw, "field 'rlChangePsw'", RelativeLayout.class);
    rlChangePswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind() so the activity's fields can be cleared whatever the base
    // class does with this.target.
    T target = this.target;

    super.unbind();

    target.rlInfo = null;
    target.tvInfo = null;
    target.tvQq = null;
    target.rlQq = null;
    target.tvWechat = null;
    target.rlWechat = null;
    target.tvWeibo = null;
    target.rlWeibo = null;
    target.tvPhone = null;
    target.tvPhoneBind = null;
    target.rlPhone = null;
    target.rlChangePsw = null;

    // Each row field is null after this, so a second unbind would fail here and unbind must run
    // once.
    rlInfoView.setOnClickListener(null);
    rlInfoView = null;
    rlQqView.setOnClickListener(null);
    rlQqView = null;
    rlWechatView.setOnClickListener(null);
    rlWechatView = null;
    rlWeiboView.setOnClickListener(null);
    rlWeiboView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlChangePswView.setOnClickListener(null);
    rlChangePswView = null;
  }
}
