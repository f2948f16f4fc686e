/*
 * Builds its layout in code: a hint above a three-column grid of nine numbered points, where each
 * tap appends its number to drawn. draw compares only once drawn is as long as the stored
 * password. A wrong drawing is therefore judged at full length, then cleared and counted in
 * failures.
 */
package com.sylevo.caibo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.cp365.ui.activity.BaseActivity;

/**
 * Asks for the gesture password: the user draws it over the nine points (1 to 9, row by row), and
 * a drawing as long as the stored one is compared with it (BaseActivity.getGesturePassword). A
 * match answers RESULT_OK; after five wrong drawings the screen closes with no result.
 */
public class GestureLockScreenActivity extends BaseActivity {

    /**
     * Checked with >= after the increment, so the hint counts down 4, 3, 2, 1 and the fifth
     * failure closes the screen.
     */
    static final int MAX_ATTEMPTS = 5;

    private final StringBuilder drawn = new StringBuilder();
    private int failures;
    private TextView hint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        hint = new TextView(this);
        hint.setTextSize(16);
        hint.setPadding(0, 48, 0, 48);
        hint.setText("请绘制手势密码");
        root.addView(hint);
        GridLayout pad = new GridLayout(this);
        pad.setColumnCount(3);
        for (int i = 1; i <= 9; i++) {
            TextView point = new TextView(this);
            point.setText(String.valueOf(i));
            point.setTextColor(Color.WHITE);
            point.setGravity(Gravity.CENTER);
            point.setBackgroundColor(Color.parseColor("#0382FF"));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Sizes and margins are raw pixels, not dp, so the pad's size on screen changes with
            // density.
            params.width = params.height = 120;
            params.setMargins(40, 40, 40, 40);
            final int number = i;
            point.setOnClickListener(v -> draw(number));
            pad.addView(point, params);
        }
        root.addView(pad);
        setContentView(root);
        setTitle("手势密码");
    }

    private void draw(int point) {
        String password = getGesturePassword();
        // A number can repeat, because nothing checks whether it is already in drawn.
        drawn.append(point);
        if (drawn.length() < password.length()) {
            return;
        }
        // Example: with "1235" stored, taps 1, 2, 3 wait; a fourth tap of 4 gives "1234", which
        // fails and clears drawn.
        if (drawn.toString().equals(password)) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        drawn.setLength(0);
        if (++failures >= MAX_ATTEMPTS) {
            // setResult is not called here, so the caller gets the default RESULT_CANCELED.
            finish();
        } else {
            hint.setText("手势密码错误，还可以再绘制" + (MAX_ATTEMPTS - failures) + "次");
        }
    }
}
