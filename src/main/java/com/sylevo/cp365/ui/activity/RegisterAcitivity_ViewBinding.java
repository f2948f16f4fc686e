/*
 * Connects RegisterAcitivity to its layout. It looks up each view by id, casts it into the
 * activity's fields, and routes clicks on seven views to onViewClicked through debouncing
 * listeners. The clickable views are also kept in private fields, so unbind can detach their
 * listeners and clear every reference it set.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

public class RegisterAcitivity_ViewBinding<T extends RegisterAcitivity> extends BaseActivity_ViewBinding<T> {
    public RegisterAcitivity_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredView fails when the id is absent from the layout, so each of these ids must
        // exist in activity_register.
        View view = Utils.findRequiredView(source, R.id.tv_country, "field 'mTvCountry' and method 'onViewClicked'");
        target.mTvCountry = Utils.castView(view, R.id.tv_country, "field 'mTvCountry'", TextView.class);
        // viewRegisterAcitivity holds the country view (tv_country), kept so unbind can remove its
        // click listener.
        viewRegisterAcitivity = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one click calls onViewClicked
        // once.
        viewRegisterAcitivity.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The phone and code fields are bound without click handlers; their listeners are added in
        // the activity's bindListeners.
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
        target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
        viewTvGetCode = view;
        viewTvGetCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'mEtPsw'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_go, "field 'mTvGo' and method 'onViewClicked'");
        target.mTvGo = Utils.castView(view, R.id.tv_go, "field 'mTvGo'", TextView.class);
        viewTvGo = view;
        viewTvGo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_eye, "field 'mIvEye' and method 'onViewClicked'");
        target.mIvEye = Utils.castView(view, R.id.ic_eye, "field 'mIvEye'", ImageView.class);
        viewIcEye = view;
        viewIcEye.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_phone_clear, "field 'mIcPhoneClear' and method 'onViewClicked'");
        target.mIcPhoneClear = Utils.castView(view, R.id.ic_phone_clear, "field 'mIcPhoneClear'", ImageView.class);
        viewIcPhoneClear = view;
        viewIcPhoneClear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back and agreement views have no matching fields in the activity, so they are kept
        // only here for their click handlers.
        viewIvBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewTvProtocol = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
        viewTvProtocol.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The parent binding is unbound before this class clears its own fields and listeners.
        super.unbind();

        // After unbind these activity fields are null, so activity code that reads them must not
        // run afterwards.
        target.mTvCountry = null;
        target.mEtPhone = null;
        target.mEtCode = null;
        target.mTvGetCode = null;
        target.mEtPsw = null;
        target.mTvGo = null;
        target.mIvEye = null;
        target.mIcPhoneClear = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        viewRegisterAcitivity.setOnClickListener(null);
        viewRegisterAcitivity = null;
        viewTvGetCode.setOnClickListener(null);
        viewTvGetCode = null;
        viewTvGo.setOnClickListener(null);
        viewTvGo = null;
        viewIcEye.setOnClickListener(null);
        viewIcEye = null;
        viewIcPhoneClear.setOnClickListener(null);
        viewIcPhoneClear = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvProtocol.setOnClickListener(null);
        viewTvProtocol = null;
    }

    /**
     * References to the clickable views, set in the constructor and cleared in unbind.
     */
    private View viewRegisterAcitivity;
    private View viewTvGetCode;
    private View viewTvGo;
    private View viewIcEye;
    private View viewIcPhoneClear;
    private View viewIvBack;
    private View viewTvProtocol;
}
