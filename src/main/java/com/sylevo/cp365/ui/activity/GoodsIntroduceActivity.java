/*
 * Lists the introduction images of one product. newIntent stores the product number as an extra,
 * and onCreate reads it and creates an empty list shared by the activity and the adapter. It then
 * requests the introduction from appClient on an IO thread and, on the main thread, replaces the
 * list contents and notifies the adapter. Each row loads one image URL into the row's view.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.switter.fk.R;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.GoodsIntroduction;
import com.sylevo.cp365.util.ImageLoader;
import com.youle.corelib.util.glideutil.GlideTransformation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GoodsIntroduceActivity extends BaseActivity {

    @BindView(R.id.include_recyclerview)
    RecyclerView mRecyclerView;

    /**
     * adapter and items refer to the same list object, which lets the response handler update the
     * screen by changing items alone.
     */
    IntroduceAdapter adapter;
    List<GoodsIntroduction.GoodsDetailListEntity> items;
    String productNum;

    public static Intent newIntent(Context context, String productNum) {
        Intent intent = new Intent(context, GoodsIntroduceActivity.class);
        Bundle data = new Bundle();
        data.putString("productNum", productNum);
        intent.putExtras(data);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsintroduce);
        setTitle("商品简介");

        // Extras must be present, as newIntent provides them; getExtras() gives null for an intent
        // without any.
        productNum = getIntent().getExtras().getString("productNum");
        // The list and adapter must exist before initComponent subscribes, because the response
        // handler writes to both.
        setupRecyclerView();
        initComponent();
    }

    private void setupRecyclerView() {
        items = new ArrayList<>();
        adapter = new IntroduceAdapter(this, items);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    private void initComponent() {
        // bindToLifecycle ties the request to the activity's lifecycle, so a response that arrives
        // after the activity ends is not delivered. The work runs on the IO scheduler and the
        // result is handled on the main thread, where touching the adapter is allowed.
        appClient.getGoodsIntroduction(productNum)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GoodsIntroduction>() {
                    @Override
                    public void accept(GoodsIntroduction o) throws Exception {
                        // Clearing before adding replaces the old rows instead of appending, so a
                        // repeated response does not duplicate images.
                        items.clear();
                        items.addAll(o.getGoodsDetailList());
                        adapter.notifyDataSetChanged();
                    }
                }, new ErrorToastConsumer(this){
                    @Override
                    public void showError(Throwable throwable) {

                    }
                });
    }

    static class IntroduceAdapter extends RecyclerView.Adapter<IntroduceAdapter.IntroduceViewHolder> {
        Context context;
        List<GoodsIntroduction.GoodsDetailListEntity> items;

        public IntroduceAdapter(Context context, List<GoodsIntroduction.GoodsDetailListEntity> datas) {
            this.context = context;
            this.items = datas;
        }

        @Override
        public IntroduceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row layout's root is used directly as the image target in onBindViewHolder, so
            // it has to be an ImageView.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_goodsintrodece, parent, false);
            return new IntroduceViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(IntroduceViewHolder holder, int position) {
            GoodsIntroduction.GoodsDetailListEntity entity = items.get(position);
            // The cast of itemView to ImageView fails for any other root type; the holder keeps no
            // child references, so binding only swaps the image.
            ImageLoader.loadImage(context, entity.getUrl(), (ImageView) holder.itemView, -1, -1, new GlideTransformation(context));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class IntroduceViewHolder extends RecyclerView.ViewHolder {

            public IntroduceViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
