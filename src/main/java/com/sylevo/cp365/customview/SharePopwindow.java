package com.sylevo.cp365.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.switter.fk.R;
import com.youle.corelib.customview.ClickListener;

/**
 * Share panel of a web page at the bottom of the screen: WeChat chat and Moments, and a cancel
 * button. A tap on a target goes to the click listener with its view id and closes the panel.
 */
public class SharePopwindow extends PopupWindow implements View.OnClickListener {
    private ClickListener clickListener;

    public SharePopwindow(Context context, ClickListener clickListener) {
        super(LayoutInflater.from(context).inflate(R.layout.share_popwindow, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.clickListener = clickListener;
        View root = getContentView();
        root.findViewById(R.id.share_tv_wechatfriend).setOnClickListener(this);
        root.findViewById(R.id.share_tv_friendcircle).setOnClickListener(this);
        root.findViewById(R.id.share_popwindow_cancel).setOnClickListener(this);
        root.setOnClickListener(this);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setOutsideTouchable(true);
    }

    /**
     * Shows the panel at the bottom of the window of the given view.
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null && (v.getId() == R.id.share_tv_wechatfriend || v.getId() == R.id.share_tv_friendcircle)) {
            clickListener.onclick(v, v.getId());
        }
        dismiss();
    }
}
