/*
 * Exchanges up to a given amount for beans. The caller passes that amount as the "count" extra,
 * which prefills the input and caps what may be entered. A TextWatcher strips leading zeros,
 * compares the entry with the cap and previews entry times ratio; it enables the exchange button
 * only for a positive amount within the cap once a ratio is known. The ratio is fetched after the
 * watcher is attached. On success the input text is set to itself so the watcher recomputes with
 * the new ratio. Exchange sends the trimmed input and the ratio, and a "0000" reply toasts and
 * finishes the activity.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.switter.fk.R;
import com.sylevo.caibo.data.ChangeBeanLayoutBinding;
import com.sylevo.cp365.api.ErrorToastHandler;
import com.sylevo.cp365.util.NumberUtils;
import com.sylevo.cp365.util.CommonUtils;

public class LiveChangeBeanActivity extends BaseActivity {

    private ChangeBeanLayoutBinding binding;
    /**
     * The upper bound for the input; afterTextChanged disables the button when the entry exceeds
     * it.
     */
    private String countText;//显示的豆子数量
    /**
     * -1 means no ratio has been loaded yet; every check uses beanRatio > -1, so a loaded ratio of
     * 0 still counts as available.
     */
    private double beanRatio = -1;//兑换比例

    private void initComponent() {
        //兑换比例接口
        apiService.getMoneyChangeRatio(this,
                data -> {
                    if ("0000".equalsIgnoreCase(data.getCode())) {
                        // Passing -1.0 as the fallback keeps the not-loaded state when the server
                        // value cannot be used.
                        beanRatio = NumberUtils.parseDouble(data.getData().getJindouRatio(), -1.0);
                        if (beanRatio > -1) {
                            // Re-setting the same text fires the TextWatcher, so the preview and
                            // button state are recomputed now that the ratio exists.
                            binding.countInput.setText(binding.countInput.getText().toString());
                            binding.countInput.setSelection(binding.countInput.getText().toString().length());
                        }
                    } else {
                        showToast(data.getMessage());
                    }
                }, new ErrorToastHandler());
    }

    /**
     * The count is passed as a string under "count", the key onCreate reads back.
     */
    public static void start(Context context, String count) {
        Intent intent = new Intent(context, LiveChangeBeanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("count", count);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Only "0000" closes the screen; otherwise the server message is toasted and the user can
     * retry.
     */
    private void onExchangeResult(String code, String msg) {
        if ("0000".equals(code)) {
            showToast("兑换成功");
            finish();
        } else {
            showToast(msg);
        }
    }

    private void exchange() {
        sendUmengEventSimple("change_bean");
        //兑换豆豆接口
        apiService.exchangeBean(this, getUserName2(), binding.countInput.getText().toString().trim(), String.valueOf(beanRatio),
                data -> {
                    onExchangeResult(data.getCode(), data.getMessage());
                }, e -> showToast("兑换失败，请重试"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_bean);
        setTitle(CommonUtils.getStringById(R.string.trade_coins_title));
        if (getIntent() != null && getIntent().getExtras() != null) {
            countText = getIntent().getExtras().getString("count");
            // The text is set before the watcher is attached, so the watcher does not run for it.
            // This is why the button state is set explicitly below.
            binding.countInput.setText(countText);
            binding.countInput.setSelection(countText.length());
            if (beanRatio > -1 && NumberUtils.parseDouble(countText, 0.0) > 0) {
                binding.exchangeButton.setEnabled(true);
            }
        }

        //输入框监听  正确输入时触发gold换算
        binding.countInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removing one zero calls setText again, which re-enters this watcher, so "007"
                // becomes "07" and then "7"; a lone "0" becomes empty and disables the button.
                if (s.toString().startsWith("0")) {
                    binding.countInput.setText(s.subSequence(1, s.length()));
                    binding.countInput.setSelection(binding.countInput.getText().toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //edit有值
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    // Passing 0.0 as the fallback makes the entry count as zero when it cannot be
                    // parsed, which leads to the disabled branch.
                    double gold = NumberUtils.parseDouble(editable.toString().trim(), 0.0);
                    //输入的数量大于当前的豆子显示的数量
                    if (gold > NumberUtils.parseDouble(countText, 0.0)) {
                        // Over the cap, the hint turns red and exchange is blocked regardless of
                        // the ratio.
                        binding.tradeHintText.setText(R.string.trade_coins_notenough);
                        binding.tradeHintText.setTextColor(Color.parseColor("#f95133"));
                        binding.exchangeButton.setEnabled(false);
                    } else {
                        //兑换比例不为空 输入的值不为0
                        if (beanRatio > -1 && gold > 0) {
                            // The preview is the double product concatenated as text, e.g. entry
                            // 10 with ratio 2.5 shows "25.0" between the two labels.
                            binding.tradeHintText.setText(CommonUtils.getStringById(R.string.trade_coins_trade) + (gold * beanRatio) + CommonUtils.getStringById(R.string.trade_coins_unit));
                            binding.tradeHintText.setTextColor(Color.parseColor("#666666"));
                            binding.exchangeButton.setEnabled(true);
                        } else//兑换比例为空或输入的值为0
                        {
                            binding.tradeHintText.setTextColor(Color.parseColor("#666666"));
                            binding.tradeHintText.setText(CommonUtils.getStringById(R.string.trade_coins_trade) + "0" + CommonUtils.getStringById(R.string.trade_coins_unit));
                            binding.exchangeButton.setEnabled(false);
                        }
                    }
                } else//edit无值
                {
                    // Empty input shows a zero preview and disables exchange.
                    binding.tradeHintText.setTextColor(Color.parseColor("#666666"));
                    binding.tradeHintText.setText(CommonUtils.getStringById(R.string.trade_coins_trade) + "0" + CommonUtils.getStringById(R.string.trade_coins_unit));
                    binding.exchangeButton.setEnabled(false);
                }
            }
        });

        binding.exchangeButton.setOnClickListener(
                view -> exchange());

        // Runs after the watcher is attached, so the text reset done when the ratio arrives
        // reaches the watcher.
        initComponent();
    }
}
