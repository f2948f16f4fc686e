/*
 * Shows a profile form whose review state comes from the server, and collects the form's values.
 * onCreate starts three independent requests. The education-options and native-language-options
 * requests each build a single-choice picker. The state request stores status and decides which
 * panel is visible. The row click handlers act only while status equals "0". Location, master
 * language and school open other screens, whose results come back through onActivityResult under
 * request codes 123, 10 and 11. Picker choices and returned values are written straight into the
 * row TextViews, and submit reads those same TextViews back as the values it sends.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.switter.fk.R;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.BaseStatus;
import com.sylevo.cp365.caibodata.PopularItemBean;
import com.sylevo.cp365.caibodata.PopularState;
import com.sylevo.cp365.util.CommonUtils;
import com.youle.corelib.util.dialog.DialogClickListener;

import java.util.ArrayList;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.bigkoo.pickerview.listener.CustomListener;
import io.reactivex.functions.Consumer;

/**
 * 我想爆热
 */

public class IWantPopularActivity extends BaseActivity {

    @BindView(R.id.treasuretitle)
    TextView mTreasuretitle;
    @BindView(R.id.toolbar_actionbar)
    Toolbar mToolbarActionbar;
    @BindView(R.id.state_tv)
    TextView mStateTv;
    @BindView(R.id.location_info)
    TextView mLocationInfo;
    @BindView(R.id.location_arrow)
    ImageView mLocationArrow;
    @BindView(R.id.location_view)
    LinearLayout mLocationView;
    @BindView(R.id.native_info)
    TextView mNativeInfo;
    @BindView(R.id.native_arrow)
    ImageView mNativeArrow;
    @BindView(R.id.native_view)
    LinearLayout mNativeView;
    @BindView(R.id.master_info_not)
    TextView mMasterInfoNot;
    @BindView(R.id.master_info)
    TextView mMasterInfo;
    @BindView(R.id.master_arrow)
    ImageView mMasterArrow;
    @BindView(R.id.master_view)
    LinearLayout mMasterView;
    @BindView(R.id.education_info)
    TextView mEducationInfo;
    @BindView(R.id.education_arrow)
    ImageView mEducationArrow;
    @BindView(R.id.education_view)
    LinearLayout mEducationView;
    @BindView(R.id.school_info)
    TextView mSchoolInfo;
    @BindView(R.id.school_arrow)
    ImageView mSchoolArrow;
    @BindView(R.id.school_view)
    LinearLayout mSchoolView;
    @BindView(R.id.info_view)
    ScrollView mInfoView;
    @BindView(R.id.submit_btn)
    FrameLayout mSubmitBtn;
    @BindView(R.id.pass_back_iv)
    ImageView mPassBackIv;
    @BindView(R.id.pass_view)
    RelativeLayout mPassView;

    @BindView(R.id.refuse_view)
    RelativeLayout mRefuseView;
    @BindView(R.id.refuse_reason_tv)
    TextView mRefuseReasonTv;

    /**
     * Placeholder text for an unfilled row. It starts as an empty string and onCreate replaces it
     * with a resource string. Submit treats any row whose text equals it as unfilled, which is why
     * an empty location result is stored as this text.
     */
    private String emptyText = "";
    /**
     * Raw comma-separated value from the master-language screen. It is passed back into
     * MasterLanguageActivity.createIntent the next time that screen opens.
     */
    private String masterLanguage;
    private String schoolName;
    /**
     * Country code that arrives with the location result. It is sent with the submission but never
     * shown. Every location result overwrites it, even when the extra is null.
     */
    private String countryCode;
    private String locationName;
    /**
     * State string from the last accepted state response. It stays null until then, or for good if
     * that request fails, and while it is not "0" every row handler ignores taps.
     */
    private String status;

