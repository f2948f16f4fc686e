/*
 * Connects the user-card layout to a LiveUserPopupWindow. The constructor looks up each required
 * view by id, casts it and assigns it to the target's field. It attaches debounced click listeners
 * that call aboutAttention for the follow label and goHomePage for both the home-page label and
 * the avatar. Those three clickable views are also kept here so unbind can remove their listeners.
 * unbind nulls every target field and throws if called a second time.
 */
package com.sylevo.cp365.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

public class LiveUserPopupWindow_ViewBinding<T extends LiveUserPopupWindow> implements Unbinder {
  protected T target;

  private View attentionView;

  private View homepageView;

  private View headView;

  public LiveUserPopupWindow_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message, so a mismatched layout fails as soon as the popup is built.
    target.mInfoUserLocation = Utils.findRequiredViewAsType(source, R.id.info_user_location, "field 'mInfoUserLocation'", TextView.class);
    target.mInfoNameTv = Utils.findRequiredViewAsType(source, R.id.info_name_tv, "field 'mInfoNameTv'", TextView.class);
    target.mInfoUserId = Utils.findRequiredViewAsType(source, R.id.info_user_id, "field 'mInfoUserId'", TextView.class);
    target.mInfoGradeTv = Utils.findRequiredViewAsType(source, R.id.info_grade_tv, "field 'mInfoGradeTv'", TextView.class);
    target.mInfoAttentionNumTv = Utils.findRequiredViewAsType(source, R.id.info_attention_num_tv, "field 'mInfoAttentionNumTv'", TextView.class);
    target.mInfoFansNumTv = Utils.findRequiredViewAsType(source, R.id.info_fans_num_tv, "field 'mInfoFansNumTv'", TextView.class);
    target.mInfoIncomeNumTv = Utils.findRequiredViewAsType(source, R.id.info_income_num_tv, "field 'mInfoIncomeNumTv'", TextView.class);
    target.mInfoSendNumTv = Utils.findRequiredViewAsType(source, R.id.info_send_num_tv, "field 'mInfoSendNumTv'", TextView.class);
    View view;
    // A view that serves as both a field and a click target is found once, cast for the field,
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.info_attention_tv, "field 'mInfoAttentionTv' and method 'aboutAttention'");
    target.mInfoAttentionTv = Utils.castView(view, R.id.info_attention_tv, "field 'mInfoAttentionTv'", TextView.class);
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutAttention();
      }
    });
    view = Utils.findRequiredView(source, R.id.info_homepage_tv, "field 'mInfoHomepageTv' and method 'goHomePage'");
    target.mInfoHomepageTv = Utils.castView(view, R.id.info_homepage_tv, "field 'mInfoHomepageTv'", TextView.class);
    homepageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHomePage();
      }
    });
    // The avatar also calls goHomePage, so one handler runs from two views; each view has its own
    // listener object and its own stored reference.
    view = Utils.findRequiredView(source, R.id.info_head_iv, "field 'mInfoHeadIv' and method 'goHomePage'");
    target.mInfoHeadIv = Utils.castView(view, R.id.info_head_iv, "field 'mInfoHeadIv'", ImageView.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHomePage();
      }
    });
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.info_bottom_layout, "field 'rl_bottom'", RelativeLayout.class);
    target.mSilenceTv = Utils.findRequiredViewAsType(source, R.id.info_silence_tv, "field 'mSilenceTv'", TextView.class);
    target.mReportTv = Utils.findRequiredViewAsType(source, R.id.info_report_tv, "field 'mReportTv'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.id_level, "field 'level'", ImageView.class);
    target.sale = Utils.findRequiredViewAsType(source, R.id.id_sale, "field 'sale'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInfoUserLocation = null;
    target.mInfoNameTv = null;
    target.mInfoUserId = null;
    target.mInfoGradeTv = null;
    target.mInfoAttentionNumTv = null;
    target.mInfoFansNumTv = null;
    target.mInfoIncomeNumTv = null;
    target.mInfoSendNumTv = null;
    target.mInfoAttentionTv = null;
    target.mInfoHomepageTv = null;
    target.mInfoHeadIv = null;
    target.rl_bottom = null;
    target.mSilenceTv = null;
    target.mReportTv = null;
    target.level = null;
    target.sale = null;

    // Listeners are removed before the references are dropped, so no further clicks reach a target
    // whose view fields are now null.
    attentionView.setOnClickListener(null);
    attentionView = null;
    homepageView.setOnClickListener(null);
    homepageView = null;
    headView.setOnClickListener(null);
    headView = null;

    this.target = null;
  }
}
