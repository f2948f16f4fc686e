/*
 * Lets the user bind a bank card by filling in the cardholder name and card number and choosing a
 * bank from a wheel picker. On creation it starts two requests: loadCardInfo fills the form from
 * any card already on file, and initComponent fetches the bank list and builds the picker.
 * bankName and bankCode are shared state. loadCardInfo or the picker's OK button sets them, and
 * bindCard sends whatever they hold last. bankNames and bankList must stay index-aligned, because
 * the picker reports a position in bankNames and that position is used to read bankList.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.switter.fk.R;
import com.sylevo.caibo.data.ActivityBindBankcardBinding;
import com.sylevo.cp365.api.ErrorToastHandler;
import com.sylevo.cp365.caibodata.BlankCardInfoBean;
import com.sylevo.cp365.caibodata.CallBackData;
import com.sylevo.cp365.caibodata.WithdrawBankBean;
import com.sylevo.cp365.caibodata.WithdrawBankBean.DataBean;
import com.sylevo.cp365.customview.TextChangeWatcher;
import com.sylevo.cp365.suixinbo.utils.DialogHelper;
import com.sylevo.cp365.util.CommonUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class BindBankCardActivity extends BaseActivity {
    private ActivityBindBankcardBinding binding;
    private OptionsPickerView optionsPicker;
    /**
     * Display names shown in the picker, in the same order as bankList, so a wheel position maps
     * straight to a bank entry.
     */
    private List<String> bankNames = new ArrayList<>();
    private List<DataBean> bankList;
    /**
     * Wheel position last reported by the picker's select listener, used as an index into
     * bankList.
     */
    private int selectedBankIndex;
    /**
     * Name and code sent by bindCard. They hold the server values from loadCardInfo until the user
     * confirms a bank in the picker.
     */
    private String bankName;
    private String  bankCode;

    /**
     * Fetches the bank list. When the data is non-null, it refills bankNames in the same order as
     * bankList and rebuilds the picker. When the data is null, both lists stay as they were, and
     * request errors are shown as a toast.
     */
    private void initComponent() {
        apiService.getWithdrawBankList(this, new Consumer<WithdrawBankBean>() {
            @Override
            public void accept(WithdrawBankBean withdrawBankBean) throws Exception {
                // A null data field leaves both lists and the existing picker untouched, so the
                // select-bank button keeps its current state.
                if (withdrawBankBean.getData() != null) {
                    bankNames.clear();
                    // bankList is replaced before the names are rebuilt from the same list, which
                    // keeps the two lists aligned for index lookups.
                    bankList = withdrawBankBean.getData();
                    for (DataBean bankData : withdrawBankBean.getData()) {
                        bankNames.add(bankData.getBank_name());
                    }
                    showBankPicker();
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
                new ErrorToastHandler().handle(throwable);
            }
        });
    }

    /**
     * Launches the screen with an empty extras bundle, so the activity reads nothing from its
     * intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BindBankCardActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Builds a new picker over bankNames without showing it. It is shown only from the select-bank
     * click handler.
     */
    private void showBankPicker() {
        optionsPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                selectedBankIndex = options1;
            }
        }).setLayoutRes(R.layout.sel_bank_dialog, new CustomListener() {
            @Override
            public void customLayout(View v) {

                final WheelView options1 = (WheelView) v.findViewById(R.id.options1);

                options1.setTextSize(20);
                TextView btnOk = (TextView) v.findViewById(R.id.btn_ok);
                TextView tvGame = (TextView) v.findViewById(R.id.tv_game);
                TextView btnCancle = (TextView) v.findViewById(R.id.btn_cancel);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData pushes the wheel's current position through the select
                        // listener, which sets selectedBankIndex. It must run before the two
                        // lookups below, or they would read a stale index.
                        optionsPicker.returnData();

                        bankName = bankList.get(selectedBankIndex).getBank_name();
                        bankCode = bankList.get(selectedBankIndex).getBank_code();
                        // An empty bank name leaves the label unchanged and hides the card-number
                        // cursor.
                        if (!TextUtils.isEmpty(bankName)) {
                            binding.selectBank.setText(bankName);
                            binding.selectBank.setTextColor(Color.parseColor("#003399"));
                            binding.cardNumber.setCursorVisible(true);
                        }else{
                            binding.cardNumber.setCursorVisible(false);
                        }

                        optionsPicker.dismiss();
                    }
                });
                // Cancel only closes the dialog, so bankName, bankCode and the label keep their
                // previous values.
                btnCancle.setOnClickListener(v1 -> optionsPicker.dismiss());
            }
        }).isDialog(true).setCancelColor(0xFFFFFFFF).setSubmitColor(0xFFFFFFFF).build();
        // The picker keeps a reference to bankNames, which initComponent clears and refills before
        // each rebuild.
        optionsPicker.setPicker(bankNames);
    }

    /**
     * Prefills name, withdrawal bank, card number and the selected bank from the stored card. A
     * code of "0000" in any letter case counts as success, and any other code shows the server
     * message.
     */
    private void loadCardInfo() {
        apiService.getBankCardInfo(this, getUserName2(), getUserId2(), new Consumer<BlankCardInfoBean>() {
            @Override
            public void accept(BlankCardInfoBean bean) throws Exception {
                if ("0000".equalsIgnoreCase(bean.getCode())) {
                    binding.realName.setText(bean.getData().getRealName());
                    binding.withdrawalBank.setText(bean.getData().getWithdrawalBank());
                    binding.cardNumber.setText(bean.getData().getBankCard());
                    // Taking bankName and bankCode from the server lets the user resubmit without
                    // opening the picker.
                    bankName = bean.getData().getBank_name();
                    bankCode=bean.getData().getBank_code();
                    if(!TextUtils.isEmpty(bankName)){
                        binding.selectBank.setText(bean.getData().getBank_name());
                        binding.selectBank.setTextColor(Color.parseColor("#003399"));
                    }

                    // Moves the cursor to the end of a prefilled number so typing continues after
                    // the existing digits.
                    if (!TextUtils.isEmpty(binding.cardNumber.getText().toString())) {
                        binding.cardNumber.setSelection(binding.cardNumber.getText().toString().length());
                    }
                } else {
                    showToast(bean.getMessage());
                }
            }
        }, new ErrorToastHandler());
    }

    /**
     * Checks that the trimmed name and card number are non-empty, then submits. All spaces are
     * removed from the card number, so "6222 0200" is sent as "62220200". Success ("0000", any
     * case) shows a toast and closes the screen. Other codes show the server message.
     */
    private void bindCard() {
        if (TextUtils.isEmpty(binding.realName.getText().toString().trim())) {
            showToast("请填写持卡人姓名");
            return;
        }
        if (TextUtils.isEmpty(binding.cardNumber.getText().toString().trim())) {
            showToast("请填写本人银行卡");
            return;
        }
        apiService.bindBankCard(this, getUserName2(), getUserId2(), binding.realName.getText().toString().trim(),
                binding.cardNumber.getText().toString().trim().replaceAll(" ", ""), bankName,bankCode,
                new Consumer<CallBackData>() {
                    @Override
                    public void accept(CallBackData directResultBean) throws Exception {
                        if ("0000".equalsIgnoreCase(directResultBean.getCode())) {
                            showToast("绑定成功");
                            finish();
                        } else {
                            showToast(directResultBean.getMessage());
                        }
                    }
                }, new ErrorToastHandler());
    }

    /**
     * 隐藏软键盘
     *
     * @param editText 输入框
     */
    public void hideKeyboard(EditText editText) {
        // Asks the input method service to hide the keyboard attached to the given field's window.
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bind_bankcard);
        setTitle(CommonUtils.getStringById(R.string.withdraw_add_card_title));
        binding.bindCard.setOnClickListener(view -> bindCard());
        // Opens the explanation dialog with a callback that does nothing on close.
        binding.bindExplain.setOnClickListener(view -> DialogHelper.showDialog(this, R.layout.dialog_bindbank_explain,
                CommonUtils.getStringById(R.string.withdraw_bind_card_explain),
                v -> {
                }));
        binding.clearCardNumber.setOnClickListener(view -> binding.cardNumber.setText(""));
        binding.cardNumber.addTextChangedListener(new TextChangeWatcher(binding.cardNumber) {
            @Override
            protected void onInputChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    binding.clearCardNumber.setVisibility(View.VISIBLE);
                    // The length is taken after trimming only, so inner spaces count toward 19.
                    // For example, 19 characters with a name filled in enables the button.
                    // Clearing the field to empty disables it in the else branch.
                    if (s.toString().trim().length() >= 19 && !TextUtils.isEmpty(binding.realName.getText().toString().trim())) {
                        binding.bindCard.setEnabled(true);
                    }
                    binding.cardNumber.setCursorVisible(true);
                } else {
                    binding.clearCardNumber.setVisibility(View.GONE);
                    binding.bindCard.setEnabled(false);
                }
            }
        });

        // The keyboard is hidden first so it does not cover the picker dialog.
        binding.selectBank.setOnClickListener(v -> {
            hideKeyboard(binding.cardNumber);
            if (optionsPicker != null) {
                // Resets the wheel to the first bank each time the picker opens.
                optionsPicker.setSelectOptions(0);
                optionsPicker.show();
            } else {
                initComponent();
            }
        });
        loadCardInfo();
        initComponent();
    }
}
