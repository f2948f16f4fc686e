/*
 * Screen where the user applies to become an agent. The submit button sends the user name with the
 * trimmed name and contact, shows the server's message and reloads the state. The state is also
 * loaded when the screen opens. Both requests run on the io scheduler, deliver on the main thread,
 * stop with the activity's lifecycle and show failures through ErrorToastConsumer.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.AgentState;
import com.sylevo.cp365.util.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Application to become an agent (家族长): what an agent does, a name and a contact to send, and the
 * state of an application already sent.
 */
public class ActAsAgentActivity extends BaseActivity {

    private EditText nameEdit;
    private EditText contactEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_as_agent);
        setTitle(CommonUtils.getStringById(R.string.agent_title));
        nameEdit = (EditText) findViewById(R.id.agent_name);
        contactEdit = (EditText) findViewById(R.id.agent_contact);
        findViewById(R.id.agent_submit).setOnClickListener(v -> apiService.applyAgent(getUserName2(),
                nameEdit.getText().toString().trim(), contactEdit.getText().toString().trim())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    showToast(data.getMessage());
                    // Reloading after a reply lets an application that is now pending lock the
                    // form at once.
                    loadState();
                }, new ErrorToastConsumer(this)));
        loadState();
    }

    /** A pending application shows its state and what was sent, and can't be sent again. */
    private void loadState() {
        apiService.getAgentState(getUserName2())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    AgentState state = data.getData();
                    // The code is checked first, so state is only read on a 0000 reply. Any status
                    // other than 1 leaves the form editable and unchanged.
                    if ("0000".equals(data.getCode()) && "1".equals(state.getStatus())) {
                        ((TextView) findViewById(R.id.agent_state)).setText(R.string.agent_pending);
                        nameEdit.setText(state.getName());
                        contactEdit.setText(state.getContact());
                        nameEdit.setEnabled(false);
                        contactEdit.setEnabled(false);
                        // Disabling the button stops a second application while one is pending.
                        findViewById(R.id.agent_submit).setEnabled(false);
                    }
                }, new ErrorToastConsumer(this));
    }
}
