/*
 * Butter Knife binding for FalseVideoActivity. The constructor finds five views by id into the
 * activity's fields and wires the hang-up, reject and accept buttons to the activity's click
 * handlers. unbind clears those fields and listeners.
 */
package com.sylevo.cp365.ui.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.cameraview.CameraView;
import com.switter.fk.R;

public class FalseVideoActivity_ViewBinding<T extends FalseVideoActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * The button views are kept so unbind can detach their listeners.
     */
    private View successFinishView;
    private View receiveCallRejectView;
    private View receiveCallAcceptView;

    public FalseVideoActivity_ViewBinding(T target, View source) {
        super(target, source);

        // A missing id or a view of another type fails here at bind time, not later when the field
        // is used.
        target.callSuccess = Utils.findRequiredViewAsType(source, R.id.call_success, "field 'callSuccess'", RelativeLayout.class);
        target.receiveCall = Utils.findRequiredViewAsType(source, R.id.receive_call, "field 'receiveCall'", RelativeLayout.class);
        target.successTime = Utils.findRequiredViewAsType(source, R.id.success_time, "field 'successTime'", TextView.class);
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mSurfaceView'", SurfaceView.class);
        target.mCameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'mCameraView'", CameraView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.success_finish, "method 'onSuccessViewClicke'");
        successFinishView = view;
        // A debouncing listener ignores repeat clicks in the same main-thread pass, so a double
        // tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSuccessViewClicke(v);
            }
        });
        // Reject and accept share one handler, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.receive_call_reject, "method 'onReceiveViewClicked'");
        receiveCallRejectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReceiveViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.receive_call_accept, "method 'onReceiveViewClicked'");
        receiveCallAcceptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReceiveViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        // Clearing the fields stops the activity from holding the views after unbind.
        target.callSuccess = null;
        target.receiveCall = null;
        target.successTime = null;
        target.mSurfaceView = null;
        target.mCameraView = null;

        successFinishView.setOnClickListener(null);
        successFinishView = null;
        receiveCallRejectView.setOnClickListener(null);
        receiveCallRejectView = null;
        receiveCallAcceptView.setOnClickListener(null);
        receiveCallAcceptView = null;
    }
}
