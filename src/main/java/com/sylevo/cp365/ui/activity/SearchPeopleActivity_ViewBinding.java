/*
 * Binds SearchPeopleActivity's views by id into its fields and routes clicks on the delete icon
 * and the cancel text to goDelete, each through a DebouncingOnClickListener. The two clickable
 * views are kept in fields so unbind can detach their listeners. unbind calls the superclass
 * unbind, then nulls every bound field and releases both stored views.
 */
package com.sylevo.cp365.ui.activity;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.switter.fk.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class SearchPeopleActivity_ViewBinding<T extends SearchPeopleActivity> extends BaseActivity_ViewBinding<T> {
    private View searchDeleteView;
    private View searchCancelView;

    public SearchPeopleActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredViewAsType fails with the quoted description if the id is missing from
        // source or the view has another type.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.search_order_et, "field 'etSearch'", AppCompatEditText.class);
        View view = Utils.findRequiredView(source, R.id.search_order_etdelete_img, "field 'searchDelete' and method 'goDelete'");
        target.searchDelete = Utils.castView(view, R.id.search_order_etdelete_img, "field 'searchDelete'", ImageView.class);
        searchDeleteView = view;
        // Both clickable views call the same goDelete, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goDelete(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_order_top_title_cancletv, "field 'tvSearchCancle' and method 'goDelete'");
        target.tvSearchCancle = Utils.castView(view, R.id.search_order_top_title_cancletv, "field 'tvSearchCancle'", android.widget.TextView.class);
        searchCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goDelete(p0);
            }
        });

        target.flResult = Utils.findRequiredViewAsType(source, R.id.fl_result, "field 'flResult'", FrameLayout.class);
        target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'", PtrFrameLayout.class);
        target.mRcyclerview = Utils.findRequiredViewAsType(source, R.id.search_game_rcyclerview, "field 'mRcyclerview'", RecyclerView.class);
        target.llHistoryHot = Utils.findRequiredViewAsType(source, R.id.ll_history_hot, "field 'llHistoryHot'", LinearLayout.class);
        target.flHistoryContent = Utils.findRequiredViewAsType(source, R.id.fl_history_content, "field 'flHistoryContent'", RecyclerView.class);
        target.flHintContent = Utils.findRequiredViewAsType(source, R.id.fl_hint_content, "field 'flHintContent'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind so its fields can still be cleared
        // afterwards.
        SearchPeopleActivity target = (SearchPeopleActivity) this.target;
        super.unbind();

        target.etSearch = null;
        target.searchDelete = null;
        target.tvSearchCancle = null;

        target.flResult = null;
        target.ptrFrameLayout = null;
        target.mRcyclerview = null;
        target.llHistoryHot = null;
        target.flHistoryContent = null;
        target.flHintContent = null;
        target.emptyLayout = null;
        // Removing the listeners drops the anonymous classes' reference to the activity before the
        // views are released.
        searchDeleteView.setOnClickListener(null);
        searchDeleteView = null;
        searchCancelView.setOnClickListener(null);
        searchCancelView = null;
    }
}
