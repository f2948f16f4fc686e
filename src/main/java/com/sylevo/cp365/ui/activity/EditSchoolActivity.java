/*
 * Lets the user edit a school name passed in by the caller and returns the edited text as an
 * activity result. onCreate fills the field from the "content" extra, keeps that value as a
 * baseline, and refreshes a character counter on every edit. The toolbar navigation button and the
 * system back key both go through handleBack. It leaves at once when the field is empty or
 * unchanged, and otherwise asks whether to save or discard. Saving goes through complete, which
 * returns the text under "school_name" with RESULT_OK.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.switter.fk.R;
import com.sylevo.cp365.util.CommonUtils;
import com.windo.common.text.HtmlSpanBuilder;
import com.youle.corelib.util.DensityUtil;

public class EditSchoolActivity extends BaseActivity {

    @BindView(R.id.toolbar_actionbar)
    Toolbar mToolbar;
    @BindView(R.id.treasuretitle)
    TextView mTreasuretitle;
    @BindView(R.id.school_edit)
    EditText mSchoolEdit;
    @BindView(R.id.school_count_tv)
    TextView mSchoolCountTv;

    /**
     * Baseline that handleBack compares against to detect unsaved changes. It stays empty when the
     * intent carries no extras.
     */
    private String originalText = "";

    /**
     * For example, createIntent(ctx, "Oak High") opens the screen with "Oak High" prefilled, and
     * that text counts as unchanged.
     */
    public static Intent createIntent(Context context, String content) {
        Intent intent = new Intent(context, EditSchoolActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_school);
        setTitle(CommonUtils.getStringById(R.string.str_popular_school));
        mTreasuretitle.getPaint().setFakeBoldText(true);
        if (getIntent().getExtras() != null) {
            // The default covers a bundle without the "content" key, so originalText is not null
            // for the equals check later.
            originalText = getIntent().getExtras().getString("content", "");
        }
        // The text is set before the watcher is attached, so the first counter value comes from
        // the explicit initComponent call rather than from afterTextChanged.
        mSchoolEdit.setText(originalText);
        initComponent();
        mSchoolEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                initComponent();
            }
        });
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });
    }

    // Updates the length counter, shown as "<colored length>/60"
    private void initComponent() {
        // With "Oak" in the field, the length 3 is wrapped in colored markup with size argument
        // 15, and then "/60" is appended.
        mSchoolCountTv.setText(HtmlSpanBuilder.fromHtml(HtmlSpanBuilder.formatText("#129EE9", DensityUtil.dip2px(15), String.valueOf(mSchoolEdit.getText().toString().length())) + "/60"));
    }


    private void handleBack() {
        String str = mSchoolEdit.getText().toString();
        // An empty field exits without prompting and without setResult, so the caller gets the
        // default cancelled result.
        if (TextUtils.isEmpty(str) || str.equals(originalText)) {
            finish();
        } else {
            new AlertDialog.Builder(EditSchoolActivity.this)
                    .setTitle(getString(R.string.common_tips))
                    .setMessage(CommonUtils.getStringById(R.string.str_popular_master_change))
                    .setPositiveButton(CommonUtils.getStringById(R.string.str_popular_master_save), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // The field was non-empty when the dialog opened, so complete takes
                            // its saving branch unless the text changed meanwhile.
                            complete();
                        }
                    })
                    .setNegativeButton(CommonUtils.getStringById(R.string.str_popular_master_quit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            finish();
                        }
                    }).show();
        }
    }

    @OnClick(R.id.school_complete)
    void complete() {
        // Blocks an empty submission with a hint toast and keeps the screen open.
        if (TextUtils.isEmpty(mSchoolEdit.getText().toString())) {
            showToast(CommonUtils.getStringById(R.string.str_popular_school_input));
        } else {
            Intent intent = new Intent();
            intent.putExtra("school_name", mSchoolEdit.getText().toString());
            setResult(RESULT_OK, intent);
            showToast(CommonUtils.getStringById(R.string.str_popular_master_submitted));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }
}
