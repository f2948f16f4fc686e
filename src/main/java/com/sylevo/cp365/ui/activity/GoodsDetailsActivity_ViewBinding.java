/*
 * Binds GoodsDetailsActivity's layout. It assigns six view fields on the target, one of which also
 * gets a debounced click listener that calls getJoin; unbind clears those fields and removes that
 * listener.
 */
package com.sylevo.cp365.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class GoodsDetailsActivity_ViewBinding<T extends GoodsDetailsActivity> extends BaseActivity_ViewBinding<T> {
  private View viewTvJoinImmidiate;

  public GoodsDetailsActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.include_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // This view is both a field and a click target, so it is fetched once as a View, cast to
    // TextView for the field, and kept as a View for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_join_immidiate, "field 'tvJoinImmi' and method 'getJoin'");
    target.tvJoinImmi = Utils.castView(view, R.id.tv_join_immidiate, "field 'tvJoinImmi'", TextView.class);
    viewTvJoinImmidiate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getJoin(v);
      }
    });
    target.tvZhuijia = Utils.findRequiredViewAsType(source, R.id.tv_zhuijia, "field 'tvZhuijia'", TextView.class);
    target.tvBottomTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tips, "field 'tvBottomTips'", TextView.class);
    // A missing id, or a view of another class, raises an IllegalStateException during
    // construction.
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_goodsdetails, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.rlGoToNext = Utils.findRequiredViewAsType(source, R.id.rl_go_to_next, "field 'rlGoToNext'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mRecyclerView = null;
    target.tvJoinImmi = null;
    target.tvZhuijia = null;
    target.tvBottomTips = null;
    target.mPtrFrameLayout = null;
    target.rlGoToNext = null;

    // Only this view received a listener, so it is the only one held and detached here, after the
    // fields are nulled.
    viewTvJoinImmidiate.setOnClickListener(null);
    viewTvJoinImmidiate = null;
  }
}
