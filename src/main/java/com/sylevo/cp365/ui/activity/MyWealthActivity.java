/*
 * Shows a gold balance passed in by the caller and a list of flow records fetched for the intent's
 * type, grouped under header rows. onCreate reads the extras, builds the list with FlowAdapter
 * over flowItems, then requests the records. The response handler inserts a header bean whenever
 * the grouping key changes, switches the adapter to its gold-flow mode and refreshes it. Clicks on
 * the panel entries open a web page for a game looked up by id, the usage-rules page, the flow
 * detail screen, or recharge or login.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.switter.fk.R;
import com.sylevo.common.data.FlowRecord;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.CommonGame;
import com.sylevo.cp365.caibodata.GoldFlow;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyWealthActivity extends BaseActivity {
    /**
     * Value of the "type" extra; it is sent as the last argument of the gold-flow request and
     * passed on to CashFlowActivity.
     */
    private String flowType;
    private String goldNum;
    /**
     * Raw list holding both header beans and record beans in display order; the adapter reads the
     * same list.
     */
    private List flowItems;
    private FlowAdapter adapter;
    /**
     * Grouping key of the last header added. Starting empty makes the first record always get a
     * header, and as a field it carries over to any later response handled here.
     */
    private String lastMonth = "";

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.tv_gold_num) TextView tvGoldNum;

    /**
     * Starts the record request with the type from the intent; it must run after initViews so that
     * flowItems and adapter exist.
     */
    private void initComponent() {
        showForceLogoutDialog(flowType);
    }

    private void showForceLogoutDialog(String opt_type) {
        // Sends the fixed arguments "5" and "1" plus the type; bindToLifecycle ties the
        // subscription to the activity lifecycle.
        appClient.getGoldFlow(getUserId2(),getUserName2(),"5","1",opt_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<GoldFlow>() {
                    @Override
                    public void accept(GoldFlow record) {
                        if (record != null && "0000".equals(record.getCode())) {
                            for (int i = 0; i < record.getIntegralList().size(); i++) {
                                GoldFlow.IntegralListBean itemBean = record.getIntegralList().get(i);
                                // Splits create_time at the space, then the date part at '-'; the
                                // first field is the grouping key, so for "A-B-C T" the key is A.
                                String[] titles = itemBean.getCreate_time().split(" ")[0].split("-");
                                String month = titles[0];
                                // A header is inserted only when the key differs from the previous
                                // record's, so records with equal keys share one header only if
                                // they arrive next to each other.
                                if (!lastMonth.equals(month)) {
                                    // A header is a bare bean flagged as title, whose create_time
                                    // carries just the key text for bindItem to show.
                                    GoldFlow.IntegralListBean itemBeanTitle = new GoldFlow.IntegralListBean();
                                    itemBeanTitle.setTitle(true);
                                    itemBeanTitle.setCreate_time(month);
                                    flowItems.add(itemBeanTitle);
                                    lastMonth = month;
                                }
                                flowItems.add(itemBean);
                            }
                            // gold flow item type
                            adapter.setViewType((byte) 21);
                            // Rebinds every row; in mode 21 the adapter treats each item as a
                            // gold-flow bean.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new ErrorToastConsumer());
    }

    /**
     * Looks up a game by id and, on code "0000", opens its URL and title in CustomWebActivity;
     * other codes do nothing, and errors go to ErrorToastConsumer.
     */
    private void openGameDetail(String id) {
        appClient.getCommonGame(getUserId2(),getUserName2(), id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<CommonGame>() {
                @Override
                public void accept(CommonGame game) {
                    if (game != null && "0000".equals(game.getCode())) {
                        Intent intent = new Intent(
                            CustomWebActivity.createWebIntent(MyWealthActivity.this, game.getUrl(), game.getTitle()));
                        startActivity(intent);
                    }
                }
            }, new ErrorToastConsumer(this));
    }

    /**
     * Creates flowItems and the adapter over it; tvGoldNum shows the goldnum extra exactly as
     * given.
     */
    private void initViews() {
        tvGoldNum.setText(goldNum);
        flowItems = new ArrayList<>();
        adapter = new FlowAdapter(flowItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Both extras come from the intent bundle, so the activity expects to be started with one.
     */
    private void readIntentExtras() {
        flowType = getIntent().getExtras().getString("type");
        goldNum = getIntent().getExtras().getString("goldnum");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wealth);
        setTitle("");
        readIntentExtras();
        initViews();
        initComponent();
    }

    @OnClick({R.id.rl_phone, R.id.rl_popular, R.id.rl_50, R.id.rl_100, R.id.rl_jd, R.id.rl_gold,
            R.id.rl_watch, R.id.rl_account, R.id.tv_rule, R.id.btn_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_rule:
                // The rules page is served under files/ on the CaiboApi server root.
                Intent intent = new Intent(CustomWebActivity
                    .createWebIntent(this, com.sylevo.cp365.api.CaiboApi.server() + "files/jbsysm.html", "金豆使用规则"));
                startActivity(intent);
                break;
            // rl_phone, rl_popular, rl_50, rl_100 and rl_jd have no break, so they fall through to
            // rl_gold and open game "2", the same game that rl_watch opens.
            case R.id.rl_phone:

            case R.id.rl_popular:

            case R.id.rl_50:

            case R.id.rl_100:

            case R.id.rl_jd:

            case R.id.rl_gold:
                openGameDetail("2");
                break;
            case R.id.rl_watch:
                openGameDetail("2");
                break;
            case R.id.rl_account:

                // Passes the same type on to CashFlowActivity as its "type" extra.
                Intent loginRecordIntent = new Intent(this, CashFlowActivity.class);
                Bundle loginRecordBundle = new Bundle();
                loginRecordBundle.putString("type", flowType);
                loginRecordIntent.putExtras(loginRecordBundle);
                startActivity(loginRecordIntent);
                break;
            case R.id.btn_recharge:
                // Recharge requires a session; without one the user is sent to login instead.
                if (isLoggedIn()) {
                    startActivity(new Intent(this, LiveMyRechargeActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every row is inflated from one layout, and bindItem decides per item whether the row is a
     * header or a record, but only in mode 21.
     */
    class FlowAdapter extends RecyclerView.Adapter {

        List items;
        byte viewType;

        public FlowAdapter(List<FlowRecord.FlowRecordItem> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // This viewType is RecyclerView's and always has the default value, since
            // getItemViewType is not overridden; the adapter's own byte field is separate.
            return createHolder(parent, viewType);
        }

        public FlowHolder createHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_cash_flow_new, parent, false);
            return new FlowHolder(view);
        }

        public void setViewType(byte type) {
            viewType = type;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((FlowHolder) holder, position);

        }

        public void bindItem(FlowHolder holder, int position) {
            // Any mode other than 21 leaves the recycled row as it was.
            switch (viewType) {
                case 21:
                    GoldFlow.IntegralListBean goldFlowItem =
                        (GoldFlow.IntegralListBean) items.get(position);
                    if (goldFlowItem.isTitle()) {
                        holder.contentLayout.setVisibility(View.GONE);
                        holder.titleView.setVisibility(View.VISIBLE);
                        // Header text is whatever precedes the first space in create_time, which
                        // for a header bean is the whole key.
                        holder.titleView.setText(goldFlowItem.getCreate_time().split(" ")[0]);
                    } else {
                        holder.contentLayout.setVisibility(View.VISIBLE);
                        holder.titleView.setVisibility(View.GONE);
                        // For "A-B-C T" the date shows "B-C" and the time shows "T"; a record
                        // lacking the space or two dashes throws ArrayIndexOutOfBoundsException
                        // here.
                        holder.dateView.setText(goldFlowItem.getCreate_time().split(" ")[0].split("-")[1]+"-"+goldFlowItem.getCreate_time().split(" ")[0].split("-")[2]);
                        holder.timeView.setText(goldFlowItem.getCreate_time().split(" ")[1]);
                        holder.balanceView.setText("余额"+goldFlowItem.getAfter_amount());
                        holder.moneyView.setText(goldFlowItem.getGoal_amount());
                        holder.reasonView.setText(goldFlowItem.getOpt_type3_info());
                        // INVISIBLE hides the arrow but keeps its space in the layout.
                        holder.arrowView.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }

        class FlowHolder extends RecyclerView.ViewHolder {
            RelativeLayout contentLayout;
            TextView titleView;
            TextView dateView;
            TextView timeView;
            TextView moneyView;
            TextView balanceView;
            TextView reasonView;
            ImageView arrowView;

            public FlowHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(R.id.tv_title_cash);
                contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
                dateView = (TextView) view.findViewById(R.id.tv_flow_date);
                timeView=(TextView)view.findViewById(R.id.tv_flow_time);
                moneyView = (TextView) view.findViewById(R.id.tv_flow_money);
                balanceView = (TextView) view.findViewById(R.id.tv_flow_balance);
                reasonView = (TextView) view.findViewById(R.id.tv_flow_forwhat);
                arrowView = (ImageView) view.findViewById(R.id.img_right_arrow);
            }
        }
    }
}
