/*
 * Shows the review state of two applications, popular host and agent, fetching each again in
 * onResume so a state changed by an application screen is current on return. Each request runs on
 * an io thread, is delivered on the main thread and is bound to the activity lifecycle. A reply
 * whose code is "0000" sets its row's text through showState. Any other code leaves the row as it
 * was, and a failed request goes to ErrorToastConsumer.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.ui.activity.ActAsAgentActivity;
import com.sylevo.cp365.ui.activity.BaseActivity;
import com.sylevo.cp365.ui.activity.IWantPopularActivity;
import com.sylevo.cp365.util.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The logged-in user's applications (to be a popular host, to be an agent), each with its review
 * state; a row opens its application.
 */
public class ApplicationListActivity extends BaseActivity {

    /**
     * The order lets status + 1 be the index: "-1" maps to 0 (refused) and "2" maps to 3 (passed).
     */
    private static final int[] STATES = {R.string.application_refused, R.string.application_none,
            R.string.application_pending, R.string.application_passed};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_list);
        setTitle(CommonUtils.getStringById(R.string.application_title));
        findViewById(R.id.application_popular).setOnClickListener(v -> startActivity(new Intent(this, IWantPopularActivity.class)));
        findViewById(R.id.application_agent).setOnClickListener(v -> startActivity(new Intent(this, ActAsAgentActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two requests are independent, so either row can update without the other.
        apiService.getPopularState(getUserName(), getUserId2())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if ("0000".equals(data.getCode())) {
                        showState(R.id.application_popular_state, data.getData().getStatus());
                    }
                }, new ErrorToastConsumer(this));
        apiService.getAgentState(getUserName2())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if ("0000".equals(data.getCode())) {
                        showState(R.id.application_agent_state, data.getData().getStatus());
                    }
                }, new ErrorToastConsumer(this));
    }

    /** status "-1" refused, "0" none, "1" under review, "2" approved. */
    private void showState(int viewId, String status) {
        // For status "1" the index is 2 (pending). A status such as "5" gives 6, which is past the
        // table, so the row falls back to application_none.
        int index = 1 + Integer.parseInt(status);
        ((TextView) findViewById(viewId)).setText(index >= 0 && index < STATES.length ? STATES[index] : R.string.application_none);
    }
}
