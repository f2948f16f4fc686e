/*
 * Builds the red-packet layout in code: a close mark, the award text and a hidden button on a red
 * panel over a transparent window. The handler runs on the main looper, so a caller may post
 * MSG_OPEN from any thread. Only then are awardInfo and the button's visibility applied, and only
 * while the dialog is showing. Callers read returnType, topicId and lotteryId to decide where the
 * button leads, and may replace the listeners of the two public buttons.
 */
package com.windo.control;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youle.corelib.util.DensityUtil;

/**
 * A red packet. It opens closed; message 3 on its handler opens it, showing the award text and,
 * when the packet has one, the button. Both buttons close the dialog unless the caller rewires
 * them. returnType, topicId and lotteryId tell the caller what the button leads to.
 */
public class HongbaoDialog extends Dialog {

    public static final int MSG_OPEN = 3;

    public final Button confirmButton;
    public final TextView closeButton;
    public final String returnType;
    public final String topicId;
    public final String lotteryId;

    private final TextView awardText;
    private final String awardInfo;
    private final boolean showButton;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A message that arrives after dismissal, or with any other what, is dropped, so the
            // award text keeps its placeholder.
            if (msg.what == MSG_OPEN && isShowing()) {
                awardText.setText(awardInfo);
                confirmButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
            }
        }
    };

    public HongbaoDialog(Context context, String awardInfo, String buttonInfo, boolean showButton,
                         boolean showTypeOne, String returnType, String topicId, String lotteryId) {
        super(context);
        this.awardInfo = awardInfo;
        this.showButton = showButton;
        this.returnType = returnType;
        this.topicId = topicId;
        this.lotteryId = lotteryId;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#e94e3c"));
        // The padding is 16dp in pixels, and the top gets half of it; at density 2 that is 32px on
        // the sides and bottom and 16px on top.
        int padding = DensityUtil.dip2px(16);
        root.setPadding(padding, padding / 2, padding, padding);

        closeButton = new TextView(context);
        closeButton.setText("×");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setTextSize(22);
        closeButton.setGravity(Gravity.END);
        root.addView(closeButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        awardText = new TextView(context);
        awardText.setText("红包");
        awardText.setTextColor(Color.parseColor("#ffe9a0"));
        awardText.setTextSize(18);
        awardText.setGravity(Gravity.CENTER);
        awardText.setPadding(0, padding, 0, padding);
        root.addView(awardText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        confirmButton = new Button(context);
        // A null or empty label falls back to 确定.
        confirmButton.setText(TextUtils.isEmpty(buttonInfo) ? "确定" : buttonInfo);
        // The button stays gone until MSG_OPEN arrives, even when showButton is true.
        confirmButton.setVisibility(View.GONE);
        root.addView(confirmButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        // With a transparent window background, only the red panel is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Both buttons share one listener, so replacing one button's listener leaves the other
        // still closing the dialog.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        closeButton.setOnClickListener(close);
        confirmButton.setOnClickListener(close);
    }
}
