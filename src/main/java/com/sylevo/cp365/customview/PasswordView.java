/*
 * Hides an EditText behind a row of boxes. Tapping the boxes focuses the EditText and opens the
 * soft keyboard, and every change redraws the boxes with one dot per digit. Input is capped at six
 * digits, and reaching six calls the OnFinishInput callback. The commit button starts disabled:
 * callers enable it with setButtonEnable, and a tap then hands the current text to the
 * PasswordCommitListener. clearInput empties the text and disables the button again.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.switter.fk.R;

/**
 * Six-digit payment password input: a title, optionally the amount of a withdrawal, six boxes
 * that show a dot per digit typed, and a commit button. Typing the sixth digit reports that the
 * input is finished; the commit button hands the password to the commit listener.
 */
public class PasswordView extends LinearLayout {
    /**
     * Serves both as the input filter's cap and as the length that counts as finished.
     */
    private static final int LENGTH = 6;

    public interface OnFinishInput {
        void onFinish();
    }

    private TextView titleView;
    private TextView countView;
    private TextView realView;
    /**
     * Holds the actual digits; the boxes only show dots.
     */
    private EditText inputEdit;
    private LinearLayout boxLayout;
    private TextView commitButton;
    private OnFinishInput onFinishInput;
    private PasswordCommitListener commitListener;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.password_view, this);
        titleView = (TextView) findViewById(R.id.password_view_title);
        countView = (TextView) findViewById(R.id.password_view_count);
        realView = (TextView) findViewById(R.id.password_view_real);
        inputEdit = (EditText) findViewById(R.id.password_view_input);
        boxLayout = (LinearLayout) findViewById(R.id.password_view_boxes);
        commitButton = (TextView) findViewById(R.id.password_view_commit);
        // Gives a number keyboard, and the password variation masks the text.
        inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Longer input is cut to six characters, so the length seen in the watcher never goes past
        // six.
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redraws on every change, deletions included.
                showDots(s.length());
                // Fires each time the text reaches six, so deleting a digit and typing it again
                // fires once more.
                if (s.length() == LENGTH && onFinishInput != null) {
                    onFinishInput.onFinish();
                }
            }
        });
        boxLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        // Nothing here enables the button when six digits are typed; that is left to
        // setButtonEnable.
        commitButton.setEnabled(false);
        commitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commitListener != null) {
                    // Passes the text as it is, which can be shorter than six digits if the button
                    // was enabled early.
                    commitListener.onClick(getStrPassword());
                }
            }
        });
    }

    /**
     * Box i gets a dot when i < count: with count 3 the first three boxes show a dot and the rest
     * are blank. Any box past the sixth stays blank.
     */
    private void showDots(int count) {
        for (int i = 0; i < boxLayout.getChildCount(); i++) {
            ((TextView) boxLayout.getChildAt(i)).setText(i < count ? "\u25CF" : "");
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setWithDrawalCount(String count) {
        // Empty or null hides the line, so a screen without a withdrawal shows only the title and
        // the boxes.
        countView.setVisibility(TextUtils.isEmpty(count) ? GONE : VISIBLE);
        countView.setText(count);
    }

    public void setWithDrawalReal(String real) {
        realView.setVisibility(TextUtils.isEmpty(real) ? GONE : VISIBLE);
        realView.setText(real);
    }

    public void setCommitBtnVisibility(boolean visible) {
        commitButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setButtonEnable(boolean enable) {
        commitButton.setEnabled(enable);
    }

    public void setOnFinishInput(OnFinishInput onFinishInput) {
        this.onFinishInput = onFinishInput;
    }

    public void setOnPasswordCommitListener(PasswordCommitListener listener) {
        this.commitListener = listener;
    }

    public String getStrPassword() {
        return inputEdit.getText().toString();
    }

    /**
     * Empties the input and disables the commit button.
     */
    public void clearInput() {
        // Setting empty text runs the watcher, which blanks all boxes; a length of 0 does not call
        // onFinish.
        inputEdit.setText("");
        commitButton.setEnabled(false);
    }
}
