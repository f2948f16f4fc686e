/*
 * Shows the numbers the user holds in one draw, meaning one issue of one product. A header built
 * from the intent's extras sits above them. It fetches all of the user's treasure records ("0"),
 * keeps those whose issue and product number match the extras, and splits each one's
 * comma-separated numbers into one row per number.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.adapter.TextRowAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.BaseResultData;
import com.sylevo.cp365.caibodata.TreasureItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The numbers the user holds in one draw (issue of a product), under the product and his share
 * count; read from his treasure records.
 */
public class TreasureNumberActivity extends BaseActivity {

    private final ArrayList<String> numbers = new ArrayList<>();

    /**
     * All values are strings; count is only shown in the header as the user's share count.
     */
    public static Intent createIntent(Context context, String issue, String productNum, String title, String subtitle,
                                      String count) {
        Intent intent = new Intent(context, TreasureNumberActivity.class);
        intent.putExtra("issue", issue);
        intent.putExtra("productNum", productNum);
        intent.putExtra("title", title);
        intent.putExtra("subtitle", subtitle);
        intent.putExtra("count", count);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_list);
        setTitle("夺宝号码");
        final String issue = getIntent().getStringExtra("issue");
        final String productNum = getIntent().getStringExtra("productNum");
        ((TextView) findViewById(R.id.list_header)).setText("第" + issue + "期 " + getIntent().getStringExtra("title")
                + getIntent().getStringExtra("subtitle") + "\n您参与了" + getIntent().getStringExtra("count") + "人次");
        final TextRowAdapter<String> adapter = new TextRowAdapter<String>(numbers) {
            @Override
            protected void bind(Holder holder, String number, int position) {
                holder.title.setText(number);
            }
        };
        mRecyclerView.setAdapter(adapter);
        // Type "0" asks for every draw of the user; the wanted draw is picked out on the client.
        apiService.getTreasureRecord(getUserName2(), "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseResultData<List<TreasureItem>>>bindToLifecycle())
                .subscribe(new Consumer<BaseResultData<List<TreasureItem>>>() {
                    @Override
                    public void accept(BaseResultData<List<TreasureItem>> list) {
                        // A null reply or a code other than "0000" leaves the list empty.
                        if (list == null || !"0000".equals(list.getCode())) {
                            return;
                        }
                        // A draw matched by more than one record adds every record's numbers in
                        // order. For example "1001,1002" adds two rows, "1001" and "1002".
                        for (TreasureItem record : list.getData()) {
                            if (record.getIssue().equals(issue) && record.getProductNum().equals(productNum)) {
                                numbers.addAll(Arrays.asList(record.getNumbers().split(",")));
                            }
                        }
                        // The adapter is told only once, after all matches have been added.
                        adapter.notifyDataSetChanged();
                    }
                }, new ErrorToastConsumer(this));
    }
}
