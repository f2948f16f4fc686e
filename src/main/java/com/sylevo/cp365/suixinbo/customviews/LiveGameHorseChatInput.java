/*
 * Is the game room's input bar, inflated from chat_input_livegamehorse. The game button posts a
 * ShowGameEvent on the default EventBus. The gallery, camera and send buttons, and focus on the
 * text field, call the ChatViewListener given through setChatView. setInputMode moves focus and
 * shows or hides the soft keyboard, and reset empties the field and closes the keyboard.
 */
package com.sylevo.cp365.suixinbo.customviews;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.switter.fk.R;
import com.sylevo.cp365.beans.ShowGameEvent;
import com.sylevo.cp365.suixinbo.chat2.view.ChatViewListener;

import org.greenrobot.eventbus.EventBus;

/**
 * The game room's input bar: back to the game, a line of text, a picture from the gallery or the
 * camera, and send.
 */
public class LiveGameHorseChatInput extends LinearLayout {

    public enum InputMode {
        NONE,
        TEXT,
    }

    private final EditText editText;
    private ChatViewListener chatView;

    public LiveGameHorseChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chat_input_livegamehorse, this);
        editText = (EditText) findViewById(R.id.horse_input_text);
        // Only this button works without a chat view, because it posts the event instead of
        // calling one.
        findViewById(R.id.horse_input_game).setOnClickListener(v -> EventBus.getDefault().post(new ShowGameEvent()));
        // setChatView must be called before any of these buttons is tapped or the field gets
        // focus, since chatView starts out null.
        findViewById(R.id.horse_input_gallery).setOnClickListener(v -> chatView.openGallery());
        findViewById(R.id.horse_input_camera).setOnClickListener(v -> chatView.openCamera());
        findViewById(R.id.horse_input_send).setOnClickListener(v -> chatView.sendMessage());
        // Reports the current text only when the field gains focus, not on each keystroke.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                chatView.onInputChanged(editText.getText().toString());
            }
        });
    }

    public void setChatView(ChatViewListener chatView) {
        this.chatView = chatView;
    }

    /** NONE closes the keyboard; TEXT opens it on the text field. */
    public void setInputMode(InputMode mode) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mode == InputMode.TEXT) {
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            editText.clearFocus();
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void reset() {
        // The text is cleared first, then the focus is dropped and the keyboard hidden.
        setText("");
        setInputMode(InputMode.NONE);
    }
}
