/*
 * Connects RealNameCompleteActivity's annotated fields and click handler to its layout. The
 * constructor finds each required view by id, casts it and stores it in the target. Four clickable
 * views get debouncing listeners, and each one forwards to the single onViewClicked method, which
 * switches on the view id. unbind clears the target's view fields and removes those listeners.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

public class RealNameCompleteActivity_ViewBinding<T extends RealNameCompleteActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * These four views are kept only so that unbind can remove their click listeners.
     */
    private View getCodeView;
    private View certificatesView;
    private View okView;
    private View countryCodeView;

    public RealNameCompleteActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // The required lookups throw when a view is missing or has the wrong type, so the layout
        // must contain every id bound here.
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mEtId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'mEtId'", EditText.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        View view;
        // The description string names both the field and the method, so a lookup failure reports
        // which binding broke.
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
        target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
        getCodeView = view;
        // The debouncing listener drops rapid repeat taps before they reach the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        target.mLlCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'mLlCode'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onViewClicked'");
        target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.certificates, "field 'mCertificates' and method 'onViewClicked'");
        target.mCertificates = Utils.castView(view, R.id.certificates, "field 'mCertificates'", TextView.class);
        certificatesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.country_code, "field 'mCountryCodeTv' and method 'onViewClicked'");
        target.mCountryCodeTv = Utils.castView(view, R.id.country_code, "field 'mCountryCodeTv'", TextView.class);
        countryCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        // Clears every injected field so the activity no longer holds references to the layout's
        // views after unbinding.
        target.mEtName = null;
        target.mEtId = null;
        target.mEtPhone = null;
        target.mTvGetCode = null;
        target.mEtCode = null;
        target.mLlCode = null;
        target.mTvOk = null;
        target.mCertificates = null;
        target.mCountryCodeTv = null;

        // Each listener is removed before its view reference is dropped, so no listener keeps
        // calling into the activity.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        okView.setOnClickListener(null);
        okView = null;
        certificatesView.setOnClickListener(null);
        certificatesView = null;
        countryCodeView.setOnClickListener(null);
        countryCodeView = null;
    }
}
