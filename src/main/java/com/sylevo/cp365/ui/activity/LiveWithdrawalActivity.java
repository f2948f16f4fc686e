/*
 * Runs a withdrawal form. onResume fetches the user's withdrawal info into withdrawalInfo and
 * bankCardState. A TextWatcher on the amount field checks each typed amount against the daily
 * limits and the balance, and turns the withdraw button on or off. A throttled button tap fetches
 * the info again and goes on to WithDrawalSecretActivity only if rate and poundage still match the
 * cached ones; otherwise it swaps in the new values and clears the field. A FinishWithdrawalEvent
 * closes the screen.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

import com.switter.fk.R;
import com.sylevo.caibo.data.LiveWithdrawalBinding;
import com.sylevo.cp365.api.ErrorToastHandler;
import com.sylevo.cp365.beans.FinishWithdrawalEvent;
import com.sylevo.cp365.caibodata.WithDrawalInfoData;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.util.NumberUtils;
import com.windo.common.text.HtmlSpanBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import io.reactivex.schedulers.Schedulers;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * Withdrawal form. withdrawalInfo is filled by loadWithdrawalInfo, and the amount watcher reads it
 * in every branch; until it is loaded, a typed amount is not checked.
 */
public class LiveWithdrawalActivity extends BaseActivity {

    /**
     * Starts at -1 until the first successful load. loadWithdrawalInfo sets 0 when getIsbankCard
     * is "0" and 1 when it is "1"; any other value leaves the previous state. Both the button tap
     * and the account label branch on it.
     */
    private int bankCardState = -1;
    private LiveWithdrawalBinding binding;
    private HtmlSpanBuilder commonUtils;
    private WithDrawalInfoData.DataBean withdrawalInfo;

    @NonNull
    private String calculateFee(double cash){
        return NumberUtils.formatAmount(NumberUtils.parseDouble(withdrawalInfo.getRate(), 0.0D) * cash - NumberUtils.parseDouble(withdrawalInfo.getPoundage(), 0.0D));
    }

    /**
     * Runs on a throttled button tap. With no bound card it sends the user to bind one. Otherwise,
     * including while bankCardState is still -1, it fetches the info again so the fee is checked
     * against current values before WithDrawalSecretActivity starts.
     */
    private void initComponent() {
        if (bankCardState == 0) {
            showToast("请先绑定银行卡");
            BindBankCardActivity.start(this);
        } else {
            sendUmengEventSimple("withdraw_account_withdraw");

            apiService.getWithdrawalInfo(LiveWithdrawalActivity.this,
                    getUserName2(), getUserId2(),
                    data -> {
                        if ("0000".equalsIgnoreCase(data.getCode())) {

                            // Continue only if rate and poundage were loaded and still equal the
                            // cached ones, so the amount shown is the amount submitted.
                            if (withdrawalInfo != null && data.getData().getRate().equalsIgnoreCase(withdrawalInfo.getRate())
                                    && data.getData().getPoundage().equalsIgnoreCase(withdrawalInfo.getPoundage())) {

                                String input = binding.amountInput.getText().toString().trim();

                                // Passes the raw trimmed text and the fee worked out for it,
                                // parsed with 0 as the fallback argument.
                                WithDrawalSecretActivity.start(this,
                                        input,
                                        calculateFee(NumberUtils.parseDouble(input, 0)));

                            } else {
                                showToast("税率已变动，到账金额有变化");

                                // The new rate and poundage replace the cached ones, so the next
                                // amount is worked out and checked at them.
                                withdrawalInfo = data.getData();
                                binding.amountInput.setHint(CommonUtils.getStringById(R.string.withdraw_balance) + withdrawalInfo.getRMB());
                                // Clearing the field runs the watcher at once, which disables the
                                // button and writes the default grey limit tip. The two lines
                                // after it then overwrite that tip with the minimum amount in red,
                                // so their order matters.
                                binding.amountInput.setText("");
                                binding.limitTip.setText(withdrawalInfo.getDayLimitMin()+"元起提");
                                binding.limitTip.setTextColor(Color.parseColor("#f95133"));
                                binding.arrivalAmount.setText("到账金额0元（" + withdrawalInfo.getChargeText() + "）");
                            }
                        } else {
                            showToast(data.getMessage());
                        }
                    },
                    new ErrorToastHandler()
            );
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LiveWithdrawalActivity.class);
        intent.putExtras(new Bundle());
        context.startActivity(intent);
    }

