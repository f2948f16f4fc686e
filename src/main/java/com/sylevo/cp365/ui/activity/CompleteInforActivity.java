/*
 * Fills the screen from the intent's head URL, sex and signature; a sex of "1" shows as man, and
 * any other value, null included, shows as woman. On save, the trimmed signature is sent to
 * completeInfo with the other four fields as empty strings. A blank signature is refused locally,
 * a "0000" reply closes the screen without a toast, and any other reply shows the server's
 * message.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.CompleteInfoData;
import com.sylevo.cp365.util.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The profile task (T001) of LiveMyTaskActivity: shows the user's head and sex and saves the
 * signature the user writes, which completes the task.
 */
public class CompleteInforActivity extends BaseActivity {

    public static Intent newIntent(Context context, String signature, String sex, String head) {
        Intent intent = new Intent(context, CompleteInforActivity.class);
        intent.putExtra("signature", signature);
        intent.putExtra("sex", sex);
        intent.putExtra("head", head);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_infor);
        setTitle(getString(R.string.complete_infor_title));
        // The default circle head is passed for both drawable arguments.
        ImageLoader.loadHeadImage(this, getIntent().getStringExtra("head"), (ImageView) findViewById(R.id.head_iv),
                R.drawable.ic_head_default_circle, R.drawable.ic_head_default_circle);
        ((TextView) findViewById(R.id.sex_tv)).setText("1".equals(getIntent().getStringExtra("sex"))
                ? R.string.sex_man : R.string.sex_woman);
        final EditText signature = findViewById(R.id.signature_et);
        // The current signature is pre-filled, so saving unchanged text still sends it.
        signature.setText(getIntent().getStringExtra("signature"));
        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty; for example, "  " trims to "" and only
                // shows the empty-signature toast.
                if (signature.getText().toString().trim().isEmpty()) {
                    showToast(getString(R.string.complete_infor_empty));
                    return;
                }
                // The text is trimmed again here, so leading and trailing spaces are never sent.
                apiService.completeInfo(getUserName2(), signature.getText().toString().trim(), "", "", "", "")
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .compose(CompleteInforActivity.this.<CompleteInfoData>bindToLifecycle())
                        .subscribe(new Consumer<CompleteInfoData>() {
                            @Override
                            public void accept(CompleteInfoData data) {
                                // Success closes the screen silently, while failure shows the
                                // message and stays open.
                                if ("0000".equals(data.getCode())) {
                                    finish();
                                } else {
                                    showToast(data.getMessage());
                                }
                            }
                        }, new ErrorToastConsumer(CompleteInforActivity.this));
            }
        });
    }
}
