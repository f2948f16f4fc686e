/*
 * Connects the share popup's layout to its owner object. The constructor looks up each required
 * view by id in the source view. It stores the two labelled text views and the bottom layout in
 * the target's fields. It gives five views debounced click listeners: two forward the clicked view
 * to the target's onClick, and three forward it to onShareClick. Those five views are also kept in
 * this object's fields so unbind can detach their listeners later; a second unbind throws.
 */
package com.sylevo.cp365.customview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

public class LiveSharePopupWindow_ViewBinding<T extends LiveSharePopupWindow> implements Unbinder {
  protected T target;

  private View wechatView;

  private View circleView;

  private View weiboView;

  private View qqView;

  private View copyView;

  public LiveSharePopupWindow_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the source view, and the description string is
    // what the error names, so a missing view points straight at the field and method that need
    // it.
    view = Utils.findRequiredView(source, R.id.live_share_wechat_tv, "field 'tv_wechatfriend' and method 'onClick'");
    target.tv_wechatfriend = Utils.castView(view, R.id.live_share_wechat_tv, "field 'tv_wechatfriend'", TextView.class);
    wechatView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start two
    // shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.live_share_circle_tv, "field 'tv_friendcircle' and method 'onClick'");
    target.tv_friendcircle = Utils.castView(view, R.id.live_share_circle_tv, "field 'tv_friendcircle'", TextView.class);
    circleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    // The bottom layout has no click handler, so no view reference is kept for it here and unbind
    // only clears the target field.
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.live_share_bottom, "field 'rl_bottom'", LinearLayout.class);
    // The weibo, QQ and copy views are bound only for clicks, not to fields. All three call
    // onShareClick with the clicked view, which is what tells them apart.
    view = Utils.findRequiredView(source, R.id.live_share_weibo_tv, "method 'onShareClick'");
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(Utils.castParam(p0, "doClick", 0, "onShareClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.live_share_qq_tv, "method 'onShareClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(Utils.castParam(p0, "doClick", 0, "onShareClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.live_share_copy_tv, "method 'onShareClick'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(Utils.castParam(p0, "doClick", 0, "onShareClick", 0));
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the check makes a second call fail with a clear
    // message instead of dereferencing the cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_wechatfriend = null;
    target.tv_friendcircle = null;
    target.rl_bottom = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // target after unbind.
    wechatView.setOnClickListener(null);
    wechatView = null;
    circleView.setOnClickListener(null);
    circleView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    copyView.setOnClickListener(null);
    copyView = null;

    this.target = null;
  }
}
