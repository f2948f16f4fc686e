/*
 * Shows the user's balance and, when the server sets the cash flag, an extra expert-income row,
 * reloading both on every resume. The withdraw button is visible only when the launching intent's
 * "type" extra is "1". Its click goes through a verification step, and onAuthSuccess opens the
 * withdrawal screen. pendingAction is what links that click to the callback. The exchange button
 * opens the bean-exchange screen, or the login screen when the user is not logged in.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.switter.fk.R;
import com.sylevo.caibo.data.ActivityCashincomeBinding;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.GetAuthenticationData;
import com.sylevo.cp365.caibodata.PubMsgData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CashIncomeActivity extends BaseActivity {

	ActivityCashincomeBinding binding;

	String type;
	/**
	 * -1 means no action is waiting, and 1 means a withdrawal is waiting on verification.
	 */
	byte pendingAction = -1;

	
	
	private void initComponent() {
		// Defaults to "0", which keeps the withdraw button hidden.
		type = getIntent().getExtras().getString("type", "0");
	}
	
	private void loadBalance() {
		// The request runs on the IO thread and its result arrives on the main thread;
		// bindToLifecycle stops delivery once the activity's lifecycle ends.
		apiService.sendChannelEvent(getUserName2())
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.compose(this.<PubMsgData>bindToLifecycle())
		.subscribe(new Consumer<PubMsgData>() {
			@Override
			public void accept(PubMsgData data) {
				// Only code "0000" updates the views, and any other code leaves the earlier values
				// on screen. Errors go to ErrorToastConsumer.
				if (data != null && data.getCode().equals("0000")) {
					binding.balance.setText(data.getData().getMy_balances());
					// A has_cash value of "1" shows the expert row with the amount followed by the
					// yuan sign, and any other value hides the row.
					if(data.getData().getHas_cash().equals("1")){
						binding.expertBalance.setText(data.getData().getMy_income_e() + "元");
						binding.expertIncome.setVisibility(View.VISIBLE);
					}else{
						binding.expertIncome.setVisibility(View.GONE);
					}
				}
			}
		}, new ErrorToastConsumer(this));
	}
	
	
	@Override
	protected void onAuthSuccess(GetAuthenticationData data) {
		super.onAuthSuccess(data);
		// Only action 1 opens a screen, and pendingAction is not reset here.
		switch (pendingAction) {
		case 1:
			Intent intent = new Intent(this, LiveWithdrawalActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_cashincome);
		initComponent();
		binding.pullCash.setVisibility("1".equals(type)?View.VISIBLE:View.GONE);
		binding.pullCash.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pendingAction = 1;
				// The action is recorded first so that onAuthSuccess knows which screen to open.
				verifyAndProceed(pendingAction, true);
			}
		});
		binding.exchange.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!isLoggedIn()) {
					startActivity(new Intent(v.getContext(),LoginActivity.class));
					return;
				}
				
				startActivity(new Intent(v.getContext(), LiveChangeBeanActivity.class));

			}
		});
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume shows an updated balance after the user comes back from the
		// withdrawal or exchange screens.
		loadBalance();
	}
}
