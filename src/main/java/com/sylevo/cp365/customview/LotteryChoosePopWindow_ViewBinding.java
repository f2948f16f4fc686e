/*
 * Binds the lottery popup's RecyclerView field by id when constructed, throwing if the view is
 * absent or has another type. unbind nulls the field and throws on a second call.
 */
package com.sylevo.cp365.customview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.switter.fk.R;

public class LotteryChoosePopWindow_ViewBinding<T extends LotteryChoosePopWindow> implements Unbinder {
  protected T target;

  public LotteryChoosePopWindow_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_popupwindow, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
