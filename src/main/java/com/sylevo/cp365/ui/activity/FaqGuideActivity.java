/*
 * Shows a FAQ screen whose four text rows are filled from a server response. On create it requests
 * sport guess info on an IO thread and handles the answer on the main thread. The comma-separated
 * code string of the first data entry decides, position by position, which label each row shows
 * and which FAQ page it opens in CustomWebActivity. Each page address is CaiboApi.server() plus a
 * fixed path. Request failures go to ErrorToastConsumer, and rows that no code reaches keep the
 * visibility the layout gives them.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindViews;

import com.switter.fk.R;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.SportGuessInfoData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 常见问题
 */

public class FaqGuideActivity extends BaseActivity {


    /**
     * Filled by FaqGuideActivity_ViewBinding in the order tv_1 to tv_4, so index i of the server
     * code list drives the row at the same index.
     */
    @BindViews({R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4})
    List<TextView> views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqguide);
        setTitle("常见问题");
        initComponent();

    }

    private void initComponent() {
        // subscribeOn keeps the request off the main thread, and observeOn delivers the result to
        // the main thread so setText and setVisibility run there.
        apiService.getSportGuessInfo().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<SportGuessInfoData>() {
            @Override
            public void accept(SportGuessInfoData sportGuessInfoData) throws Exception {
                if (sportGuessInfoData == null) {
                    return;
                }
                // Only code "0000" counts as success; any other code leaves every row as the
                // layout defined it.
                if (!sportGuessInfoData.getCode().equals("0000"))
                    return;
                if (sportGuessInfoData.getData().size() > 0) {
                    SportGuessInfoData.GuessInfoBean bean = sportGuessInfoData.getData().get(0);
                    // Example: a code of "1,3" gives row 0 the label 足球竞猜, which opens
                    // faq_zqyx.html, and row 1 the label 金豆赛马, which opens faq_smc.html; rows 2
                    // and 3 are left alone.
                    String[] list = bean.getCode().split(",");
                    for (int i = 0; i < list.length; i++) {
                        // The row is made visible before the switch, so a value other than "1" to
                        // "4" still shows the row but keeps the layout's text and has no click
                        // listener.
                        views.get(i).setVisibility(View.VISIBLE);
                        switch (list[i]) {
                            case "1":
                                views.get(i).setText("足球竞猜");
                                views.get(i).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The page address is built when the row is clicked, not
                                        // when the list is loaded.
                                        Intent intent = CustomWebActivity.createWebIntent(FaqGuideActivity.this, com.sylevo.cp365.api.CaiboApi.server() + "files/faq_zqyx.html", "常见问题");
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case "2":
                                views.get(i).setText("快乐夺宝");
                                views.get(i).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(CustomWebActivity.createWebIntent(FaqGuideActivity.this, com.sylevo.cp365.api.CaiboApi.server() + "files/faq_dbcjwt.html", "常见问题"));
                                    }
                                });
                                break;
                            case "3":
                                views.get(i).setText("金豆赛马");
                                views.get(i).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = CustomWebActivity.createWebIntent(FaqGuideActivity.this, com.sylevo.cp365.api.CaiboApi.server() + "files/faq_smc.html", "常见问题");
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case "4":
                                views.get(i).setText("步步为赢");
                                views.get(i).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                                break;
                        }

                    }
                }
            }
        }, new ErrorToastConsumer(FaqGuideActivity.this));
    }
}
