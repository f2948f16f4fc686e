/*
 * Loads the forecast of one match by the play_id extra that createIntent stores, and lists its
 * outcomes through a TextRowAdapter built on the outcomes field. The request runs on an io thread,
 * is delivered on the main thread and is bound to the lifecycle. On code "0000" the header gets
 * the teams and time, and the outcomes are appended and shown. Any other reply shows its message
 * as a toast, and a failed request goes to ErrorToastConsumer.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.adapter.TextRowAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.ForcastData;
import com.sylevo.cp365.ui.activity.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * The forecast of one match (by its play id): the teams and time, and each outcome with its odds
 * and the chance the odds give it.
 */
public class ForcastActivity extends BaseActivity {

    private final ArrayList<ForcastData.Outcome> outcomes = new ArrayList<>();

    /**
     * Starting the screen through this keeps the extra key in step with onCreate, which reads
     * play_id.
     */
    public static Intent createIntent(Context context, String playId) {
        Intent intent = new Intent(context, ForcastActivity.class);
        intent.putExtra("play_id", playId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_list);
        setTitle("赛事预测");
        final TextRowAdapter<ForcastData.Outcome> adapter = new TextRowAdapter<ForcastData.Outcome>(outcomes) {
            @Override
            protected void bind(Holder holder, ForcastData.Outcome outcome, int position) {
                holder.title.setText(outcome.getName());
                holder.detail.setText(getString(R.string.str_odds, outcome.getOdds()));
                holder.action.setText(outcome.getRate() + "%");
            }
        };
        mRecyclerView.setAdapter(adapter);
        apiService.getForcastInfo(getIntent().getStringExtra("play_id"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ForcastData>bindToLifecycle())
                .subscribe(new Consumer<ForcastData>() {
                    @Override
                    public void accept(ForcastData data) {
                        if (data == null || !"0000".equals(data.getCode())) {
                            // A null reply has no message to read, so null is passed to the toast.
                            showToast(data == null ? null : data.getMessage());
                            return;
                        }
                        ((TextView) findViewById(R.id.list_header)).setText(data.getHome() + " VS " + data.getAway()
                                + "\n" + data.getEventTime());
                        // The list is filled once per screen, so addAll starts from empty;
                        // notifyDataSetChanged then redraws the rows.
                        outcomes.addAll(data.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new ErrorToastConsumer(this));
    }
}
