package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.content.Context;
import android.content.Intent;
import com.sylevo.cp365.ui.activity.BaseActivity;

/**
 * The history of the user's earnings. Only its title is shown in this build.
 */
public class BrickFlowActivity extends BaseActivity {

    /**
     * type selects the kind of records shown.
     */
    public static Intent newIntent(Context context, String type) {
        Intent intent = new Intent(context, BrickFlowActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setText("收益明细");
        setContentView(title);
        setTitle("收益明细");
    }
}