    /**
     * Backing lists for the two pickers. Each is cleared and refilled in place when its options
     * arrive. The same list object is handed to the picker and indexed by that picker's confirm
     * button.
     */
    private ArrayList<String> nativeOptions = new ArrayList<>();
    private ArrayList<String> educationOptions = new ArrayList<>();

    /**
     * Wheel positions reported by each picker's select listener. When confirm is pressed they are
     * read as indexes into the matching options list.
     */
    private int nativeSelectedIndex;
    private int educationSelectedIndex;

    /**
     * Each stays null until its options request succeeds, so the click handlers check for null
     * before showing it.
     */
    private OptionsPickerView nativePicker;
    private OptionsPickerView educationPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iwant_popular);
        setTitle(CommonUtils.getStringById(R.string.i_want_popular));
        mTreasuretitle.getPaint().setFakeBoldText(true);

        // This must be set before any result or submit compares against emptyText, because the
        // field otherwise still holds the empty string.
        emptyText = CommonUtils.getStringById(R.string.personal_information_uncompleted);

        // The back control on the pass panel is wired here rather than through @OnClick, so the
        // binding class below gives it no listener.
        mPassBackIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The three requests run concurrently and may finish in any order, and none waits on
        // another. A tap that arrives before the state or a picker is ready is dropped by the
        // guards in the handlers.
        loadEducationOptions();
        loadNativeOptions();
        loadPopularState();
    }

    @OnClick(R.id.location_view)
    void location(View view) {
        // The row is editable only when status is "0". Request code 123 is matched in
        // onActivityResult to read location_name and code.
        if ("0".equals(status)) {
            startActivityForResult(new Intent(view.getContext(), SelectCountryActivity.class), 123);
        }
    }

    @OnClick(R.id.native_view)
    void nativeLanguage(View view) {
        // Both conditions are needed: status must be "0", and the native-language options must
        // have loaded so the picker exists.
        if ("0".equals(status) && nativePicker != null) {
            nativePicker.show();
        }
    }

    @OnClick(R.id.master_view)
    void masterLanguage(View view) {
        // The current raw masterLanguage is handed to the editor. Request code 10 brings the new
        // value back.
        if ("0".equals(status)) {
            startActivityForResult(MasterLanguageActivity.createIntent(view.getContext(), masterLanguage), 10);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so the previous value and row text stay in
        // place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {
                // An empty result shows the separate not-set label and blanks mMasterInfo, which
                // is why submit checks this row with isEmpty instead of against emptyText. Commas
                // become two spaces for display, so "English,French" shows as "English  French",
                // and that spaced text is what submit sends.
                masterLanguage = data.getStringExtra("master_language");
                if (TextUtils.isEmpty(masterLanguage)) {
                    mMasterInfoNot.setVisibility(View.VISIBLE);
                    mMasterInfo.setVisibility(View.GONE);
                    mMasterInfo.setText("");
                } else {
                    mMasterInfoNot.setVisibility(View.GONE);
                    mMasterInfo.setVisibility(View.VISIBLE);
                    mMasterInfo.setText(masterLanguage.replace(",", "  "));
                }
            } else if (requestCode == 11) {
                // The raw name is kept so it can be passed back to the editor. The colour marks
                // the row as empty or filled. An empty name displays emptyText, which submit
                // treats as unfilled.
                schoolName = data.getStringExtra("school_name");
                if (TextUtils.isEmpty(schoolName)) {
                    mSchoolInfo.setTextColor(getResources().getColor(R.color.color_999999));
                } else {
                    mSchoolInfo.setTextColor(getResources().getColor(R.color.color_666666));
                }
                mSchoolInfo.setText(TextUtils.isEmpty(schoolName) ? emptyText : schoolName);
            } else if (requestCode == 123) {
                // An empty name is replaced by emptyText before display, so submit's placeholder
                // check catches it. countryCode is taken as returned either way.
                locationName = data.getStringExtra("location_name");
                countryCode = data.getStringExtra("code");
                if (TextUtils.isEmpty(locationName)) {
                    mLocationInfo.setTextColor(getResources().getColor(R.color.color_999999));
                    locationName = emptyText;
                } else {
                    mLocationInfo.setTextColor(getResources().getColor(R.color.color_666666));
                }
                mLocationInfo.setText(locationName);
            }
        }
    }

    @OnClick(R.id.school_view)
    void school(View view) {
        if ("0".equals(status)) {
            // The current schoolName is passed to the editor. Request code 11 brings the new value
            // back.
            startActivityForResult(EditSchoolActivity.createIntent(view.getContext(), schoolName), 11);
        }
    }

    @OnClick(R.id.education_view)
    void education(View view) {
        // Same guard as the native-language row: status must be "0" and the education options must
        // have loaded.
        if ("0".equals(status) && educationPicker != null) {
            educationPicker.show();
        }
    }

    @OnClick(R.id.submit_btn)
    void submit(View view) {
        // A row counts as unfilled when its text equals emptyText. Master language is the
        // exception and counts as unfilled when blank. If any row is unfilled, the same resource
        // string is shown as a toast and nothing is sent.
        if (emptyText.equals(mLocationInfo.getText()) || emptyText.equals(mNativeInfo.getText())
                || TextUtils.isEmpty(mMasterInfo.getText()) || emptyText.equals(mEducationInfo.getText())
                || emptyText.equals(mSchoolInfo.getText())) {
            showToast(CommonUtils.getStringById(R.string.personal_information_uncompleted));
        } else {
            // Submission happens only when the dialog reports index 1. Any other index closes the
            // dialog without sending.
            showConfirmDialog(CommonUtils.getStringById(R.string.str_popular_submit_continue), getString(R.string.common_tips), new DialogClickListener() {
                @Override
                public void onClick(int index) {
                    if (index == 1) {
                        initComponent();
                    }
                }
            });
        }
    }

    private void initComponent() {
        // Sends the text currently shown in each row, not the separate fields. Master language
        // therefore goes out in its space-separated display form, and location as the shown
        // country name with countryCode alongside.
        apiService.submitPopularInfo(getUserName(), getUserId2(), mLocationInfo.getText().toString(),
                mNativeInfo.getText().toString(), mMasterInfo.getText().toString(),
                mEducationInfo.getText().toString(), mSchoolInfo.getText().toString(),
                countryCode)
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    // The activity finishes only when the response code is "0000". The server
                    // message is still shown as a toast for any non-null response. Request errors
                    // go to ErrorToastConsumer instead.
                    public void onStatusResult(BaseStatus responseData) throws Exception {
                        if (responseData != null) {
                            if ("0000".equals(responseData.getCode())) {
                                finish();
                            }
                            showToast(responseData.getMessage());
                        }
                    }

                    @Override
                    public void accept(Object o) throws Exception {
                        onStatusResult((BaseStatus) o);
                    }
                }, new ErrorToastConsumer(this));
    }

    /**
     * Builds a dialog-style picker over options. The select listener only records the index; the
     * confirm button in the custom layout is what writes the choice into the row and closes the
     * picker.
     */
    private void showNativePicker(final ArrayList<String> options) {
        nativePicker = new OptionsPickerView.Builder(IWantPopularActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int index, int i1, int i2, View view) {
                nativeSelectedIndex = index;
            }
        }).setLayoutRes(R.layout.sel_money_dialog, new CustomListener() {
            @Override
            public void customLayout(View v) {
                ((WheelView) v.findViewById(R.id.options1)).setTextSize(20f);
                ((TextView) v.findViewById(R.id.tv_voiceorvideolable)).setText(CommonUtils.getStringById(R.string.homepage_cancel));
                ((TextView) v.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData makes the picker report its current wheel position to the
                        // select listener, so nativeSelectedIndex is current before it indexes
                        // options. With options ["A","B"] and the wheel on the second entry, the
                        // index becomes 1 and the row shows "B" in the filled colour.
                        nativePicker.returnData();
                        mNativeInfo.setText(options.get(nativeSelectedIndex));
                        mNativeInfo.setTextColor(getResources().getColor(R.color.color_666666));
                        nativePicker.dismiss();
                    }
                });
            }
        }).isDialog(true).setCancelColor(-1).setSubmitColor(-1).build();
        // Binds the list to the wheel. Because this is the shared nativeOptions object, a later
        // reload refills the same list and builds a fresh picker over it.
        nativePicker.setPicker(options);
    }

    /**
     * Same pattern as the native-language picker, but it records educationSelectedIndex and writes
     * into the education row.
     */
    private void showEducationPicker(final ArrayList<String> options) {
        educationPicker = new OptionsPickerView.Builder(IWantPopularActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int index, int i1, int i2, View view) {
                educationSelectedIndex = index;
            }
        }).setLayoutRes(R.layout.sel_money_dialog, new CustomListener() {
            @Override
            public void customLayout(View v) {
                ((WheelView) v.findViewById(R.id.options1)).setTextSize(20f);
                ((TextView) v.findViewById(R.id.tv_voiceorvideolable)).setText(CommonUtils.getStringById(R.string.homepage_cancel));
                ((TextView) v.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Runs before reading educationSelectedIndex so the select listener has
                        // stored the wheel's current position.
                        educationPicker.returnData();
                        mEducationInfo.setText(options.get(educationSelectedIndex));
                        mEducationInfo.setTextColor(getResources().getColor(R.color.color_666666));
                        educationPicker.dismiss();
                    }
                });
            }
        }).isDialog(true).setCancelColor(-1).setSubmitColor(-1).build();
        educationPicker.setPicker(options);
    }

    private void loadPopularState() {
        apiService.getPopularState(getUserName(), getUserId2())
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    public void onStateLoaded(PopularState state) throws Exception {
                        // The response is used only when it is non-null, its code is "0000" and it
                        // carries data. Otherwise status is left unchanged and the layout keeps
                        // its initial visibility.
                        if (state != null && "0000".equals(state.getCode()) && state.getData() != null) {
                            status = state.getData().getStatus();
                            // State "2" hides the form, submit, toolbar and refuse panel and shows
                            // only the pass panel. Its mPassBackIv finishes the activity.
                            if ("2".equals(state.getData().getStatus())) {
                                mInfoView.setVisibility(View.GONE);
                                mSubmitBtn.setVisibility(View.GONE);
                                mPassView.setVisibility(View.VISIBLE);
                                mToolbarActionbar.setVisibility(View.GONE);
                                mRefuseView.setVisibility(View.GONE);
                            } else if ("-1".equals(state.getData().getStatus()))
                            {
                                // State "-1" hides the form and submit and shows the refuse panel,
                                // with the server's content text as the reason.
                                mInfoView.setVisibility(View.GONE);
                                mSubmitBtn.setVisibility(View.GONE);
                                mPassView.setVisibility(View.GONE);
                                mToolbarActionbar.setVisibility(View.VISIBLE);
                                mRefuseView.setVisibility(View.VISIBLE);
                                mRefuseReasonTv.setText(state.getData().getContent());

                            }
                            else
                            {
                                // Any other state shows the form. State "1" fills it read-only
                                // from the server. Every other value, "0" included, shows the
                                // arrows and the submit button, but only "0" also unlocks the row
                                // handlers.
                                mInfoView.setVisibility(View.VISIBLE);
                                mPassView.setVisibility(View.GONE);
                                mToolbarActionbar.setVisibility(View.VISIBLE);
                                mRefuseView.setVisibility(View.GONE);
                                if ("1".equals(state.getData().getStatus())) {
                                    mStateTv.setText(CommonUtils.getStringById(R.string.popular_has_submitted));

                                    // Arrows and submit are hidden here to match the handlers,
                                    // which refuse taps because status is not "0". The master row
                                    // is forced to its value view, since the not-set label no
                                    // longer applies.
                                    mSubmitBtn.setVisibility(View.GONE);
                                    mLocationArrow.setVisibility(View.GONE);
                                    mNativeArrow.setVisibility(View.GONE);
                                    mMasterArrow.setVisibility(View.GONE);
                                    mMasterInfoNot.setVisibility(View.GONE);
                                    mMasterInfo.setVisibility(View.VISIBLE);
                                    mEducationArrow.setVisibility(View.GONE);
                                    mSchoolArrow.setVisibility(View.GONE);

                                    mLocationInfo.setTextColor(getResources().getColor(R.color.color_666666));
                                    mNativeInfo.setTextColor(getResources().getColor(R.color.color_666666));
                                    mEducationInfo.setTextColor(getResources().getColor(R.color.color_666666));
                                    mSchoolInfo.setTextColor(getResources().getColor(R.color.color_666666));

                                    // Server values are written directly into the rows in the
                                    // filled colour. The master value is shown as returned,
                                    // without the comma-to-space conversion used for local
                                    // choices.
                                    mLocationInfo.setText(state.getData().getCountry());
                                    mNativeInfo.setText(state.getData().getLanguage());

                                    mMasterInfo.setText(state.getData().getMasterLanguage());
                                    mEducationInfo.setText(state.getData().getEducation());
                                    mSchoolInfo.setText(state.getData().getSchool());
                                } else {
                                    mStateTv.setText(CommonUtils.getStringById(R.string.popular_complete_info));
                                    mSubmitBtn.setVisibility(View.VISIBLE);
                                    mLocationArrow.setVisibility(View.VISIBLE);
                                    mNativeArrow.setVisibility(View.VISIBLE);
                                    mMasterArrow.setVisibility(View.VISIBLE);
                                    mEducationArrow.setVisibility(View.VISIBLE);
                                    mSchoolArrow.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void accept(Object o) throws Exception {
                        onStateLoaded((PopularState) o);
                    }
                }, new ErrorToastConsumer(this));
    }

    private void loadEducationOptions() {
        apiService.getEducationItems(getUserName(), getUserId2())
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    public void onEducationItems(PopularItemBean popularItem) throws Exception {
                        // Each item's type string becomes one option, in server order. The list is
                        // cleared first so a repeated response does not append duplicates, and
                        // then the picker is rebuilt.
                        if (popularItem != null && "0000".equals(popularItem.getCode()) && popularItem.getData() != null) {
                            educationOptions.clear();
                            for (PopularItemBean.DataBean dataBean : popularItem.getData()) {
                                educationOptions.add(dataBean.getType());
                            }
                            showEducationPicker(educationOptions);
                        }
                    }

                    @Override
                    public void accept(Object o) throws Exception {
                        onEducationItems((PopularItemBean) o);
                    }
                }, new ErrorToastConsumer(this));
    }

    private void loadNativeOptions() {
        apiService.getNativeLanguageItems(getUserName(), getUserId2())
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    public void onNativeItems(PopularItemBean popularItem) throws Exception {
                        // Same acceptance rule as the education list: the response must be
                        // non-null, its code "0000", and its data present.
                        if (popularItem != null && "0000".equals(popularItem.getCode()) && popularItem.getData() != null) {
                            nativeOptions.clear();
                            for (PopularItemBean.DataBean dataBean : popularItem.getData()) {
                                nativeOptions.add(dataBean.getType());
                            }
                            // The picker is created only here, so until this runs nativeLanguage
                            // finds it null and ignores taps.
                            showNativePicker(nativeOptions);
                        }
                    }

                    @Override
                    public void accept(Object o) throws Exception {
                        onNativeItems((PopularItemBean) o);
                    }
                }, new ErrorToastConsumer(this));
    }
}
