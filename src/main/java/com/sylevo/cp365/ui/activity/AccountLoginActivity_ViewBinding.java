/*
 * ButterKnife binding for AccountLoginActivity. The constructor looks up eleven views by id and
 * stores them in the activity's fields, failing if any is missing. It gives four of them one
 * debouncing click listener each that forwards to onViewClicked. unbind clears the fields and
 * those listeners, so the activity must not touch the views after it.
 */
package com.sylevo.cp365.ui.activity;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

/**
 * Binds the views of AccountLoginActivity; back, register, login and forget go to onViewClicked.
 */
public class AccountLoginActivity_ViewBinding<T extends AccountLoginActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can take the listeners off exactly the views that received them. It is null
   * after unbind, so unbind may run only once.
   */
  private View[] clickViews;

  public AccountLoginActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws, quoting the field name, when the id is missing or the view
    // has another type.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tilName = Utils.findRequiredViewAsType(source, R.id.til_name, "field 'tilName'", TextInputLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tilPsw = Utils.findRequiredViewAsType(source, R.id.til_psw, "field 'tilPsw'", TextInputLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", TextView.class);
    target.tvForget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tvForget'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    clickViews = new View[]{target.btnBack, target.tvRegister, target.btnLogin, target.tvForget};
    for (View view : clickViews) {
      // DebouncingOnClickListener drops repeat clicks that arrive before the first one is handled.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() so the fields can still be cleared afterwards.
    T target = this.target;
    super.unbind();

    target.btnBack = null;
    target.tvRegister = null;
    target.llContent = null;
    target.tilName = null;
    target.etName = null;
    target.tilPsw = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvForget = null;
    target.tvAccount = null;
    target.tvProtocol = null;
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
