/*
 * Screen where the signed-in account completes real-name verification, binds a phone number, or
 * does both, depending on two account flags read once at creation. loadUserInfo reads those flags,
 * fills and locks fields that are already done, hides the controls that are not needed, and
 * attaches text watchers that call refreshOkButton. initComponent fetches certificate types and
 * builds a picker, which records its choice in selectedIndex. The OK click runs one of three
 * flows: submitAuthentication alone, bindMobile alone, or bindPhoneAndAuthenticate, which binds
 * the phone first and authenticates only after the bind succeeds.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.beans.TokenHolder;
import com.sylevo.cp365.caibodata.AuthenticationData;
import com.sylevo.cp365.caibodata.BindMobileData;
import com.sylevo.cp365.caibodata.CeritifyData;
import com.sylevo.cp365.caibodata.VerifyCodeBean;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.util.CountDownTimerBase;
import com.sylevo.cp365.service.LoginSaveIntentService;
import com.windo.common.util.ObjectUtils;
import com.youle.corelib.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RealNameCompleteActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_id)
    EditText mEtId;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.ll_code)
    RelativeLayout mLlCode;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.certificates)
    TextView mCertificates;
    @BindView(R.id.country_code)
    TextView mCountryCodeTv;


    /**
     * Index into both certificateTypes and certificates. It is set by the picker's select callback
     * and read when submitting. Both lists are filled from the same response in the same order, so
     * one index names the same type in each.
     */
    private int selectedIndex = 0;

    /**
     * Read from the current account in loadUserInfo and never refreshed. Together with
     * authenticated it picks the flow in refreshOkButton and onViewClicked.
     */
    private boolean mobileBound;

    private boolean authenticated;

    private OptionsPickerView optionsPicker;


    /**
     * Full certificate entries from the last response whose code was "0000". The field stays null
     * until such a response arrives; submissions read the entry's id from here.
     */
    private List<CeritifyData.DataBean> certificates;

    /**
     * Copied from the account in loadUserInfo. areaCode is always assigned; trueName and idNumber
     * only when authenticated, and mobile only when the phone is bound.
     */
    private String mobile, idNumber, trueName, areaCode;

    /**
     * Display names in the same order as certificates; this list is what the picker wheel shows.
     */
    private List<String> certificateTypes = new ArrayList<>();

    /**
     * Requests the certificate types. Only a "0000" response replaces both lists and rebuilds the
     * picker; any other code, and any error, leaves the screen unchanged without a message. It
     * runs from onCreate and again from a certificate tap while no picker exists yet.
     */
    private void initComponent() {

        apiService.getCertificateTypes(this, new Consumer<CeritifyData>() {

            @Override
            public void accept(CeritifyData data) throws Exception {
                if ("0000".equalsIgnoreCase(data.getCode())) {
                    certificates = data.getData();
                    // Cleared before refilling, so repeated calls do not stack duplicate entries
                    // in the wheel.
                    certificateTypes.clear();

                    for (CeritifyData.DataBean db : data.getData()) {
                        certificateTypes.add(db.getType());
                    }
                    showCertificatePicker();
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
            }

        });
    }

    /**
     * Checks run in order and stop at the first failure, which shows its toast: name length must
     * be 2 to 50 inclusive, a certificate type label must be set, and the id must be non-empty.
     * For example, a one-character name fails at once and the id is never checked. The id's format
     * is not checked here.
     */
    private boolean validateInput(String truename, String id) {

        if(truename.length() < 2 || truename.length()>50){
            showToast(CommonUtils.getStringById(R.string.realname_truename_illeage));
            return false;
        }

        if (TextUtils.isEmpty(mCertificates.getText().toString().trim())) {
            showToast(CommonUtils.getStringById(R.string.realname_card_not_null));
            return false;
        }

        if (TextUtils.isEmpty(id)) {
            showToast(CommonUtils.getStringById(R.string.realname_card_num_not_null));
            return false;
        }
        return true;
    }

    /**
     * Does nothing while no types are loaded. Otherwise it shows the type at selectedIndex on the
     * label, unless the account is authenticated, where the label keeps the document name set in
     * loadUserInfo. It then builds a one-level dialog picker with a custom layout.
     */
    private void showCertificatePicker() {

        if (certificateTypes.size() > 0) {
            if (!authenticated)
                mCertificates.setText(certificateTypes.get(selectedIndex));
            optionsPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {//条件选择器

                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Only records the index; the label changes in the OK handler below.
                    selectedIndex = options1;
                }
            })
                    .setLayoutRes(R.layout.sel_money_dialog, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            WheelView wv = v.findViewById(R.id.options1);
                            wv.setTextSize(20);
                            TextView okBtn = v.findViewById(R.id.btn_ok);
                            TextView title = v.findViewById(R.id.tv_game);
                            TextView cancel = (TextView) v.findViewById(R.id.tv_voiceorvideolable);
                            cancel.setText(R.string.common_cancle);
                            okBtn.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // returnData passes the current wheel position to the select
                                    // listener above, so selectedIndex is up to date before the
                                    // next line reads it.
                                    optionsPicker.returnData();
                                    mCertificates.setText(certificateTypes.get(selectedIndex));
                                    optionsPicker.dismiss();
                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    optionsPicker.dismiss();
                                }
                            });
                        }
                    }).isDialog(true)
                    .setCancelColor(-1)
                    .setSubmitColor(-1)
                    .build();
            // Only one list is passed, so the wheel has a single level of choices.
            optionsPicker.setPicker(certificateTypes);//一级选择器
            optionsPicker.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    LogUtil.d("output");
                }
            });
        }
    }


    /**
     * @description 初始化UI
     */
    private void loadUserInfo() {
        // Every flag and value here is read once from the current account. Changes made later on
        // this screen do not update authenticated or mobileBound.
        areaCode = CaiboApp.getInstance().getCurrentAccount().area_code;
        authenticated = CaiboApp.getInstance().getCurrentAccount().isAuthentication();
        if (authenticated) {
            // Falls back to the generic id label when the account has no document name.
            mCertificates.setText(TextUtils.isEmpty(CaiboApp.getInstance().getCurrentAccount().document_name) ? CommonUtils.getStringById(R.string.realname_id) : CaiboApp.getInstance().getCurrentAccount().document_name);
            mCertificates.setEnabled(false);

            mCountryCodeTv.setText(areaCode);

            trueName = CaiboApp.getInstance().getCurrentAccount().trueName;
            idNumber = CaiboApp.getInstance().getCurrentAccount().identitynumber;
            mEtName.setEnabled(false);
            mEtId.setEnabled(false);
            // Keeps the first character and adds one star for each remaining character, e.g. a
            // four-letter name "Anna" becomes "A***".
            StringBuilder str = new StringBuilder();
            for (int i = 1; i < trueName.length(); i++) {
                str.append("*");
            }
            mEtName.setText(trueName.substring(0, 1) + str.toString());
            mEtName.setTextColor(Color.parseColor("#999999"));
            // Keeps the first 3 and last 3 characters around 12 stars, e.g. "ABCDEFGHIJ" becomes
            // "ABC************HIJ". Ids shorter than 3 characters leave the field unset.
            if (idNumber.length() >= 3) {
                mEtId.setText(idNumber.substring(0, 3) + "************" + idNumber.substring(idNumber.length() - 3, idNumber.length()));
                mEtId.setTextColor(Color.parseColor("#999999"));
            }

        }

        mobileBound = CaiboApp.getInstance().getCurrentAccount().isBindMobile();

        if (mobileBound) {
            // The country-code label is replaced with a fixed string and disabled, so the country
            // selector cannot open once a phone is bound.
            mCountryCodeTv.setText(R.string.account_security_phone);
            mCountryCodeTv.setEnabled(false);

            mLlCode.setVisibility(View.GONE);
            mTvGetCode.setVisibility(View.GONE);
            mobile = CaiboApp.getInstance().getCurrentAccount().mobile;
            // Shows the area code with a plus, or "+86" when it is empty, then the first 3 and
            // last 3 digits of the number. For example, area "86" and "13812345678" give "+86
            // 138*****678".
            mEtPhone.setText((TextUtils.isEmpty(areaCode) ? "+86" : "+" + areaCode) + " " + mobile.substring(0, 3) + "*****" +
                    mobile.substring(mobile.length() - 3, mobile.length()));
            mEtPhone.setEnabled(false);
            mEtPhone.setTextColor(Color.parseColor("#999999"));
        } else {
            mLlCode.setVisibility(View.VISIBLE);
            mTvGetCode.setVisibility(View.VISIBLE);
        }
        // With both steps already done there is nothing to submit, so the OK button is hidden.
        if (authenticated && mobileBound) {
            mTvOk.setVisibility(View.GONE);
        } else {
            mTvOk.setVisibility(View.VISIBLE);
        }

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty phone field does not refresh the button, so clearing it leaves the
                // button in its previous state.
                if (TextUtils.isEmpty(mEtPhone.getText())) {

                } else {
                    refreshOkButton();
                }
            }
        });

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Refreshes only when the code reaches exactly 6 characters.
                if (mEtCode.getText().length() == 6) {
                    refreshOkButton();
                }
            }
        });

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshOkButton();
            }
        });

        mEtId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshOkButton();
            }
        });
    }

    /**
     * Enables the OK button and swaps its background according to the flags. A pending
     * authentication needs both name and id; binding alone needs only a phone. When both are done,
     * no branch matches and nothing changes. This is the only place that sets the button, so it
     * keeps its layout state until a watched field changes.
     */
    private void refreshOkButton() {
        String phone = ObjectUtils.normalize(mEtPhone.getText().toString());
        String code = ObjectUtils.normalize(mEtCode.getText().toString());
        String truename = ObjectUtils.normalize(mEtName.getText().toString());
        String id = ObjectUtils.normalize(mEtId.getText().toString());

        if (mobileBound && !authenticated) {
            if (!TextUtils.isEmpty(truename) && !TextUtils.isEmpty(id)) {
                mTvOk.setBackgroundResource(R.drawable.ic_login_go_ok);
                mTvOk.setEnabled(true);
            } else {
                mTvOk.setBackgroundResource(R.drawable.bg_changepsw_nor);
                mTvOk.setEnabled(false);
            }

        } else if (authenticated && !mobileBound) {
            if (!TextUtils.isEmpty(phone)) {
                mTvOk.setBackgroundResource(R.drawable.ic_login_go_ok);
                mTvOk.setEnabled(true);
            } else {
                mTvOk.setBackgroundResource(R.drawable.bg_changepsw_nor);
                mTvOk.setEnabled(false);
            }
        } else if (!authenticated && !mobileBound) {
            if (!TextUtils.isEmpty(truename) && !TextUtils.isEmpty(id)) {
                mTvOk.setBackgroundResource(R.drawable.ic_login_go_ok);
                mTvOk.setEnabled(true);
            } else {
                mTvOk.setBackgroundResource(R.drawable.bg_changepsw_nor);
                mTvOk.setEnabled(false);
            }
        }

    }

    /**
     * 绑定手机
     */
    private void bindMobile() {
        // An empty phone or code returns silently. The request sends only the code and the
        // nickname; the typed phone is used just to update local state on success.
        final String phone = ObjectUtils.normalize(mEtPhone.getText().toString());
        String verifyCode = ObjectUtils.normalize(mEtCode.getText().toString());

        if (TextUtils.isEmpty(phone)) {

        } else if (TextUtils.isEmpty(verifyCode)) {

        } else {
            apiService.bindMobile(verifyCode, getNickName2(), "").compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BindMobileData>() {

                @Override
                public void accept(BindMobileData o) throws Exception {
                    hideLoading();
                    // A result of 0 means success. The method posts the phone on the event bus,
                    // updates the cached account fields and stores two preference flags. The
                    // screen stays open.
                    if (o != null && o.result == 0) {
                        EventBus.getDefault().post(new TokenHolder(phone));
                        app.updateAccountFields("mobile," + phone, "isbindmobile,1");
                        PreferenceUtil.putString(RealNameCompleteActivity.this, "mobilephonenum", phone);
                        PreferenceUtil.putString(RealNameCompleteActivity.this, "isbindmobile_str", "1");

                    } else {
                        // A failure with a message shows it; a failure with no message shows
                        // nothing.
                        if (!TextUtils.isEmpty(o.msg)) {
                            showToast(o.msg);
                        }
                    }
                }
            }, new Consumer<Throwable>() {

                @Override
                public void accept(Throwable throwable) throws Exception {
                    hideLoading();
                    new ErrorToastConsumer(RealNameCompleteActivity.this).accept(throwable);
                }
            });

        }
    }

    /**
     * 绑定手机和发表认证
     */
    private void bindPhoneAndAuthenticate(String truename, String idnumber) {
        // Name and id are validated before phone and code are checked. If either phone or code is
        // empty, the method returns with no message. The certificate id is read only after the
        // bind succeeds, so a failed bind leaves both steps undone.
        final String phone = ObjectUtils.normalize(mEtPhone.getText().toString());
        String verifyCode = ObjectUtils.normalize(mEtCode.getText().toString());

        if (validateInput(truename, idnumber)) {

            if (TextUtils.isEmpty(phone)) {

            } else if (TextUtils.isEmpty(verifyCode)) {

            } else {
                apiService.bindMobile(verifyCode, getNickName2(), "").compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BindMobileData>() {

                    @Override
                    public void accept(BindMobileData o) throws Exception {
                        hideLoading();
                        if (o != null && o.result == 0) {
                            EventBus.getDefault().post(new TokenHolder(phone));

                            app.updateAccountFields("mobile," + phone, "isbindmobile,1");
                            PreferenceUtil.putString(RealNameCompleteActivity.this, "mobilephonenum", phone);
                            PreferenceUtil.putString(RealNameCompleteActivity.this, "isbindmobile_str", "1");
                            // Passes the country label's trimmed text as the area code. That text
                            // can carry the leading "+" returned by the country selector, because
                            // it is sent here without stripping.
                            submitAuthentication(truename, idnumber, phone, mCountryCodeTv.getText().toString().trim(), certificates.get(selectedIndex).getId());
                        } else {
                            if (!TextUtils.isEmpty(o.msg)) {
                                showToast(o.msg);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        new ErrorToastConsumer(RealNameCompleteActivity.this).accept(throwable);
                    }
                });
            }
        }
    }

    /**
     * 提交认证请求
     */
    private void submitAuthentication(String truename, String idnumber, String phone, String areaCode, String docTypeId) {
        // A code of 0 shows a success toast, starts LoginSaveIntentService and closes the screen
        // 500 ms later. Request errors go to ErrorToastConsumer.
        apiService.authenticate(idnumber, getUserId2(), truename,
                phone, areaCode, docTypeId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AuthenticationData>() {

            @Override
            public void accept(AuthenticationData o) throws Exception {
                if (o != null && o.code == 0) {
                    showToast(CommonUtils.getStringById(R.string.realname_success));
                    startService(new Intent(RealNameCompleteActivity.this, LoginSaveIntentService.class));
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);

                } else {
                    // Any nonzero code shows the server message.
                    showToast(o.msg);
                }

            }
        }, new ErrorToastConsumer(RealNameCompleteActivity.this));
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // Needs both a phone and a country code. While the request runs, a dialog that cannot be
        // cancelled is shown; it is dismissed on both success and error.
        String phone = ObjectUtils.normalize(mEtPhone.getText().toString());
        // Drops a leading plus from the country-code label, e.g. "+86" → "86".
        String code = ObjectUtils.normalize(mCountryCodeTv.getText().toString().replaceFirst("^\\+", ""));

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            showToast(CommonUtils.getStringById(R.string.phone_error));
            return;
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(R.string.loading_code);
        alertDialogBuilder.setCancelable(false);
        final AlertDialog loadingDialog = alertDialogBuilder.show();
        apiService.getVerifyCode(phone, getNickName2(), code).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<VerifyCodeBean>() {

            @Override
            public void accept(VerifyCodeBean o) throws Exception {
                dismissProgress();
                loadingDialog.dismiss();
                if (o != null && o.result == 0) {
                    // 60 * 1000L = 60000 ms with 1000 ms ticks, so the button counts down 59", 58"
                    // and so on before it is re-enabled.
                    new CodeCountDownTimer(60 * 1000L, 1000).start();
                    if (!TextUtils.isEmpty(o.msg)) {
                        showToast(o.msg);
                    } else {
                        showToast(CommonUtils.getStringById(R.string.realname_get_success));
                    }
                } else {
                    // The fallback failure text is used when there is no response object or its
                    // message is empty.
                    if (o == null || TextUtils.isEmpty(o.msg)) {
                        showToast(CommonUtils.getStringById(R.string.realname_get_faile));
                    } else {
                        showToast(o.msg);
                    }


                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
                loadingDialog.dismiss();
                new ErrorToastConsumer(RealNameCompleteActivity.this).accept(throwable);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 123 matches the country-selector launch in onViewClicked. The "code" extra
        // defaults to "+86" when absent.
        if (resultCode == RESULT_OK && requestCode == 123) {
            String code = data.getExtras().getString("code", "+86");
            mCountryCodeTv.setText(code);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        setTitle("");
        // loadUserInfo must run first, because showCertificatePicker reads authenticated to decide
        // whether to overwrite the certificate label.
        loadUserInfo();
        initComponent();

    }

    @OnClick({R.id.tv_get_code, R.id.tv_ok, R.id.certificates, R.id.country_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                sendVerifyCode();
                break;
            case R.id.tv_ok:

                String truename = ObjectUtils.normalize(mEtName.getText().toString());
                String id = ObjectUtils.normalize(mEtId.getText().toString());
                sendUmengEventSimple("event_realname_commit");
                // The last branch covers both "neither done" and "both done"; the second cannot be
                // tapped because the button is hidden then.
                if (mobileBound && !authenticated) {
                    // 仅仅认证
                    if (validateInput(truename, id)) {

                        // Uses the account's stored mobile and areaCode rather than the phone
                        // field, because that field holds masked text.
                        submitAuthentication(truename, id, mobile, areaCode, certificates.get(selectedIndex).getId());
                    }

                } else if (authenticated && !mobileBound) {
                    // 仅仅绑定手机

                    bindMobile();

                } else {
                    // 绑定手机和认证
                    bindPhoneAndAuthenticate(truename, id);
                }
                break;
            case R.id.certificates:

                // 如果下拉框尚未初始化，则进行初始化
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mCertificates.getWindowToken(), 0);
                }
                // The wheel resets to the first entry, but selectedIndex changes only when OK is
                // pressed. With no picker yet, the types are requested again; that builds the
                // picker without showing it, so a second tap opens it.
                if (optionsPicker != null) {
                    optionsPicker.setSelectOptions(0);
                    optionsPicker.show();
                } else {
                    initComponent();
                }
                break;
            case R.id.country_code:
                startActivityForResult(new Intent(this, SelectCountryActivity.class), 123);
                break;
            default:
                break;
        }
    }

    /**
     * Drives the get-code button label after a code is sent. Each tick keeps the button
     * unclickable and shows the whole seconds left.
     */
    class CodeCountDownTimer extends CountDownTimerBase {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onFinish() {
            // Restores the label and makes the button clickable again once the countdown ends.
            mTvGetCode.setText(R.string.realname_getcode);
            mTvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Once the activity is finishing, the timer cancels itself instead of updating views
            // that are closing.
            if (!isFinishing()) {
                mTvGetCode.setClickable(false);
                // Integer division drops the fraction, e.g. 59999 ms shows as 59".
                mTvGetCode.setText((millisUntilFinished / 1000) + "\"");
            } else {
                cancel();
            }
        }
    }
}
