/*
 * Lets the user write a comment on one post and send it. The caller builds the Intent with
 * newIntent, onCreate reads the post id back, and send posts the text and finishes with RESULT_OK
 * once the server accepts it. The send label darkens while the box holds text.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.switter.fk.R;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.CrazyState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CrazyWriteCommentActivity extends BaseActivity {
    @BindView(R.id.write_comment_cancel)
    TextView cancelTv;
    @BindView(R.id.write_comment_send)
    TextView sendTv;
    @BindView(R.id.crazy_write_comment_edit)
    EditText editTv;

    /**
     * Stays empty when the Intent has no extras; Bundle.getString gives null if extras exist
     * without the POSTID key.
     */
    private String postId = "";

    public static Intent newIntent(Context context, String postId) {
        Intent intent = new Intent(context, CrazyWriteCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("POSTID", postId);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crazy_write_comment);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            postId = bundle.getString("POSTID");
        }
        editTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character, spaces included, counts as text, matching the check in send.
                if (TextUtils.isEmpty(editTv.getText().toString())) {
                    sendTv.setTextColor(getResources().getColor(R.color.black_54));
                } else {
                    sendTv.setTextColor(getResources().getColor(R.color.black_87));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult leaves the result at RESULT_CANCELED, the same as the cancel
        // button.
        finish();
    }

    @OnClick(R.id.write_comment_cancel)
    void cancel() {
        finish();
    }

    @OnClick(R.id.write_comment_send)
    void send() {
        if (!TextUtils.isEmpty(editTv.getText().toString())) {
            // compose(bindToLifecycle()) ties the request to this activity's lifecycle; the call
            // runs on the io scheduler, the reply is handled on the main thread, and errors are
            // shown by ErrorToastConsumer using the application context.
            ApiClient.sendCrazyComment(
                    postId, editTv.getText().toString(), getUserName2()).compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CrazyState>() {
                        @Override
                        public void accept(CrazyState crazyState) throws Exception {
                            if (crazyState != null) {
                                // Only the code "0000" closes the screen: it toasts, sets
                                // RESULT_OK and finishes. Any other code shows the server's
                                // message and keeps the text for another try, and a null reply
                                // does nothing.
                                if ("0000".equals(crazyState.getCode())) {
                                    showToast("发送成功");
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                } else {
                                    showToast(crazyState.getMessage());
                                }
                            }
                        }
                    }, new ErrorToastConsumer(getApplicationContext()));
        } else {
            showToast("请填写评论内容");
        }
    }

    @Override
    protected void onPause() {
        // Passing 0, 0 turns off the transition animation as this screen goes away.
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
