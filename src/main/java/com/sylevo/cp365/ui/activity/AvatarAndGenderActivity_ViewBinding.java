/*
 * Binds the avatar image, name field, sex and birthday texts, invite-code field and go button into
 * the activity. It gives five views a debouncing listener that forwards to onViewClicked. The back
 * image is only listened to and has no activity field. unbind nulls the six fields, then removes
 * the five listeners through the views kept here.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

/**
 * Binds the views and click handlers of AvatarAndGenderActivity. The five clickable views all
 * route to target.onViewClicked, which switches on the view id.
 */
public class AvatarAndGenderActivity_ViewBinding<T extends AvatarAndGenderActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held so unbind can detach the listeners without reading the activity's fields, which unbind
   * nulls first.
   */
  private View headView;
  private View sexView;
  private View birthdayView;
  private View goView;
  private View backView;

  public AvatarAndGenderActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView throws, quoting the description, when the id is absent, and castView checks
    // the type before the field is set.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onViewClicked'");
    target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two edit texts are bound without a click listener.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'mTvSex' and method 'onViewClicked'");
    target.mTvSex = Utils.castView(view, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday' and method 'onViewClicked'");
    target.mTvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'mEtInviteCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_go, "field 'mTvGo' and method 'onViewClicked'");
    target.mTvGo = Utils.castView(view, R.id.tv_go, "field 'mTvGo'", TextView.class);
    goView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the listener needs the back view, so it is stored here and nowhere in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind() so the fields can still be cleared after it.
    T target = this.target;

    super.unbind();

    target.mIvHead = null;
    target.mEtName = null;
    target.mTvSex = null;
    target.mTvBirthday = null;
    target.mEtInviteCode = null;
    target.mTvGo = null;

    headView.setOnClickListener(null);
    headView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    goView.setOnClickListener(null);
    goView = null;
    // These views are null after unbind, so it must run only once.
    backView.setOnClickListener(null);
    backView = null;
  }
}