    /**
     * Returns true only for a two-character string of 0 followed by one digit, such as "05". "0",
     * "0.5" and "012" give false, because Pattern.matches needs the whole string to match. The
     * watcher treats a true result like an empty amount.
     */
    private boolean showForceLogoutDialog(String val) {
        boolean headIsZero = Pattern.matches("^0\\d$*", val);
        return headIsZero;
    }

    private void loadWithdrawalInfo(){
        apiService.getWithdrawalInfo(this,
                getUserName2(), getUserId2(),
                data -> {
                    if ("0000".equalsIgnoreCase(data.getCode())) {

                        withdrawalInfo = data.getData();

                        if ("0".equalsIgnoreCase(withdrawalInfo.getIsbankCard())) {
                            bankCardState = 0;
                            binding.accountState.setText(R.string.withdraw_state_not_bound);
                        } else if ("1".equalsIgnoreCase(withdrawalInfo.getIsbankCard())) {
                            bankCardState = 1;
                            binding.accountState.setText(R.string.withdraw_state_change);
                            binding.bankCardNumber.setText("(" + withdrawalInfo.getBankCard() + ")");

                            showKeyboardDelayed();
                        }

                        // The hint, tip and arrival text are reset here but the field is not, and
                        // the tip's color is left as it was; onResume clears the field before this
                        // load on later visits.
                        binding.amountInput.setHint(CommonUtils.getStringById(R.string.withdraw_balance) + withdrawalInfo.getRMB());
                        binding.limitTip.setText(withdrawalInfo.getDayLimitText());
                        binding.arrivalAmount.setText("到账金额0元（" + withdrawalInfo.getChargeText() + "）");
                    } else {
                        showToast(data.getMessage());
                    }
                },
                new ErrorToastHandler()
        );
    }

    private void showKeyboardDelayed(){
        // Waits 500 ms on the io scheduler, then on the main thread asks the input method to show
        // the keyboard for the amount field.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    /**显示输入法*/
                    imm.showSoftInput(binding.amountInput, 0);
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_withdrawal);
        setTitle(CommonUtils.getStringById(R.string.package_withdraw));

        commonUtils = new HtmlSpanBuilder();

        binding.withdrawRecord.setOnClickListener(view -> {
            sendUmengEventSimple("withdraw_record");
            WithdrawalRecordActivity.start(this);
        });

        // Both known states open BindBankCardActivity and differ only in the event sent. While the
        // state is still -1, a tap does nothing.
        binding.accountState.setOnClickListener(view -> {
            if (bankCardState == 0) {
                sendUmengEventSimple("withdraw_account_change");
                BindBankCardActivity.start(this);
            } else if (bankCardState == 1) {
                sendUmengEventSimple("withdraw_account_add");
                BindBankCardActivity.start(this);
            }
        });

