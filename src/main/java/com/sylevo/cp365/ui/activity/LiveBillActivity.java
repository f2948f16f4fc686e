/*
 * Loads the current user's live-stream bill and shows it in three text views: the number of gifts
 * received, the gift gold sum and the bet amount. The request is built once in onCreate through
 * initComponent. It runs on an IO thread, is delivered on the main thread and is composed with
 * bindToLifecycle. A response with code "0000" fills the views. Any other code shows the server
 * message as a toast if there is one, and request errors go to ErrorToastConsumer.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.switter.fk.R;
import com.sylevo.cp365.caibodata.LiveBillData;
import com.sylevo.cp365.api.ErrorToastConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 直播账单
 */

public class LiveBillActivity extends BaseActivity {

    @BindView(R.id.tv_gift_num)
    TextView tvGiftNum;
    @BindView(R.id.tv_gift_gold_num)
    TextView tvGiftGoldNum;
    @BindView(R.id.tv_bet_gold_num)
    TextView tvBetGoldNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_bill);
        setTitle("");
        // Called after setContentView, so the request is only started once the layout holding the
        // three views is in place.
        initComponent();

    }

    private void initComponent() {

        // getUserName2() selects whose bill is fetched; the chain below moves work off the main
        // thread and brings the result back to it for view updates.
        apiService.getLiveBill(getUserName2())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<LiveBillData>bindToLifecycle()).subscribe(new Consumer<LiveBillData>() {
            @Override
            public void accept(LiveBillData data) throws Exception {
                // Only the exact string "0000" counts as success; every other code takes the toast
                // branch.
                if (data != null && data.getCode().equals("0000")) {
                    // The gift count is embedded in a label, while the sum and amount below are
                    // shown as raw strings.
                    tvGiftNum.setText("收到礼物（" + data.getData().getCount() + "个）");
                    tvGiftGoldNum.setText(data.getData().getSum());
                    tvBetGoldNum.setText(data.getData().getAmount());

                } else {
                    if (!TextUtils.isEmpty(data.getMessage()))
                        showToast(data.getMessage());
                }
            }
        }, new ErrorToastConsumer(this) {
            @Override
            public void accept(Throwable e) {
                super.accept(e);
            }
        });
    }
}
