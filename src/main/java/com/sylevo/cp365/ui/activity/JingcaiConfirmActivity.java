/*
 * Reads the chosen options from the intent and lists each one with its odds. It keeps the cost
 * line in step with the multiple field, recomputing bets × multiple × 2 on every edit. Placing
 * joins the options into one selection string and sends it with the multiple and the cost. The
 * confirm button is disabled while the request runs and stays disabled after success, so the same
 * guess cannot be placed twice. A failed result or an error enables the button again.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.adapter.TextRowAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.BaseResultData;
import com.sylevo.cp365.caipiaodata.JCBean;
import com.sylevo.lottery.util.LotteryNameUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Confirms a guess: the chosen options with their odds, the number of bets, a multiple to type,
 * and the cost (2 gold a bet, times the multiple). Confirming places it on the server, which takes
 * the cost from the user's gold; the screen then shows the gold left.
 */
public class JingcaiConfirmActivity extends BaseActivity {

    /**
     * Taken from the "beans" extra; it must be present, since onCreate reads its size and its
     * contents.
     */
    private ArrayList<JCBean> beans;
    private String lotteryId;
    private int betCount;
    private EditText multipleEdit;
    private TextView summary;

    /**
     * passTypes (the pass types chosen), playType, betKind and optimize describe plays with
     * several matches; a one-match guess sends them empty.
     */
    @SuppressWarnings("unchecked")
    public static Intent createIntent(Context context, ArrayList<JCBean> beans, ArrayList<String> passTypes,
                                      String lotteryId, String playType, byte betKind, int betCount, boolean optimize) {
        Intent intent = new Intent(context, JingcaiConfirmActivity.class);
        intent.putExtra("beans", beans);
        intent.putStringArrayListExtra("pass_types", passTypes);
        intent.putExtra("lottery_id", lotteryId);
        intent.putExtra("play_type", playType);
        intent.putExtra("bet_kind", betKind);
        intent.putExtra("bet_count", betCount);
        intent.putExtra("optimize", optimize);
        return intent;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingcai_confirm);
        beans = (ArrayList<JCBean>) getIntent().getSerializableExtra("beans");
        lotteryId = getIntent().getStringExtra("lottery_id");
        // Falls back to one bet per option when the caller gave no count.
        betCount = getIntent().getIntExtra("bet_count", beans.size());
        setTitle(LotteryNameUtil.getName(lotteryId));
        mRecyclerView.setAdapter(new TextRowAdapter<JCBean>(beans) {
            @Override
            protected void bind(Holder holder, JCBean bean, int position) {
                // An option with an empty guest team shows only the host team.
                holder.title.setText(TextUtils.isEmpty(bean.guestTeam) ? bean.hostTeam : bean.hostTeam + "—" + bean.guestTeam);
                holder.action.setText(bean.odds);
            }
        });
        multipleEdit = (EditText) findViewById(R.id.confirm_multiple);
        summary = (TextView) findViewById(R.id.confirm_summary);
        multipleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showSummary();
            }
        });
        showSummary();
        findViewById(R.id.confirm_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                place();
            }
        });
    }

    /**
     * Returns 0 for empty or non-numeric text, which the summary shows as a cost of 0 and place
     * rejects. Text such as " 3 " parses to 3 after the trim.
     */
    private int multiple() {
        try {
            return Integer.parseInt(multipleEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showSummary() {
        // Example: 4 bets at multiple 5 show 4 bets, 5 times and a cost of 2 × 4 × 5 = 40.
        summary.setText(getString(R.string.str_guess_summary, betCount, multiple(), 2 * betCount * multiple()));
    }

    private void place() {
        if (!isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // Zero, negative and unreadable input all stop here.
        if (multiple() <= 0) {
            showToast("请输入倍数");
            return;
        }
        StringBuilder selections = new StringBuilder();
        for (JCBean bean : beans) {
            // Builds matchId:playId:odds entries joined by ';' with no leading separator, so two
            // options give "a:b:c;d:e:f".
            selections.append(selections.length() == 0 ? "" : ";").append(bean.matchId).append(':')
                    .append(bean.playId).append(':').append(bean.odds);
        }
        // Disabled before the request so that repeated taps cannot send the guess twice.
        findViewById(R.id.confirm_ok).setEnabled(false);
        // multiple() is read from the field again for both values; the cost is computed here and
        // sent along with the multiple.
        apiService.placeGuess(getUserName2(), lotteryId, selections.toString(), multiple(), 2 * betCount * multiple())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        findViewById(R.id.confirm_ok).setEnabled(true);
                    }
                })
                .compose(this.<BaseResultData<String>>bindToLifecycle())
                .subscribe(new Consumer<BaseResultData<String>>() {
                    @Override
                    public void accept(BaseResultData<String> result) {
                        if (result != null && "0000".equals(result.getCode())) {
                            // The returned data fills the done message in place of the cost line.
                            summary.setText(getString(R.string.str_guess_done, result.getData()));
                            findViewById(R.id.confirm_ok).setEnabled(false);
                        } else {
                            findViewById(R.id.confirm_ok).setEnabled(true);
                            if (result != null) {
                                showToast(result.getMessage());
                            }
                        }
                    }
                }, new ErrorToastConsumer(this));
    }
}
