/*
 * Binds the activity's required RecyclerView into mRecyclerView and nulls it again in unbind,
 * after the superclass unbind has run.
 */
package com.sylevo.cp365.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.switter.fk.R;

public class SelectChatBarActivity_ViewBinding<T extends SelectChatBarActivity> extends BaseActivity_ViewBinding<T> {
    public SelectChatBarActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.include_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectChatBarActivity target = (SelectChatBarActivity) this.target;
        super.unbind();

        target.mRecyclerView = null;
    }
}
