/*
 * Connects IWantPopularActivity's annotated fields and click handlers to views in its layout, and
 * releases them again. The constructor looks up each view by id, casts it to the field's type and
 * assigns it on the target. The five clickable rows and the submit button get listeners that
 * forward to the target's handler methods. unbind clears every field and detaches those six
 * listeners, mirroring the constructor, and it relies on the view fields set there.
 */
package com.sylevo.cp365.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

/**
 * T ties the binding to the activity type. The base binding class receives the same target and
 * source before any field here is set.
 */
public class IWantPopularActivity_ViewBinding<T extends IWantPopularActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * The clickable views are held so that unbind can remove the listeners set on them.
     */
    private View viewLocation;
    private View viewNative;
    private View viewMaster;
    private View viewEducation;
    private View viewSchool;
    private View viewSubmit;

    public IWantPopularActivity_ViewBinding(final T target, View source) {
        // The base binding runs first with the same target and source, before this class assigns
        // its own fields.
        super(target, source);

        // findRequiredViewAsType raises an error naming the quoted field when the id is absent or
        // the view has another type. The layout and the fields must therefore stay in step.
        target.mTreasuretitle = Utils.findRequiredViewAsType(source, R.id.treasuretitle, "field 'mTreasuretitle'", TextView.class);
        target.mToolbarActionbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbarActionbar'", Toolbar.class);
        target.mStateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'mStateTv'", TextView.class);
        target.mLocationInfo = Utils.findRequiredViewAsType(source, R.id.location_info, "field 'mLocationInfo'", TextView.class);
        target.mLocationArrow = Utils.findRequiredViewAsType(source, R.id.location_arrow, "field 'mLocationArrow'", ImageView.class);
        // A view with a handler is looked up once and kept for unbind, then cast for the field.
        // The description names both the field and the method it serves, for the error message.
        viewLocation = Utils.findRequiredView(source, R.id.location_view, "field 'mLocationView' and method 'location'");
        target.mLocationView = Utils.castView(viewLocation, R.id.location_view, "field 'mLocationView'", LinearLayout.class);
        // DebouncingOnClickListener filters clicks that arrive in quick succession before calling
        // doClick, so one quick double tap does not run the handler twice.
        viewLocation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                // Forwards to location, which still ignores the tap unless status is "0".
                target.location(v);
            }
        });

        target.mNativeInfo = Utils.findRequiredViewAsType(source, R.id.native_info, "field 'mNativeInfo'", TextView.class);
        target.mNativeArrow = Utils.findRequiredViewAsType(source, R.id.native_arrow, "field 'mNativeArrow'", ImageView.class);
        viewNative = Utils.findRequiredView(source, R.id.native_view, "field 'mNativeView' and method 'nativeLanguage'");
        target.mNativeView = Utils.castView(viewNative, R.id.native_view, "field 'mNativeView'", LinearLayout.class);
        viewNative.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                // Forwards to nativeLanguage, which also needs the native picker to exist.
                target.nativeLanguage(v);
            }
        });

        target.mMasterInfoNot = Utils.findRequiredViewAsType(source, R.id.master_info_not, "field 'mMasterInfoNot'", TextView.class);
        target.mMasterInfo = Utils.findRequiredViewAsType(source, R.id.master_info, "field 'mMasterInfo'", TextView.class);
        target.mMasterArrow = Utils.findRequiredViewAsType(source, R.id.master_arrow, "field 'mMasterArrow'", ImageView.class);
        viewMaster = Utils.findRequiredView(source, R.id.master_view, "field 'mMasterView' and method 'masterLanguage'");
        target.mMasterView = Utils.castView(viewMaster, R.id.master_view, "field 'mMasterView'", LinearLayout.class);
        viewMaster.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                // Forwards to masterLanguage, which opens the editor only while status is "0".
                target.masterLanguage(v);
            }
        });

        target.mEducationInfo = Utils.findRequiredViewAsType(source, R.id.education_info, "field 'mEducationInfo'", TextView.class);
        target.mEducationArrow = Utils.findRequiredViewAsType(source, R.id.education_arrow, "field 'mEducationArrow'", ImageView.class);
        viewEducation = Utils.findRequiredView(source, R.id.education_view, "field 'mEducationView' and method 'education'");
        target.mEducationView = Utils.castView(viewEducation, R.id.education_view, "field 'mEducationView'", LinearLayout.class);
        viewEducation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                // Forwards to education, which needs both status "0" and a built education picker.
                target.education(v);
            }
        });

        target.mSchoolInfo = Utils.findRequiredViewAsType(source, R.id.school_info, "field 'mSchoolInfo'", TextView.class);
        target.mSchoolArrow = Utils.findRequiredViewAsType(source, R.id.school_arrow, "field 'mSchoolArrow'", ImageView.class);
        viewSchool = Utils.findRequiredView(source, R.id.school_view, "field 'mSchoolView' and method 'school'");
        target.mSchoolView = Utils.castView(viewSchool, R.id.school_view, "field 'mSchoolView'", LinearLayout.class);
        viewSchool.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                // Forwards to school, which opens the school editor only while status is "0".
                target.school(v);
            }
        });

        target.mInfoView = Utils.findRequiredViewAsType(source, R.id.info_view, "field 'mInfoView'", ScrollView.class);
        // Submit is bound the same way as the rows. Its handler validates the rows and opens the
        // confirm dialog.
        viewSubmit = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'submit'");
        target.mSubmitBtn = Utils.castView(viewSubmit, R.id.submit_btn, "field 'mSubmitBtn'", FrameLayout.class);
        viewSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.submit(v);
            }
        });

        // mPassBackIv gets only a field here; its click listener is set in the activity's
        // onCreate.
        target.mPassBackIv = Utils.findRequiredViewAsType(source, R.id.pass_back_iv, "field 'mPassBackIv'", ImageView.class);
        target.mPassView = Utils.findRequiredViewAsType(source, R.id.pass_view, "field 'mPassView'", RelativeLayout.class);
        target.mRefuseView = Utils.findRequiredViewAsType(source, R.id.refuse_view, "field 'mRefuseView'", RelativeLayout.class);
        target.mRefuseReasonTv = Utils.findRequiredViewAsType(source, R.id.refuse_reason_tv, "field 'mRefuseReasonTv'", TextView.class);

    }

    @Override
    public void unbind() {
        // target is captured in a local before super.unbind() runs, and the clearing below uses
        // that local.
        IWantPopularActivity target = (IWantPopularActivity) this.target;
        super.unbind();

        // Clearing the fields drops the activity's references to its views. Code in the activity
        // that touches them afterwards would find null.
        target.mTreasuretitle = null;
        target.mToolbarActionbar = null;
        target.mStateTv = null;
        target.mLocationInfo = null;
        target.mLocationArrow = null;
        target.mLocationView = null;
        target.mNativeInfo = null;
        target.mNativeArrow = null;
        target.mNativeView = null;
        target.mMasterInfoNot = null;
        target.mMasterInfo = null;
        target.mMasterArrow = null;
        target.mMasterView = null;
        target.mEducationInfo = null;
        target.mEducationArrow = null;
        target.mEducationView = null;
        target.mSchoolInfo = null;
        target.mSchoolArrow = null;
        target.mSchoolView = null;
        target.mInfoView = null;
        target.mSubmitBtn = null;
        target.mPassBackIv = null;
        target.mPassView = null;
        target.mRefuseView = null;
        target.mRefuseReasonTv = null;

        // Removing each listener stops taps from reaching the handlers after unbind. The view
        // fields are nulled as they go, so unbind must run only once.
        viewLocation.setOnClickListener(null);
        viewLocation = null;
        viewNative.setOnClickListener(null);
        viewNative = null;
        viewMaster.setOnClickListener(null);
        viewMaster = null;
        viewEducation.setOnClickListener(null);
        viewEducation = null;
        viewSchool.setOnClickListener(null);
        viewSchool = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
