/*
 * Lists the user's treasure records of the kind given by recordType: "0" for every draw, "1" for
 * the won ones, which also changes the title. The list is fetched once in onCreate. Each row shows
 * the draw, its share count and its state, and tapping a row opens TreasureNumberActivity with
 * that record's issue, product and count. When the fetch succeeds with no records, the empty view
 * is shown.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.switter.fk.R;
import com.sylevo.cp365.adapter.TextRowAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.BaseResultData;
import com.sylevo.cp365.caibodata.TreasureItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's treasure records: each draw he took part in, his shares, and whether it is drawn (then
 * the winner and the lucky number). A row opens his numbers of that draw.
 */
public class TreasureRecordActivity extends BaseActivity {

    private final ArrayList<TreasureItem> records = new ArrayList<>();
    private TextRowAdapter<TreasureItem> adapter;

    /**
     * "0" every draw, "1" the won ones.
     */
    protected String recordType() {
        return "0";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_list);
        setTitle("0".equals(recordType()) ? "夺宝记录" : "中奖记录");
        adapter = new TextRowAdapter<TreasureItem>(records) {
            @Override
            protected void bind(Holder holder, final TreasureItem record, int position) {
                holder.title.setText("第" + record.getIssue() + "期 " + record.getTitle());
                // Status "1" means drawn: the row shows the share count, winner and lucky number.
                // Any other status shows the share count and the shares left.
                holder.detail.setText("1".equals(record.getStatus())
                        ? getString(R.string.str_treasure_drawn, record.getCount(), record.getWinner(), record.getLuckyNumber())
                        : getString(R.string.str_treasure_running, record.getCount(), record.getSurplusCount()));
                holder.action.setText("1".equals(record.getStatus()) ? "已开奖" : "进行中");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The numbers screen receives this record's fields and finds the numbers
                        // itself, by issue and product.
                        startActivity(TreasureNumberActivity.createIntent(v.getContext(), record.getIssue(),
                                record.getProductNum(), record.getTitle(), record.getSubtitle(), record.getCount()));
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
        apiService.getTreasureRecord(getUserName2(), recordType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseResultData<List<TreasureItem>>>bindToLifecycle())
                .subscribe(new Consumer<BaseResultData<List<TreasureItem>>>() {
                    @Override
                    public void accept(BaseResultData<List<TreasureItem>> list) {
                        if (list != null && "0000".equals(list.getCode())) {
                            // Rows are appended without clearing, which is enough because the
                            // fetch runs only once, in onCreate.
                            records.addAll(list.getData());
                            adapter.notifyDataSetChanged();
                            // The empty view is updated only after a successful reply; a failure
                            // leaves it as the layout has it.
                            findViewById(R.id.list_empty).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }
                }, new ErrorToastConsumer(this));
    }
}
