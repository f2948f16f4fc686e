/*
 * A dialog with a text box for sending chat text to the current live room group. Sending comes
 * from a one-second-throttled button or the Enter key. It strips "@", checks the length, sends the
 * text as a group message, then shows it in the LiveActivity and may post a bind-mobile prompt.
 * show() clears the box, opens the keyboard after a short delay and installs a layout listener.
 * That listener works out the keyboard height from changes in the root view height, and dismisses
 * the dialog when the height grows back.
 */
package com.sylevo.cp365.suixinbo.customviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.switter.fk.R;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.umeng.analytics.MobclickAgent;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.event.BindMobilePromptEvent;
import com.youle.corelib.util.LogUtil;
import com.sylevo.cp365.ui.activity.LiveActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import com.jakewharton.rxbinding2.view.RxView;

public class InputTextDialog extends Dialog {
    private final static String TAG = InputTextDialog.class.getSimpleName();

    private LiveActivity liveActivity;
    private EditText inputEdit;
    private TextView confirmButton;

    private LinearLayout inputDialogView;
    private KeyboardHeightListener heightListener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Root view height from the previous layout pass. MAX_VALUE means nothing has been measured
     * yet, and tapping outside resets it to that.
     */
    private int lastHeight = Integer.MAX_VALUE;
    /**
     * 键盘的高度
     */
    public int keyboardHeight;
    private Context context;

