/*
 * Lists the treasure draws open now and lets the user take a share. The list is fetched in
 * onResume, so it is refreshed each time the screen comes back, for example from the product page
 * or the payment result. Each row shows the draw and its progress. Tapping the row opens
 * GoodsIntroduceActivity. The row's action calls join, which needs a login, asks for one share
 * and, on success, opens PaySuccessActivity with the item the server sent back.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.switter.fk.R;
import com.sylevo.cp365.adapter.TextRowAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.BaseResultData;
import com.sylevo.cp365.caibodata.TreasureItem;
import com.sylevo.cp365.util.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The treasure draws open now: product, issue, shares taken of all and the price of a share. A row
 * opens the product's introduction; its action takes one share (paid in gold) and shows the
 * payment result.
 */
public class TreasureNewActivity extends BaseActivity {

    /**
     * Rows of the adapter; the onResume fetch refills it in place.
     */
    private final ArrayList<TreasureItem> draws = new ArrayList<>();
    private TextRowAdapter<TreasureItem> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_list);
        setTitle("最新夺宝");
        adapter = new TextRowAdapter<TreasureItem>(draws) {
            @Override
            protected void bind(Holder holder, final TreasureItem draw, int position) {
                // The picture view is made visible for these rows, with default_match as the
                // placeholder image.
                holder.pic.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(holder.itemView.getContext(), draw.getPic(), holder.pic, R.drawable.default_match, -1);
                // For example issue 12 of a product reads "第12期 " followed by its title.
                holder.title.setText("第" + draw.getIssue() + "期 " + draw.getTitle());
                // The progress text is built from shares taken, total shares and the price of one
                // share, in that order.
                holder.detail.setText(getString(R.string.str_treasure_progress, draw.getJoined(), draw.getTotal(), draw.getPrice()));
                holder.action.setText("参与");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(GoodsIntroduceActivity.newIntent(v.getContext(), draw.getProductNum()));
                    }
                });
                holder.action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the draw bound to this row, which is captured as final by the
                        // listener.
                        join(draw);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The whole list is replaced on each successful fetch. A failed code keeps the old rows,
        // and a network error shows a toast.
        apiService.getTreasureList(getUserName2())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseResultData<List<TreasureItem>>>bindToLifecycle())
                .subscribe(new Consumer<BaseResultData<List<TreasureItem>>>() {
                    @Override
                    public void accept(BaseResultData<List<TreasureItem>> list) {
                        if (list != null && "0000".equals(list.getCode())) {
                            draws.clear();
                            draws.addAll(list.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    private void join(final TreasureItem draw) {
        // A logged-out user is sent to log in, and nothing is bought; a second tap after login
        // makes the request.
        if (!isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // The final 1 is the number of shares taken per tap.
        apiService.joinTreasure(getUserName2(), draw.getProductNum(), draw.getIssue(), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseResultData<TreasureItem>>bindToLifecycle())
                .subscribe(new Consumer<BaseResultData<TreasureItem>>() {
                    @Override
                    public void accept(BaseResultData<TreasureItem> result) {
                        if (result != null && "0000".equals(result.getCode())) {
                            // The result screen is fed from the item the server returned, not from
                            // the row, so its counts are those after this purchase.
                            TreasureItem joined = result.getData();
                            startActivity(PaySuccessActivity.createIntent(TreasureNewActivity.this, joined.getProductNum(),
                                    joined.getIssue(), joined.getTitle(), joined.getSubtitle(), joined.getCount(),
                                    joined.getSurplusCount()));
                        } else if (result != null) {
                            showToast(result.getMessage());
                        }
                    }
                }, new ErrorToastConsumer(this));
    }
}
