/*
 * Looks up each login screen view by its id in source and stores it in the matching field of the
 * LoginActivity target, after the base binding has run its own lookups. unbind clears the same
 * fields again. The string argument names the field for ButterKnife's error message.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.switter.fk.R;
import com.sylevo.cp365.customview.EditTextWithCloseIcon;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {
    public LoginActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each findRequiredViewAsType call throws when the id is absent from source or the view is
        // not of the given class, so a layout missing one of these ids fails here and not later.
        target.tv_dynamic = Utils.findRequiredViewAsType(source, R.id.login_tv_dynamic, "field 'tv_dynamic'", TextView.class);
        // view_dynamic and view_account are taken as plain View, with no type check.
        target.view_dynamic = Utils.findRequiredView(source, R.id.login_view_dynamic, "field 'view_dynamic'");
        target.ll_dynamic = Utils.findRequiredViewAsType(source, R.id.login_ll_dynamic, "field 'll_dynamic'", LinearLayout.class);
        target.tv_account = Utils.findRequiredViewAsType(source, R.id.login_tv_account, "field 'tv_account'", TextView.class);
        target.view_account = Utils.findRequiredView(source, R.id.login_view_account, "field 'view_account'");
        target.ll_account = Utils.findRequiredViewAsType(source, R.id.login_ll_account, "field 'll_account'", LinearLayout.class);
        target.ll_dynamicEdit = Utils.findRequiredViewAsType(source, R.id.login_ll_dynamic_edit, "field 'll_dynamicEdit'", LinearLayout.class);
        target.ll_accountEdit = Utils.findRequiredViewAsType(source, R.id.login_ll_account_edit, "field 'll_accountEdit'", LinearLayout.class);


        target.tv_dynamic_notice = Utils.findRequiredViewAsType(source, R.id.login_tv_dynamic_notice, "field 'tv_dynamic_notice'", TextView.class);
        target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.login_tv_agreement, "field 'tv_agreement'", TextView.class);

        target.et_phone = Utils.findRequiredViewAsType(source, R.id.login_et_phone, "field 'et_phone'", EditTextWithCloseIcon.class);
        target.btn_getCode = Utils.findRequiredViewAsType(source, R.id.login_btn_getCode, "field 'btn_getCode'", Button.class);
        target.et_setCode = Utils.findRequiredViewAsType(source, R.id.login_et_verification, "field 'et_setCode'", EditTextWithCloseIcon.class);


        // The checkbox and the second login button are bound last. Their ids do not follow the
        // login_ prefix used above.
        target.shifoutongyi1 =  Utils.findRequiredViewAsType(source, R.id.cb_shifoutongyi1, "field 'shifoutongyi1'", CheckBox.class);
        target.mbtnLogin1 =  Utils.findRequiredViewAsType(source, R.id.btn_login1, "field 'mbtnLogin1'", Button.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the fields below are cleared
        // on the same object whatever the base class does with its stored target.
        LoginActivity target = (LoginActivity) this.target;

        super.unbind();

        // Nulling each field drops the activity's hold on the views. Every field set in the
        // constructor is cleared here.
        target.tv_dynamic = null;
        target.view_dynamic = null;
        target.ll_dynamic = null;
        target.tv_account = null;
        target.view_account = null;
        target.ll_account = null;
        target.ll_dynamicEdit = null;
        target.ll_accountEdit = null;
        target.tv_dynamic_notice = null;
        target.tv_agreement = null;
        target.et_phone = null;
        target.btn_getCode = null;
        target.et_setCode = null;
        target.shifoutongyi1 = null;
        target.mbtnLogin1 = null;
    }
}
