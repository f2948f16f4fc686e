/*
 * Connects PersonCenterFragment to its inflated layout. The constructor finds each required view
 * in source by id, stores it in the fragment's fields, and attaches debouncing listeners that call
 * the fragment's click handlers. unbind reverses all of it. The six private View fields keep the
 * clickable views so unbind can detach their listeners, including the FAQ and exchange views,
 * which the fragment has no field for.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

public class PersonCenterFragment_ViewBinding<T extends PersonCenterFragment> extends BaseFragment_ViewBinding<T> {
    private View loginView;
    private View recordView;
    private View winRecordView;
    private View addressView;
    private View faqView;
    private View exchangeView;


    /**
     * Utils.findRequiredView throws when an id is absent from source, and the quoted description
     * names the field or method in that error.
     */
    public PersonCenterFragment_ViewBinding(final T target, View source) {
        super(target, source);

        // Display-only views are found and cast in one call, and receive no listener.
        target.tv_balance = Utils.findRequiredViewAsType(source, R.id.personcenter_tv_balance, "field 'tv_balance'", TextView.class);

        View view;
        // For views that are both a field and a click target, the view is found once, cast into
        // the field, remembered for unbind, then given its listener.
        view = Utils.findRequiredView(source, R.id.personcenter_tv_login, "field 'tv_login' and method 'loginClick'");
        target.tv_login = Utils.castView(view, R.id.personcenter_tv_login, "field 'tv_login'", TextView.class);
        loginView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a double tap starts only one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginClick(p0);
            }
        });


        target.img_header = Utils.findRequiredViewAsType(source, R.id.percentcenter_img_header, "field 'img_header'", ImageView.class);


        view = Utils.findRequiredView(source, R.id.personcenter_tv_record, "field 'tv_record' and method 'recordClick'");
        target.tv_record = Utils.castView(view, R.id.personcenter_tv_record, "field 'tv_record'", TextView.class);
        recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.recordClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.personcenter_tv_winrecord, "field 'tv_winrecord' and method 'winRecordClick'");
        target.tv_winrecord = Utils.castView(view, R.id.personcenter_tv_winrecord, "field 'tv_winrecord'", TextView.class);
        winRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.winRecordClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.personcenter_tv_address, "field 'tv_address' and method 'addressClick'");
        target.tv_address = Utils.castView(view, R.id.personcenter_tv_address, "field 'tv_address'", TextView.class);
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addressClick(p0);
            }
        });


        target.tv_name = Utils.findRequiredViewAsType(source, R.id.percentcenter_tv_name, "field 'tv_name'", TextView.class);


        target.tv_accountbalance = Utils.findRequiredViewAsType(source, R.id.personcenter_tv_accountbalance, "field 'tv_accountbalance'", TextView.class);


        // FAQ and exchange are bound only for their click methods, so no fragment field is set for
        // them.
        view = Utils.findRequiredView(source, R.id.personcenter_tv_faq, "method 'doFaq'");
        faqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doFaq(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.personcenter_tv_exchange, "method 'doExchange'");
        exchangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doExchange(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The typed target is taken before super.unbind() runs, and the field nulling below uses
        // it.
        PersonCenterFragment target = (PersonCenterFragment) this.target;
        super.unbind();

        // Every bound field is nulled so the fragment holds no views after its view is gone.
        target.tv_balance = null;
        target.tv_login = null;
        target.img_header = null;
        target.tv_record = null;
        target.tv_winrecord = null;
        target.tv_address = null;
        target.tv_name = null;
        target.tv_accountbalance = null;

        // The listeners are anonymous classes holding the final target, so each one is removed
        // before its view reference is dropped.
        loginView.setOnClickListener(null);
        loginView = null;
        recordView.setOnClickListener(null);
        recordView = null;
        winRecordView.setOnClickListener(null);
        winRecordView = null;
        addressView.setOnClickListener(null);
        addressView = null;
        faqView.setOnClickListener(null);
        faqView = null;
        exchangeView.setOnClickListener(null);
        exchangeView = null;
    }
}
