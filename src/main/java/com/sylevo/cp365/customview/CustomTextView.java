package com.sylevo.cp365.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.switter.fk.R;

/**
 * A prize cell of the invite draw wheel: shows its prize (yuan) as text.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrize(String prize) {
        setText(getContext().getString(R.string.receive_reward_prize, prize));
    }
}
