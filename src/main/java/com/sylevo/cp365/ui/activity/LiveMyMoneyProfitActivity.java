/*
 * Shows the user's profit balance, turns the exchange and withdraw buttons on or off, and routes a
 * withdraw tap through password and real-name checks before the withdrawal screen opens. Each
 * onResume reloads the balance and asks the server whether withdrawing is switched on, so the
 * screen is fresh every time it returns to the front. A throttled withdraw tap runs initComponent,
 * which may call checkRealNameAndOpen, and these lead either to a setup screen or to
 * LiveWithdrawalActivity. The last loaded balance string is kept in rmbBalance so that the
 * exchange tap can pass it on.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;
import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.data.LiveMyMoneyProfitBinding;
import com.sylevo.cp365.beans.RefreshMoneyEvent;
import com.sylevo.cp365.caibodata.GoldenMoney;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.api.ErrorToastHandler;
import com.sylevo.cp365.util.NumberUtils;
import com.sylevo.cp365.util.CommonUtils;
import com.windo.common.text.HtmlSpanBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import com.youle.corelib.util.DensityUtil;

public class LiveMyMoneyProfitActivity extends BaseActivity {

    LiveMyMoneyProfitBinding binding;
    /**
     * Builds the styled balance text in loadBalance.
     */
    private HtmlSpanBuilder loadingDialog2;
    /**
     * Stays "" until a balance loads, so an exchange tap before then passes "0".
     */
    private String rmbBalance="";

    private void initComponent() {
        // A secret status of "1" leads on to withdrawing, through checkRealNameAndOpen when the
        // cached account is not yet authenticated. Any other status opens SetupSecretActivity in
        // mode 0. A code other than "0000" only shows the server message.
        apiService.querySecretStatus(this, getUserName2(), data -> {
            if ("0000".equalsIgnoreCase(data.getCode())) {
                if ("1".equalsIgnoreCase(data.getData())){
                    if (CaiboApp.getInstance().getCurrentAccount().isAuthentication()){
                        LiveWithdrawalActivity.start(this);
                    }else{
                        checkRealNameAndOpen();
                    }

                }else{
                    SetupSecretActivity.start(LiveMyMoneyProfitActivity.this, 0, "");
                }
            }else{
                showToast(data.getMessage());
            }
        }, new ErrorToastHandler());
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, LiveMyMoneyProfitActivity.class);
        // The extras Bundle is empty, so the screen needs no arguments.
        intent.putExtras(new Bundle());
        context.startActivity(intent);
    }


    private void checkRealNameAndOpen() {
        //先查询是否实名认证
        apiService.queryRealNameStatus(getUserName2(),"1").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(myWalletIsFLAuthenticationData -> {
                    // A null result or a code other than "0000" does nothing, with no toast.
                    if (myWalletIsFLAuthenticationData != null && "0000".equals(myWalletIsFLAuthenticationData.getCode())) {
                        // Data "1" opens a confirm dialog whose button index 1 leads to
                        // RealNameCompleteActivity. Any other value goes straight to withdrawal.
                        if (myWalletIsFLAuthenticationData.getData().equals("1")) {
                            showConfirmDialog(getString(R.string.profit_realname_content), CommonUtils.getStringById(R.string.common_tips), i -> {
                                if (i == 1) {
                                    startActivity(new Intent(this, RealNameCompleteActivity.class));
                                }
                            });
                        } else {
                            LiveWithdrawalActivity.start(LiveMyMoneyProfitActivity.this);
                        }
                    }
                }, new ErrorToastConsumer(this));

    }

    private void loadBalance() {

        // Posted before the request so that other subscribers refresh their money views too.
        EventBus.getDefault().post(new RefreshMoneyEvent());

        apiService.getGoldenMoney(getUserName2())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LiveMyMoneyProfitActivity.this.<GoldenMoney>bindToLifecycle())
                .subscribe(new Consumer<GoldenMoney>() {
                    @Override
                    public void accept(GoldenMoney goldenMoney) throws Exception {
                        if (goldenMoney != null && "0000".equals(goldenMoney.getCode())) {

                            // Two spans in the same colour: the formatted amount at 30dp and the
                            // currency unit at 15dp.
                            binding.profitMoney.setText(loadingDialog2.fromHtml(loadingDialog2.formatText("#0382ff", DensityUtil.dip2px(30),CommonUtils.formatNumber(goldenMoney.getData().getRMB())) + loadingDialog2.formatText("#0382ff", DensityUtil.dip2px(15), CommonUtils.getStringById(R.string.app_money_unit))));
                            // Kept as the raw server string; the exchange tap converts it to a
                            // number later.
                            rmbBalance = goldenMoney.getData().getRMB();

                            // A string that cannot be parsed falls back to 0.0 and disables both
                            // buttons. For example, "12.5" enables them, while "" or "0" disables
                            // them.
                            if(NumberUtils.parseDouble(goldenMoney.getData().getRMB(),0.0)>0){//余额大于0
                                binding.profitExchange.setEnabled(true);
                                // The exchange text colour is only set here; the disabled branch
                                // leaves it as it was.
                                binding.profitExchange.setTextColor(Color.parseColor("#0382ff"));

                                binding.profitWithdraw.setEnabled(true);
                            }else{
                                binding.profitExchange.setEnabled(false);
                                binding.profitWithdraw.setEnabled(false);
                            }

                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    private void loadWithdrawalVisibility(){

        // Hidden before the request, so the button shows only when the switch reply is "1". The
        // reply code is not checked, and an error leaves the button hidden because the error
        // handler does nothing.
        binding.profitWithdraw.setVisibility(View.GONE);
        apiService.queryWithdrawalSwitch(this, getUserName2(), data -> {
            if ("1".equalsIgnoreCase(data.getData())){
                binding.profitWithdraw.setVisibility(View.VISIBLE);
            }
        }, error -> {
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_mymoney_profit);
        setTitle(CommonUtils.getStringById(R.string.profit_title));

        loadingDialog2 = new HtmlSpanBuilder();


        binding.profitDetail.setOnClickListener(view -> {
            sendUmengEventSimple("event_livemymoneyprofit_detail");
            startActivity(BrickFlowActivity.newIntent(view.getContext(), "0"));
        });

        binding.profitExchange.setOnClickListener(view -> {
            // The cast truncates the balance, so "12.9" is passed as "12".
            LiveChangeBeanActivity.start(LiveMyMoneyProfitActivity.this, String.valueOf((int)NumberUtils.parseDouble(rmbBalance,0.0)));
        });

        binding.profitRule.setOnClickListener(view -> {
            String url = com.sylevo.cp365.api.CaiboApi.server() + "xieyi/anew.shtml?name=";
            // The language preference defaults to "cn" when unset, so the page suffix is "Ch"
            // unless another language is stored, in which case it is "En".
            url = "cn".equalsIgnoreCase(PreferenceUtil.getString(LiveMyMoneyProfitActivity.this, "key_language", "cn")) ? url + "Ch" : url + "En";
            startActivity(new Intent(CustomWebActivity.createWebIntent(LiveMyMoneyProfitActivity.this, url, CommonUtils.getStringById(R.string.profit_exchange_rule))));
        });



        // throttleFirst drops repeat taps within 800 ms, so a double tap cannot start two
        // secret-status requests.
        RxView.clicks(binding.profitWithdraw).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(click -> {
            initComponent();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendUmengEventSimple("event_livemymoneyprofit_finish");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads run here rather than in onCreate, so coming back from withdrawal or exchange
        // shows the new balance and switch state.
        loadBalance();
        loadWithdrawalVisibility();
    }
}
