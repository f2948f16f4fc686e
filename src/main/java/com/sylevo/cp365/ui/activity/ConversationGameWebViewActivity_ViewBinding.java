/*
 * Finds the view with id R.id.webview in the source view, fails if it is missing or not a WebView,
 * and stores it in mWebview. unbind runs the base unbind and then clears that field.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.switter.fk.R;

public class ConversationGameWebViewActivity_ViewBinding<T extends ConversationGameWebViewActivity> extends BaseActivity_ViewBinding<T> {
    public ConversationGameWebViewActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.mWebview = null;
    }
}
