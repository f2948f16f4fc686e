/*
 * Connects EditSchoolActivity to its layout. The constructor resolves each view by id into the
 * target's fields and routes clicks on the complete button to complete(), and unbind undoes this.
 * Every lookup is required, so a layout missing one of these ids fails at bind time with the
 * quoted field or method name in the error.
 */
package com.sylevo.cp365.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

public class EditSchoolActivity_ViewBinding<T extends EditSchoolActivity> extends BaseActivity_ViewBinding<T> {
    private View completeView;

    public EditSchoolActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
        target.mTreasuretitle = Utils.findRequiredViewAsType(source, R.id.treasuretitle, "field 'mTreasuretitle'", TextView.class);
        target.mSchoolEdit = Utils.findRequiredViewAsType(source, R.id.school_edit, "field 'mSchoolEdit'", EditText.class);
        target.mSchoolCountTv = Utils.findRequiredViewAsType(source, R.id.school_count_tv, "field 'mSchoolCountTv'", TextView.class);
        completeView = Utils.findRequiredView(source, R.id.school_complete, "method 'complete'");
        // Debouncing ignores rapid repeat clicks, so a double tap does not run complete twice.
        completeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.complete();
            }

        });
    }

    @Override
    public void unbind() {
        // Copied to a local before super.unbind(), so the clearing below works on this reference
        // whatever the superclass does with its own state.
        T target = this.target;
        super.unbind();

        target.mToolbar = null;
        target.mTreasuretitle = null;
        target.mSchoolEdit = null;
        target.mSchoolCountTv = null;

        // Removing the listener drops its reference to the target activity along with the view.
        completeView.setOnClickListener(null);
        completeView = null;
    }
}
