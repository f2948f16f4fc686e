/*
 * Binds the comment screen's two labels and its edit box into the activity, sending taps on the
 * cancel label to cancel() and on the send label to send(); unbind clears the three fields and
 * removes both listeners.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

public class CrazyWriteCommentActivity_ViewBinding<T extends CrazyWriteCommentActivity> extends BaseActivity_ViewBinding<T> {
  private View cancelView;

  private View sendView;

  public CrazyWriteCommentActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Each clickable view is also kept in a field here so unbind can detach its debounced
    // listener, which holds the activity.
    View view;
    view = Utils.findRequiredView(source, R.id.write_comment_cancel, "field 'cancelTv' and method 'cancel'");
    target.cancelTv = Utils.castView(view, R.id.write_comment_cancel, "field 'cancelTv'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.write_comment_send, "field 'sendTv' and method 'send'");
    target.sendTv = Utils.castView(view, R.id.write_comment_send, "field 'sendTv'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    target.editTv = Utils.findRequiredViewAsType(source, R.id.crazy_write_comment_edit, "field 'editTv'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.cancelTv = null;
    target.sendTv = null;
    // editTv has no listener here, so unbind only nulls its field.
    target.editTv = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
