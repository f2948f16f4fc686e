/*
 * Reduces TextWatcher to one method: onTextChanged passes its arguments unchanged to
 * onInputChanged, while the before and after hooks do nothing. Subclasses can read the EditText
 * given at construction through the protected field.
 */
package com.sylevo.cp365.customview;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * A TextWatcher for one input field that only reports the change itself.
 */
public abstract class TextChangeWatcher implements TextWatcher {
    protected EditText editText;

    public TextChangeWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        onInputChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    protected abstract void onInputChanged(CharSequence s, int start, int before, int count);
}
