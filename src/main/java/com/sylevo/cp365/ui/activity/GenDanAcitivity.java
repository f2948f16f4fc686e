package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.switter.fk.R;

import java.util.List;

/**
 * Starting a follow-bet plan: the user picks the commission (0 to 10 % of the followers' winnings),
 * whether the plan is public at once or after the deadline, and agrees to the follow-bet terms;
 * "next" hands the choice back to the screen that asked for it (extras "rate" and "publicType":
 * "1" public at once, "2" public after the deadline).
 */
public class GenDanAcitivity extends BaseActivity {

    ImageView gou;
    TextView tv_trate;
    TextView tvTips;
    List<TextView> rateList;

    private int rate;
    private String publicType;
    private boolean agreed = true;

    public static Intent newIntent(Context context) {
        return new Intent(context, GenDanAcitivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gendan);
        setTitle(getString(R.string.gendan_title));
        setRate(rateList.get(0));
        setFull();
    }

    public void goToProtocl(View view) {
        showMessageDialog(getString(R.string.gendan_protocol), getString(R.string.gendan_protocol_title));
    }

    public void shifou(View view) {
        agreed = !agreed;
        gou.setImageResource(agreed ? R.drawable.ic_gendan_agree : R.drawable.ic_gendan_disagree);
    }

    public void setFull() {
        publicType = "1";
        tvTips.setText(R.string.gendan_full_public_tip);
    }

    public void setHalf() {
        publicType = "2";
        tvTips.setText(R.string.gendan_half_public_tip);
    }

    public void setRate(TextView rateView) {
        rate = rateList.indexOf(rateView);
        for (TextView view : rateList) {
            view.setSelected(view == rateView);
        }
        tv_trate.setText(getString(R.string.gendan_rate, rate));
    }

    public void showTips() {
        showMessageDialog(getString(R.string.gendan_rate_tip), getString(R.string.common_tips));
    }

    public void goNext(View view) {
        if (!agreed) {
            showToast(getString(R.string.gendan_agree_first));
            return;
        }
        setResult(Activity.RESULT_OK, new Intent().putExtra("rate", rate).putExtra("publicType", publicType));
        finish();
    }
}
