/*
 * Binds the fragment's tv_ignore_unread view, on top of the base fragment bindings, so taps call
 * target.onViewClicked() through a debouncing click listener; unbind() runs the base unbinding
 * first, then removes that listener.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

public class ConversationFragment_ViewBinding<T extends ConversationFragment> extends BaseFragment_ViewBinding<T> {
    private View ignoreUnreadView;

    public ConversationFragment_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_ignore_unread, "method 'onViewClicked'");
        ignoreUnreadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }

        });
    }

    @Override
    public void unbind() {
        super.unbind();
        // Clearing the listener drops the anonymous listener and the target it holds.
        ignoreUnreadView.setOnClickListener(null);
        ignoreUnreadView = null;
    }
}