        binding.amountInput.setInputType(8194);
        binding.amountInput.setHint(CommonUtils.getStringById(R.string.withdraw_balance) + "0.00");
        binding.amountInput.addTextChangedListener(new TextWatcher() {
            private int decimalPlaces = 2;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(0 == s.length()){
                    binding.amountInput.setTextSize(15);
                }else{
                    binding.amountInput.setTextSize(25);
                }
                if(s.toString().contains(".")){
                    // Cuts the text to two decimals. For "12.345" the dot is at 2, and 6-1-2 = 3 >
                    // 2, so it keeps subSequence(0, 5) = "12.34" and moves the cursor to the end.
                    if(s.length()-1-s.toString().indexOf(".") > decimalPlaces){
                        s = s.toString().subSequence(0,s.toString().indexOf(".")+decimalPlaces+1);
                        // Calling setText from inside onTextChanged runs this watcher again on the
                        // new text before the checks below. Those checks still look at the local
                        // s.
                        binding.amountInput.setText(s);
                        binding.amountInput.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot. The next check leaves
                // "0." alone because its second character is the dot.
                if(s.toString().trim().substring(0).equals(".")){
                    s = "0"+s;
                    binding.amountInput.setText(s);
                    binding.amountInput.setSelection(2);
                }
                // A leading zero followed by anything but a dot is cut back to "0", so "05"
                // becomes "0" while "0.5" stays.
                if(s.toString().startsWith("0")&&s.toString().trim().length()>1){
                    if(!s.toString().substring(1, 2).equals(".")){
                        binding.amountInput.setText(s.subSequence(0, 1));
                        binding.amountInput.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing to check against until loadWithdrawalInfo has an answer.
                if (withdrawalInfo == null) {
                    return;
                }
                //当金额有效，且不包括禁止的前缀
                if (!TextUtils.isEmpty(s.toString().trim()) && !showForceLogoutDialog(s.toString().trim())) {
                    double cash = NumberUtils.parseDouble(s.toString().trim(), 0D);
                    //满足提现金额限制
                    if (cash >= NumberUtils.parseDouble(withdrawalInfo.getDayLimitMin(), 0D) && cash <= NumberUtils.parseDouble(withdrawalInfo.getDayLimitMax(), 0D)) {
                        //没有超过提现余额
                        if (cash <= NumberUtils.parseDouble(withdrawalInfo.getRMB(), 0D)) {
                            binding.limitTip.setText(withdrawalInfo.getDayLimitText());
                            binding.limitTip.setTextColor(Color.parseColor("#999999"));

                            String fee = calculateFee(cash);
                            //扣税以后少于0
                            if (NumberUtils.parseDouble(fee, 0D) < 0) {
                                binding.arrivalAmount.setText("到账金额0元（" + withdrawalInfo.getChargeText() + "）");
                                binding.withdrawButton.setEnabled(false);
                            } else {
                                binding.arrivalAmount.setText("到账金额" + fee + "元（" + withdrawalInfo.getChargeText() + "）");
                                binding.withdrawButton.setEnabled(true);
                            }
                        }
                        //超过提现余额
                        else {
                            binding.limitTip.setText("提现金额不能大于余额");
                            binding.limitTip.setTextColor(Color.parseColor("#f95133"));

                            binding.arrivalAmount.setText("到账金额0元（" + withdrawalInfo.getChargeText() + "）");
                            binding.withdrawButton.setEnabled(false);
                        }
                    }
                    //超过剩余可提现额度
                    else if (cash > NumberUtils.parseDouble(withdrawalInfo.getChargeRemainingRMB(), 0D)) {
                        binding.limitTip.setText("每日提现金额不能超过"+withdrawalInfo.getDayLimitMax()+"元");
                        binding.limitTip.setTextColor(Color.parseColor("#f95133"));
                        binding.arrivalAmount.setText("到账金额0元（" + withdrawalInfo.getChargeText() + "）");
                        binding.withdrawButton.setEnabled(false);

                    }
                    else {
                        binding.limitTip.setText(withdrawalInfo.getDayLimitMin()+"元起提");
                        binding.limitTip.setTextColor(Color.parseColor("#f95133"));
                        binding.arrivalAmount.setText("到账金额0元（" + withdrawalInfo.getChargeText() + "）");
                        binding.withdrawButton.setEnabled(false);
                    }


                }
                //提现金额无效，重置显示
                else {
                    // Empty text, or a true result from showForceLogoutDialog, resets the tip to
                    // its grey default and disables the button.
                    binding.limitTip.setText(withdrawalInfo.getDayLimitText());
                    binding.limitTip.setTextColor(Color.parseColor("#999999"));
                    binding.arrivalAmount.setText("到账金额0元（" + withdrawalInfo.getChargeText() + "）");
                    binding.withdrawButton.setEnabled(false);
                }
            }
        });


        // throttleFirst drops further taps for 800 ms after one goes through, so a quick double
        // tap sends one getWithdrawalInfo request, not two.
        RxView.clicks(binding.withdrawButton)
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(click -> initComponent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendUmengEventSimple("event_livemymoneyprofit_finish");
    }

    @Subscribe
    public void onEvent(FinishWithdrawalEvent event) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skipped before the first load, as the watcher that clearing runs checks nothing until
        // withdrawalInfo is there.
        if (withdrawalInfo != null) {
            binding.amountInput.setText("");
        }

        // Runs on every resume, so bankCardState and the limits are fetched again after coming
        // back from other screens such as card binding.
        loadWithdrawalInfo();
    }
}
