/*
 * Binds the pull-to-refresh layout to mPtrframlayout on top of the base fragment bindings, and
 * clears that field again on unbind.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.switter.fk.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CrazyInfoNormalFragment_ViewBinding<T extends CrazyInfoNormalFragment> extends BaseFragment_ViewBinding<T> {
    public CrazyInfoNormalFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.mPtrframlayout = Utils.findRequiredViewAsType(source, R.id.ptr_crazyinfo_normal, "field 'mPtrframlayout'", PtrFrameLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), and that copy is used to clear
        // the field afterwards.
        T target = this.target;

        super.unbind();

        target.mPtrframlayout = null;
    }
}
