package com.sylevo.cp365.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.switter.fk.R;
import com.youle.corelib.customview.ClickListener;

/**
 * Share panel sliding up from the bottom over a dimmed screen: WeChat chat, Moments, Weibo, QQ and
 * copy link. A tap on a target goes to the click listener with the target's view id and closes the
 * panel, as does a tap outside it.
 */
public class LiveSharePopupWindow extends PopupWindow implements View.OnClickListener {

    public interface ShareDismissListener {
        void onShareDismiss();
    }

    private ClickListener clickListener;
    private ShareDismissListener shareDismissListener;
    LinearLayout rl_bottom;
    TextView tv_wechatfriend;
    TextView tv_friendcircle;

    public LiveSharePopupWindow(Context context, ClickListener clickListener) {
        super(LayoutInflater.from(context).inflate(R.layout.live_share_popup_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.clickListener = clickListener;
        View root = getContentView();
        ButterKnife.bind(this, root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (shareDismissListener != null) {
                    shareDismissListener.onShareDismiss();
                }
            }
        });
    }

    public void setShareDismissListener(ShareDismissListener listener) {
        this.shareDismissListener = listener;
    }

    /**
     * Shows the panel at the bottom of the window of the given view.
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        TranslateAnimation slideUp = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        slideUp.setDuration(200);
        rl_bottom.startAnimation(slideUp);
    }

    /** WeChat chat and Moments. */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onclick(v, v.getId());
        }
        dismiss();
    }

    /** Weibo, QQ and copy link. */
    public void onShareClick(View v) {
        onClick(v);
    }
}
