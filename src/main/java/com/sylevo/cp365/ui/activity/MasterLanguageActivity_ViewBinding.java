/*
 * Attaches the language-picker activity to its views. After the base binding, it looks up the
 * toolbar, title text and recycler view by id, and sends clicks on the complete button to
 * complete() through a debouncing listener that drops rapid repeat taps. Unbinding clears those
 * fields and detaches the click listener.
 */
package com.sylevo.cp365.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

public class MasterLanguageActivity_ViewBinding<T extends MasterLanguageActivity> extends BaseActivity_ViewBinding<T> {
  private View masterCompleteView;

  public MasterLanguageActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
    target.mTreasuretitle = Utils.findRequiredViewAsType(source, R.id.treasuretitle, "field 'mTreasuretitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.master_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    masterCompleteView = Utils.findRequiredView(source, R.id.master_complete, "method 'complete'");
    masterCompleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured before the parent's unbind runs, so the fields below can still be
    // cleared through the local copy.
    T target = this.target;
    super.unbind();

    target.mToolbar = null;
    target.mTreasuretitle = null;
    target.mRecyclerView = null;

    masterCompleteView.setOnClickListener(null);
    masterCompleteView = null;
  }
}
