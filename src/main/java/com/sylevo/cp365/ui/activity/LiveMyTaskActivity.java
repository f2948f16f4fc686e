/*
 * Shows the live tasks returned by the server: task T001 leads to completing profile info, and
 * task T002 leads to recharging. loadTasks runs on every resume; it shows each task found, sets
 * its button label and background from the status, and records in task1Claimable and
 * task2Rechargeable whether a tap should act. The layout click handlers read those flags. For T001
 * the handler fetches live user info and opens CompleteInforActivity with it, and for T002 it
 * opens the recharge screen.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.switter.fk.R;
import com.sylevo.caibo.data.LiveMyTaskBinding;
import com.sylevo.cp365.caibodata.LiveTaskBean;
import com.sylevo.cp365.caibodata.LiveUserInfo;
import com.sylevo.cp365.api.ErrorToastConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LiveMyTaskActivity extends BaseActivity {

    LiveMyTaskBinding binding;

    /**
     * Both flags start false, so taps before the first load, or on tasks missing from the
     * response, do nothing.
     */
    private boolean task1Claimable;
    private boolean task2Rechargeable;


    private void loadTasks(){

        ApiClient.getLiveTasks(getUserName2())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LiveMyTaskActivity.this.<LiveTaskBean>bindToLifecycle())
                .subscribe(new Consumer<LiveTaskBean>() {
                    @Override
                    public void accept(LiveTaskBean liveTaskBean) throws Exception {
                        if (liveTaskBean != null && "0000".equals(liveTaskBean.getCode())) {

                            // Codes other than "T001" and "T002" are skipped. A layout is only
                            // made visible when its code appears in the response.
                            for(LiveTaskBean.DataBean bean:liveTaskBean.getData()){

                                if ("T001".equals(bean.getCode())){
                                    binding.task1Layout.setVisibility(View.VISIBLE);
                                    binding.task1Title.setText(bean.getTitle());
                                    binding.task1Intro.setText(bean.getIntroduction());
                                    // Status "1" means claimed: the button is styled as off and
                                    // the flag is cleared.
                                    if ("1".equals(bean.getStatus())){//1: 已领取
                                        task1Claimable = false;
                                        binding.task1Button.setText("已领取");
                                        binding.task1Button.setBackgroundResource(R.drawable.bg_live_mission_off);
                                    }else{
                                        task1Claimable = true;
                                        binding.task1Button.setText("上传领取");
                                        binding.task1Button.setBackgroundResource(R.drawable.bg_live_mission_on);
                                    }
                                }else if ("T002".equals(bean.getCode())){
                                    binding.task2Layout.setVisibility(View.VISIBLE);
                                    binding.task2Title.setText(bean.getTitle());
                                    binding.task2Intro.setText(bean.getIntroduction());
                                    // Same status rule as for T001: only "1" marks the task as
                                    // done and disables the tap.
                                    if ("1".equals(bean.getStatus())){//1: 已领取
                                        task2Rechargeable = false;
                                        binding.task2Button.setText("已领取");
                                        binding.task2Button.setBackgroundResource(R.drawable.bg_live_mission_off);
                                    }else{
                                        task2Rechargeable = true;
                                        binding.task2Button.setText("充值领取");
                                        binding.task2Button.setBackgroundResource(R.drawable.bg_live_mission_on);
                                    }
                                }
                            }
                        }
                    }
                }, new ErrorToastConsumer(this));

    }


    public void initComponent() {
        // The profile screen is seeded with the current signature, sex and head from the server.
        // If the code is not "0000", nothing opens.
        ApiClient.getLiveUserInfo(getUserName2(), getNickName2())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<LiveUserInfo>bindToLifecycle())
                .subscribe(new Consumer<LiveUserInfo>() {
                    @Override
                    public void accept(LiveUserInfo gsonObject) throws Exception {
                        if (gsonObject != null && "0000".equals(gsonObject.getCode())) {
                            Intent intent = CompleteInforActivity.newIntent(LiveMyTaskActivity.this,
                                    gsonObject.getData().getSignature(),
                                    gsonObject.getData().getSex(),
                                    gsonObject.getData().getHead());
                            startActivity(intent);
                        }
                    }
                }, new ErrorToastConsumer());


    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_my_task);
        setTitle("我的任务");


        // Fake bold draws synthetic bold on the title paint, whatever font the layout sets.
        binding.task1Title.getPaint().setFakeBoldText(true);
        binding.task2Title.getPaint().setFakeBoldText(true);


        binding.task1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while T001 was last loaded with a status other than "1".
                if (task1Claimable)
                    initComponent();
            }
        });


        binding.task2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (task2Rechargeable) {
                    sendUmengEventSimple("event_mytask_recharge");
                    startActivity(LiveMyRechargeActivity.newIntent(view.getContext()));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendUmengEventSimple("event_mytask_close");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume lets a task done on the profile or recharge screen show as claimed
        // when the user comes back.
        loadTasks();
    }
}
