/*
 * Loads the product's picture introduction once in onCreate. It reloads the list of open treasure
 * draws on every resume and every pull-to-refresh, and picks out this product's entry. Two fields
 * track the issue: shown is what the screen displays, and open is the latest matching entry. While
 * both have the same issue, each reload redraws the screen. When the server reports a new issue,
 * the "next" bar appears instead, so the user keeps seeing the drawn issue until tapping the bar.
 * Joining buys one share of the shown issue and opens the payment result screen.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.BaseResultData;
import com.sylevo.cp365.caibodata.GoodsIntroduction;
import com.sylevo.cp365.caibodata.TreasureItem;
import com.sylevo.cp365.util.IntentFactory;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * A treasure product: its pictures, the progress of the issue shown and the user's shares in it.
 * "Join" takes one share (paid in gold) and shows the payment result; once the shown issue is
 * drawn, "next" shows the issue that opened after it. Pull down to refresh.
 */
public class GoodsDetailsActivity extends BaseActivity {

    TextView tvJoinImmi;
    TextView tvZhuijia;
    TextView tvBottomTips;
    PtrFrameLayout mPtrFrameLayout;
    RelativeLayout rlGoToNext;

    /**
     * Backing list for the adapter set in onCreate; it is only appended to, once, when the
     * introduction loads.
     */
    private final List<GoodsIntroduction.GoodsDetailListEntity> pictures = new ArrayList<>();
    private String productNum;
    /** The issue on screen, and the one open now (the same until the shown issue is drawn). */
    private TreasureItem shown;
    /**
     * The last entry in the treasure list whose product number matches; it keeps its value from an
     * earlier load when a later list has no match.
     */
    private TreasureItem open;

    public static Intent newIntent(Context context, String productNum) {
        return new Intent(context, GoodsDetailsActivity.class).putExtra("productNum", productNum);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdetails);
        // Without this extra no treasure entry ever matches, so show is never called.
        productNum = getIntent().getStringExtra("productNum");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new GoodsIntroduceActivity.IntroduceAdapter(this, pictures));
        initRefreshHeader(mPtrFrameLayout);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads only the draws, not the pictures.
                loadDraw();
            }
        });
        rlGoToNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the newer issue, and show hides the bar again.
                show(open);
            }
        });
        apiService.getGoodsIntroduction(productNum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<GoodsIntroduction>bindToLifecycle())
                .subscribe(new Consumer<GoodsIntroduction>() {
                    @Override
                    public void accept(GoodsIntroduction goods) {
                        // Any code other than "0000" leaves the picture list empty without a
                        // message.
                        if ("0000".equals(goods.getCode())) {
                            pictures.addAll(goods.getGoodsDetailList());
                            mRecyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, including coming back from the payment result, so the
        // share counts reflect the share just taken.
        loadDraw();
    }

    private void loadDraw() {
        apiService.getTreasureList(getUserName2()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseResultData<List<TreasureItem>>>bindToLifecycle())
                .subscribe(new Consumer<BaseResultData<List<TreasureItem>>>() {
                    @Override
                    public void accept(BaseResultData<List<TreasureItem>> draws) {
                        // Called first so the pull header closes even when no entry matches below.
                        mPtrFrameLayout.refreshComplete();
                        // The loop does not stop at the first match, so if the list holds several
                        // entries for this product the last one wins.
                        for (TreasureItem draw : draws.getData()) {
                            if (draw.getProductNum().equals(productNum)) {
                                open = draw;
                            }
                        }
                        // Nothing has matched on this load or any earlier one.
                        if (open == null) {
                            return;
                        }
                        // Example: shown has issue 12 and the server now returns issue 13. The
                        // issues differ, so the screen keeps issue 12 and shows the next bar, and
                        // a tap then shows issue 13. On the first load shown is null, so open is
                        // displayed directly.
                        if (shown == null || shown.getIssue().equals(open.getIssue())) {
                            show(open);
                        } else {
                            rlGoToNext.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mPtrFrameLayout.refreshComplete();
                        new ErrorToastConsumer(GoodsDetailsActivity.this).accept(e);
                    }
                });
    }

    private void show(TreasureItem draw) {
        shown = draw;
        setTitle(draw.getTitle());
        rlGoToNext.setVisibility(View.GONE);
        tvBottomTips.setText(getString(R.string.goods_details_progress, draw.getIssue(), draw.getJoined(), draw.getTotal(),
                draw.getPrice()));
        // Count is the user's share count as a string. "0" hides the mine line and labels the
        // button join instead of join more; any other value, even an empty one, counts as joined.
        boolean joined = !"0".equals(draw.getCount());
        tvZhuijia.setVisibility(joined ? View.VISIBLE : View.GONE);
        tvZhuijia.setText(getString(R.string.goods_details_mine, draw.getCount()));
        tvJoinImmi.setText(joined ? R.string.goods_details_join_more : R.string.goods_details_join);
    }

    public void getJoin(View view) {
        if (!isLoggedIn()) {
            startActivity(IntentFactory.createLoginIntent(this));
            return;
        }
        // Before the first draw list arrives there is no issue to join, so the tap does nothing.
        if (shown == null) {
            return;
        }
        // Always asks for one share of the issue on screen, which is older than the open one while
        // the next bar is showing.
        apiService.joinTreasure(getUserName2(), productNum, shown.getIssue(), 1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseResultData<TreasureItem>>bindToLifecycle())
                .subscribe(new Consumer<BaseResultData<TreasureItem>>() {
                    @Override
                    public void accept(BaseResultData<TreasureItem> result) {
                        // On failure the server message is shown and the user stays on this
                        // screen.
                        if (!"0000".equals(result.getCode())) {
                            showToast(result.getMessage());
                            return;
                        }
                        TreasureItem joined = result.getData();
                        startActivity(PaySuccessActivity.createIntent(GoodsDetailsActivity.this, joined.getProductNum(),
                                joined.getIssue(), joined.getTitle(), joined.getSubtitle(), joined.getCount(),
                                joined.getSurplusCount()));
                    }
                }, new ErrorToastConsumer(this));
    }
}
