/*
 * Assigns the activity's single RecyclerView field from the include_recyclerview id on
 * construction and clears it in unbind; a missing or mistyped view fails construction.
 */
package com.sylevo.cp365.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.switter.fk.R;

public class GoodsIntroduceActivity_ViewBinding<T extends GoodsIntroduceActivity> extends BaseActivity_ViewBinding<T> {
  public GoodsIntroduceActivity_ViewBinding(T target, View source) {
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