    public InputTextDialog(Context context, int theme,
                           LiveActivity liveActivity) {
        super(context, theme);
        this.context = context;
        this.liveActivity = liveActivity;

        setContentView(R.layout.input_text_dialog);

        inputEdit = (EditText) findViewById(R.id.input_message);
        confirmButton = (TextView) findViewById(R.id.confrim_btn);

        // throttleFirst lets the first click in each one-second window through and drops the rest,
        // so fast taps send once. Empty input shows a toast instead.
        RxView.clicks(confirmButton)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (inputEdit.getText().length() > 0) {
                sendMessage(inputEdit.getText() + "");
                MobclickAgent.onEvent(this.context, "event_fasongxiaoxi_fasong");
            } else {
                Toast.makeText(InputTextDialog.this.context, "请输入内容", Toast.LENGTH_SHORT).show();
            }
        });

        // Only Enter on key-up is handled and returns true. Other keys, and the key-down of Enter,
        // return false and pass through.
        inputEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isDeal = false;
                // 判断是否为抬起状态
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            if (inputEdit.getText().length() > 0) {
                                sendMessage(inputEdit.getText() + "");
                                MobclickAgent.onEvent(InputTextDialog.this.context,
                                        "event_fasongxiaoxi_fasong");
                            } else {
                                Toast.makeText(InputTextDialog.this.context,
                                        "请输入内容",
                                        Toast.LENGTH_SHORT).show();
                            }

                            isDeal = true;
                            break;
                    }
                }
                return isDeal;
            }
        });

        // The keyboard starts hidden, and resize mode makes the window shrink when it opens. The
        // layout listener in show() depends on that shrinking to measure the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager
                .LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        inputDialogView = (LinearLayout) findViewById(R.id.rl_inputdlg_view);
        // Tapping the outside area hides the keyboard and dismisses the dialog. It also resets
        // lastHeight so the next show() measures from scratch.
        findViewById(R.id.input_click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) InputTextDialog.this.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        inputEdit.getWindowToken(), 2);
                dismiss();
                lastHeight = Integer.MAX_VALUE;
            }
        });
    }

    /**
     * 已提示绑定手机的次数
     */
    private int bindPromptCount = 0;

    /**
     * The length checks run after every "@" is removed. For example, "@@" becomes empty and
     * returns silently, and 31 characters show a "too long" toast without sending. A non-zero
     * addElement result aborts. On failure, errCode 10017 gets one toast and every other code gets
     * the other.
     */
    private void sendMessage(String text) {
        text = text.replace("@", "");
        // 发消息
        if (text.length() == 0) {
            return;
        }

        if (text.length() > 30) {
            Toast.makeText(context, "内容过长", Toast.LENGTH_SHORT).show();
        } else {
            TIMMessage msg = new TIMMessage();

            // 添加文本内容
            TIMTextElem elem = new TIMTextElem();
            elem.setText(text);

            // 构造消息
            if (msg.addElement(elem) != 0) {
                return;
            }

            ILiveRoomManager.getInstance().sendGroupMessage(msg, new
                    ILiveCallBack<TIMMessage>() {
                        @Override
                        public void onSuccess(TIMMessage data) {
                            handleSentMessage(data);
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            if (10017 == errCode)
                                Toast.makeText(context, "您已被禁言", Toast
                                        .LENGTH_SHORT).show();
                            else
                                Toast.makeText(context, "发送超时", Toast
                                        .LENGTH_SHORT).show();
                        }
                    });

        }
    }

    /**
     * Each loop pass reads element 0 as a text element. For the user's own message, the account
     * nickname is used. For other messages, the profile nickname is used, or the sender id when
     * there is no profile. The text is added to the LiveActivity with the "userlevel" and
     * "official " preference values, and then the input box is cleared.
     */
    private void handleSentMessage(TIMMessage message) {
        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(0);
            String text = ((TIMTextElem) elem).getText();
            // 显示消息
            if (message.isSelf()) {
                if (liveActivity != null && CaiboApp.getInstance().getCurrentAccount() != null) {
                    liveActivity.addChatMessage(text, CaiboApp.getInstance().getCurrentAccount().nickName, PreferenceUtil.getString (CaiboApp.getInstance(),"userlevel", ""), PreferenceUtil.getString (CaiboApp.getInstance(),"official ", ""));
                }
            } else {
                TIMUserProfile profile = message.getSenderProfile();
                String name;
                if (profile != null) {
                    name = profile.getNickName();
                } else {
                    name = message.getSender();
                }
                if (liveActivity != null) {
                    liveActivity.addChatMessage(text, name, PreferenceUtil.getString (CaiboApp.getInstance(),"userlevel", ""), PreferenceUtil.getString (CaiboApp.getInstance(),"official ", ""));
                }

            }
            inputEdit.setText("");
        }
        LogUtil.i(TAG, "sendGroupMessage->success");
        // The prompt is posted only while an account exists and has no bound mobile. For example,
        // with counts 0, 1 and 2 three events are posted, and after that the count is 3 and the
        // check fails.
        if (bindPromptCount <= 2 && CaiboApp.getInstance().getCurrentAccount() != null
                && !CaiboApp.getInstance().getCurrentAccount().isBindMobile()) {
            bindPromptCount++;
            EventBus.getDefault().post(new BindMobilePromptEvent());
        }
    }

    /**
     * 设置监听
     */
    public void setHeightListener(KeyboardHeightListener listener) {
        this.heightListener = listener;
    }

    @Override
    public void cancel() {
        InputTextDialog.super.cancel();
    }

    @Override
    public void dismiss() {
        InputTextDialog.super.dismiss();
    }

    @Override
    public void show() {
        // The input is cleared on every show. The keyboard request runs 100 ms later on the
        // Timer's own thread, not on the UI thread.
        super.show();
        if (inputEdit != null) {
            inputEdit.setText("");
        }

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) inputEdit
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(inputEdit, 0);
            }

        }, 100);

        if (inputDialogView != null) {
            // Any listener from an earlier show() is removed first, so repeated shows keep a
            // single listener.
            if (layoutListener != null) {
                inputDialogView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
            inputDialogView.getViewTreeObserver().addOnGlobalLayoutListener(
                    layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Rect r = new Rect();
                            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                            // Root view height, which shrinks while the keyboard is open because
                            // of the resize mode.
                            int screenHeight = getWindow().getDecorView().getRootView().getHeight();

                            // A taller root view than last time means the keyboard has closed, so
                            // the dialog dismisses itself.
                            if (lastHeight < screenHeight) {
                                dismiss();
                            }
                            // On the first pass lastHeight is MAX_VALUE, so the difference is far
                            // above 2000 and is not reported. Going from 1920 to 1120 gives 800,
                            // which is reported.
                            keyboardHeight = lastHeight - screenHeight;
                            if (keyboardHeight > 0 && keyboardHeight < 2000) {
                                if (heightListener != null) {
                                    heightListener.onHeightChanged(keyboardHeight);
                                }
                            }
                            lastHeight = screenHeight;
                        }
                    });
        }
    }

    /**
     * 键盘高度的接口
     */
    public interface KeyboardHeightListener {
        /**
         * Receives the keyboard height in pixels, only for values between 1 and 1999.
         */
        public void onHeightChanged(int keyboardHeight);
    }
}
