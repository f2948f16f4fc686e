/*
 * Binds the fragment's RecyclerView by resource id after the base binding runs, failing with the
 * field description if the view is missing or of another type, and clears the field in unbind.
 */
package com.sylevo.cp365.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.switter.fk.R;

public class ReceiveRewardFragment_ViewBinding<T extends ReceiveRewardFragment> extends BaseFragment_ViewBinding<T> {
  public ReceiveRewardFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.include_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mRecyclerView = null;
  }
}
