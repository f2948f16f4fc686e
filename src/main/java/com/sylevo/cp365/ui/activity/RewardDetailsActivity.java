/*
 * Shows the details of one gold-flow entry passed in the intent. onCreate reads the entry and
 * shows its after-amount. initComponent then builds a RewardDetail from the entry if it has no
 * order id, or fetches one from the server if it does. Either way the result goes into the data
 * binding, and showDetail formats the amount and hides the order section when there is no order
 * id.
 */
package com.sylevo.cp365.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.caibo.data.RewardDetailsBinding;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.GoldFlow;
import com.sylevo.cp365.caibodata.RewardDetail;
import com.sylevo.cp365.util.CommonUtils;
import com.windo.common.util.DisplayHelper;
import com.youle.corelib.util.DensityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RewardDetailsActivity extends BaseActivity {
    GoldFlow.IntegralListBean integralItem;
    RewardDetailsBinding binding;
    RewardDetail detail;

    /**
     * Must run after binding and integralItem are set in onCreate.
     */
    private void initComponent() {
        if (integralItem == null || TextUtils.isEmpty(integralItem.getOrder_id())) {
            // Code, message and order id are left empty here, so showDetail always hides the order
            // layout on this path.
            detail = new RewardDetail(
                    "",
                    "",
                    "",
                    integralItem.getGoal_amount(),
                    integralItem.getCreate_time(),
                    integralItem.getOpt_type3_info(),
                    integralItem.getRemark()
            );
            binding.setDetail(detail);
            showDetail();
        } else {
            requestDetail();
        }
    }

    private void requestDetail() {
        // The request runs on an IO thread and its result is handled on the main thread.
        // bindToLifecycle ends the subscription with the activity, so the callback won't touch the
        // views after they are gone.
        ApiClient.getRewardDetail(integralItem.getOrder_id(), getUserName2())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<RewardDetail>() {
                    @Override
                    public void accept(RewardDetail data) throws Exception {
                        // Only code "0000" fills the screen; any other code leaves it unfilled
                        // and shows the server's message.
                        if (data != null && "0000".equals(data.getCode())) {
                            // The server path fills the type field from opt_type2_info, while the
                            // local path uses opt_type3_info.
                            detail = new RewardDetail(
                                    data.getCode(),
                                    data.getMessage(),
                                    data.getOrder_id(),
                                    data.getGoal_amount(),
                                    data.getCreate_time(),
                                    data.getOpt_type2_info(),
                                    data.getRemark()
                            );
                            binding.setDetail(detail);
                            showDetail();
                        } else if (data != null) {
                            showToast(data.getMessage());
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    private void showDetail() {
        TextView tv_money_title = (TextView) findViewById(R.id.tv_money_title);
        // Reads detail, so this must only be called after detail has been assigned.
        String text = detail.getGoal_amount();
        if (!TextUtils.isEmpty(text)) {
            if (text.contains("金豆") && text.length() > 2) {
                // Style the number and its two-character unit separately
                DisplayHelper helper = new DisplayHelper();
                // For "120金豆" (length 5) this keeps "120", shown at 30dp. The unit shown comes
                // from the app_bean resource, not from the dropped characters.
                String amount = text.substring(0, text.length() - 2);
                amount = helper.coloredText("#4BA6FF", DensityUtil.dp2px(30), amount);
                String unit = CommonUtils.getStringById(R.string.app_bean);
                unit = helper.coloredText("#4BA6FF", DensityUtil.dp2px(14), unit);
                tv_money_title.setText(helper.fromHtml(amount + unit));
            } else {
                tv_money_title.setText(text);
            }
        }
        if (TextUtils.isEmpty(detail.getOrder_id())) {
            binding.orderLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rewarddetails);
        setTitle(CommonUtils.getStringById(R.string.rewarddetails_title));
        // The caller must put a serializable IntegralListBean under the key "goldflow".
        integralItem = (GoldFlow.IntegralListBean) getIntent().getExtras().getSerializable("goldflow");
        // The after-amount is set straight on its view, not through detail, so both paths show the
        // value from the list entry.
        binding.afterAmountText.setText(integralItem.getAfter_amount());
        initComponent();
    }
}
