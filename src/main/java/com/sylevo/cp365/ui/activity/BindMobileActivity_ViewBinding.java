/*
 * Connects BindMobileActivity to its layout. The constructor looks up each required view, assigns
 * the typed fields and attaches click listeners that forward to onViewClicked. The phone-clear
 * icon gets only a listener, with no field. unbind reverses this: it clears the injected fields,
 * detaches every listener and drops the stored view references.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

public class BindMobileActivity_ViewBinding<T extends BindMobileActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so unbind can detach the click listeners it attached here.
     */
    private View getCodeView;
    private View bindView;
    private View countryView;
    private View phoneClearView;

    public BindMobileActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        View getCodeButton = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(getCodeButton, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        this.getCodeView = getCodeButton;
        // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to the
        // activity's single click dispatcher.
        getCodeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View bindButton = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onViewClicked'");
        target.tvBind = Utils.castView(bindButton, R.id.tv_bind, "field 'tvBind'", TextView.class);
        this.bindView = bindButton;
        bindButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View countryButton = Utils.findRequiredView(source, R.id.tv_country, "field 'mTvCountry' and method 'onViewClicked'");
        target.mTvCountry = Utils.castView(countryButton, R.id.tv_country, "field 'mTvCountry'", TextView.class);
        this.countryView = countryButton;
        countryButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The phone-clear icon is needed only for its click, so no activity field is assigned.
        View phoneClearButton = Utils.findRequiredView(source, R.id.ic_phone_clear, "method 'onViewClicked'");
        this.phoneClearView = phoneClearButton;
        phoneClearButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        BindMobileActivity target = (BindMobileActivity) this.target;

        // The base class is unbound first. Then this class's fields and listeners are cleared, so
        // the views no longer refer back to the activity.
        super.unbind();

        target.etPhone = null;
        target.etCode = null;
        target.tvGetCode = null;
        target.tvBind = null;
        target.mTvCountry = null;

        getCodeView.setOnClickListener(null);
        this.getCodeView = null;
        bindView.setOnClickListener(null);
        this.bindView = null;
        countryView.setOnClickListener(null);
        this.countryView = null;
        phoneClearView.setOnClickListener(null);
        this.phoneClearView = null;

    }
}
