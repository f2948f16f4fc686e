/*
 * Links each language grid cell's holder to its text view: the constructor finds the required
 * item_language view and stores it, and unbind clears it.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.switter.fk.R;

public class MasterLanguageActivity$LanguageAdapter$LanguageViewHolder_ViewBinding<T extends MasterLanguageActivity.LanguageAdapter.LanguageViewHolder> implements Unbinder {
  protected T target;

  public MasterLanguageActivity$LanguageAdapter$LanguageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mLanguageTv = Utils.findRequiredViewAsType(source, R.id.item_language, "field 'mLanguageTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLanguageTv = null;

    this.target = null;
  }
}
