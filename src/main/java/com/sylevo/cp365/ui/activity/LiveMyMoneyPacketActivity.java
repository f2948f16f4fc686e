/*
 * Wallet screen that shows gold and RMB balances and links to recharge, profit and a game page.
 * onResume fetches the balances and the real-name flag again on each visit. The recharge click
 * reads that flag, so it uses the value from the last successful reply, which is false before any
 * reply. When the flag is set and the current account is not authenticated, initComponent shows a
 * dialog that leads to RealNameCompleteActivity instead of recharging.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.data.ActivityLiveMyMoneyPacketBinding;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.util.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LiveMyMoneyPacketActivity extends BaseActivity{
    ActivityLiveMyMoneyPacketBinding binding;
    /**
     * Set only by loadRealNameStatus; a failed request leaves the previous value in place.
     */
    private boolean realNameRequired = false;

    /**
     * Builds and shows the verification prompt; confirm starts RealNameCompleteActivity and closes
     * this screen, while cancel only closes the dialog.
     */
    private void initComponent(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.profit_realname_content);
        builder.setPositiveButton(CommonUtils.getStringById(R.string.common_confirm), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(LiveMyMoneyPacketActivity.this,RealNameCompleteActivity.class));
                        finish();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(CommonUtils.getStringById(R.string.common_cancle), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
    /**
     * Starts the screen with an empty extras bundle; nothing is read from it.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, LiveMyMoneyPacketActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityLiveMyMoneyPacketBinding) DataBindingUtil.setContentView(this,
                R.layout.activity_live_mymoney_packet);
        findViewById(R.id.title_line).setVisibility(View.GONE);
        setTitle(CommonUtils.getStringById(R.string.package_title));
        binding.rechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUmengEventSimple("event_livemymoneypacket_money");
                // Reads authentication from the app's current account at click time, not from the
                // server reply.
                boolean isAuthentication = CaiboApp.getInstance().getCurrentAccount().isAuthentication();
                if (realNameRequired && !isAuthentication) {
                    initComponent();
                } else {
                    startActivity(LiveMyRechargeActivity.newIntent(v.getContext()));
                }
            }
        });

        binding.profitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUmengEventSimple("event_livemymoneypacket_profit");
                LiveMyMoneyProfitActivity.start(LiveMyMoneyPacketActivity.this);
            }
        });

        binding.gameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "2" picks the game entry that getCommonGame returns.
                showForceLogoutDialog("2");
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        loadMoneyInfo();
        loadRealNameStatus();
    }

    /**
     * Asks getCommonGame for a page of the given type and opens its URL and title in
     * CustomWebActivity on "0000"; other codes do nothing.
     */
    private void showForceLogoutDialog( String type) {
        apiService.getCommonGame(getUserId2(),getUserName2(),type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(game -> {
                    if (game != null && "0000".equals(game.getCode())) {
                        startActivity(new Intent(CustomWebActivity.createWebIntent(this,game.getUrl(),game.getTitle())));
                    }},new ErrorToastConsumer(LiveMyMoneyPacketActivity.this));
    }

    /**
     * A reply with data "1" makes recharge require verification; any other data on "0000" clears
     * the requirement.
     */
    private void loadRealNameStatus() {
        apiService.getIsFLAuthentication(getUserName2(), "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(data -> {
                    if (data != null && "0000".equals(data.getCode())) {
                        if (data.getData().equals("1")) {
                            realNameRequired = true;
                        } else {
                            realNameRequired = false;
                        }
                    }
                }, new ErrorToastConsumer(LiveMyMoneyPacketActivity.this));
    }

    /**
     * Writes each balance followed by its unit string; a non-"0000" reply keeps the text already
     * shown.
     */
    private void loadMoneyInfo() {
        apiService.getGoldenMoney(getUserName2())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(money -> {
                    if (money != null && "0000".equals(money.getCode())) {
                        binding.goldAmountText.setText(money.getData().getGold_amount() + " " + CommonUtils.getStringById(R.string.app_bean));
                        binding.rmbAmountText.setText(money.getData().getRMB() + " " + CommonUtils.getStringById(R.string.app_money_unit));
                    }
                }, new ErrorToastConsumer(LiveMyMoneyPacketActivity.this));
    }
}
