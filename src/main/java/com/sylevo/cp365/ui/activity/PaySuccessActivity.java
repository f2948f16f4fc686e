/*
 * Shows the result of a completed purchase of draw entries: the round and product, how many
 * entries were bought with that number in red, and how many more entries are needed before the
 * draw. createIntent packs six strings under keys that onCreate reads back with empty defaults, so
 * the key names must match in both places. Three click targets open the entry numbers for this
 * round, the record list, and a new purchase.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.switter.fk.R;

/**
 * 支付成功
 *
 */
public class PaySuccessActivity extends BaseActivity {
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    String issue = "";
    String productNum = "";
    String title = "";
    String subtitle = "";
    String count = "";
    String surplusCount = "";

    /**
     * onCreate reads each value back with "" as the default, which also covers values passed as
     * null.
     */
    public static Intent createIntent(Context context, String productNum, String issue, String title, String subtitle, String count, String surplusCount) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("productNum", productNum);
        bundle.putString("issue", issue);
        bundle.putString("title", title);
        bundle.putString("subtitle", subtitle);
        bundle.putString("count", count);
        bundle.putString("surplusCount", surplusCount);
        intent.putExtras(bundle);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paysuccess);
        // Binding must follow setContentView so the views exist, and must come before
        // initComponent, which writes to them.
        ButterKnife.bind(this);
        setTitle("支付结果");
        productNum = getIntent().getExtras().getString("productNum", "");
        issue = getIntent().getExtras().getString("issue", "");
        title = getIntent().getExtras().getString("title", "");
        subtitle = getIntent().getExtras().getString("subtitle", "");
        count = getIntent().getExtras().getString("count", "");
        surplusCount = getIntent().getExtras().getString("surplusCount", "");
        initComponent();
    }

    private void initComponent() {
        mTvTitle.setText("参与商品:第" + issue + "期 "+title+subtitle);
        String tempCount = "您夺宝了" + count + "次";
        SpannableStringBuilder builder = new SpannableStringBuilder(tempCount);
        // The span covers exactly the count characters after the fixed prefix. With count "3" the
        // text is 您夺宝了3次, and index 4 up to the exclusive end 5 turns red.
        builder.setSpan(new ForegroundColorSpan(Color.RED), "您夺宝了".length(), "您夺宝了".length()+count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvCount.setText(builder);
        String tempTips="";
        // An empty surplusCount leaves the tips blank, "0" says the draw happens now, and any
        // other value is shown as the number of entries still needed.
        if (!TextUtils.isEmpty(surplusCount)){
            if (surplusCount.equals("0")){
                tempTips="您已成功参与夺宝，即刻开奖";
            }else {
                tempTips="您已成功参与夺宝，还剩"+surplusCount+"人次即可开奖";
            }
        }
        mTvTips.setText(tempTips);
    }

    @OnClick(R.id.tv_number)
    public void goToTeasureNumber(View view){
        // surplusCount is not passed on; the other five values go to the entry-number screen.
        startActivity(TreasureNumberActivity.createIntent(this,issue,productNum,title,subtitle,count));
    }
    @OnClick(R.id.btn_treasure_record)
    public void goToTreasureRecord(View view){
        startActivity(new Intent(this, TreasureRecordActivity.class));
    }

    @OnClick(R.id.btn_treasure_continue)
    public void goToContinue(View view){
        startActivity(new Intent(this, TreasureNewActivity.class));
    }

}
