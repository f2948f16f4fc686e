/*
 * Shows a filter screen. It fetches filter groups and builds one titled, three-column grid per
 * group. Options are marked selected from conditions read in onCreate through
 * CommonUtils.getFilterCondition; when none are stored, each group's option with an empty key is
 * marked instead. selectedConditions maps each group's condition to its chosen option key, and is
 * filled both when selected options are bound and when the user taps one. The OK action posts that
 * map on EventBus as a TableHolder and saves it under "key_filtercondition" before closing with a
 * slide-down animation.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.switter.fk.R;
import com.umeng.analytics.MobclickAgent;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.beans.TableHolder;
import com.sylevo.cp365.caibodata.HomeListFilterData;
import com.sylevo.cp365.util.CommonUtils;
import com.youle.corelib.util.DensityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class FilterConditionActivity extends BaseActivity {
    @BindView(R.id.ll_parent)
    LinearLayout mLlParent;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    /**
     * These three views are reassigned by initItemView for each group and refer only to the group
     * currently being built in the loop.
     */
    private View itemView;
    private TextView nameView;
    private RecyclerView recyclerView;
    /**
     * Condition to chosen option key, shared by every group's adapter; it holds one entry per
     * condition.
     */
    private Hashtable<String, String> selectedConditions = new Hashtable<>();
    /**
     * Read in onCreate before the request starts, so the response handler can pre-select options.
     */
    private Hashtable<String, String> initialConditions = new Hashtable<>();

    private void initComponent() {
        // bindToLifecycle ties the subscription to the activity lifecycle, so a late response does
        // not add views after the screen is gone.
        apiService.getHomeListFilter().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Consumer<HomeListFilterData>() {
            @Override
            public void accept(HomeListFilterData filterData) throws Exception {
                if (filterData.getCode().equals("0000")) {
                    for (int i = 0; i < filterData.getData().size(); i++) {
                        // Each group gets a fresh item view, added to the parent before its title
                        // and grid are filled.
                        initItemView();
                        mLlParent.addView(itemView);
                        nameView.setText(filterData.getData().get(i).getTitle());
                        ArrayList<HomeListFilterData.DataBean.ListBean> conList = new ArrayList<HomeListFilterData.DataBean.ListBean>();
                        for (HomeListFilterData.DataBean.ListBean bean : filterData.getData().get(i).getList()) {
                            // Copies the group's condition onto each option, so the adapter can
                            // save the option's key under its group.
                            bean.setCondition(filterData.getData().get(i).getCondition());
                            // With stored conditions, an option is set selected when a stored pair
                            // has its group condition as key and its option key as value. Options
                            // that do not match are not changed here.
                            if (!initialConditions.isEmpty()) {
                                Iterator iterator = initialConditions.keySet().iterator();
                                while (iterator.hasNext()) {
                                    String key = (String) iterator.next();
                                    String value = initialConditions.get(key);
                                    if (bean.getCondition().equals(key) && bean.getKey().equals(value)) {
                                        bean.setSel(true);
                                        break;
                                    }
                                }
                            } else {
                                // With nothing stored, each group's empty-key option is selected
                                // and every other option is cleared.
                                if (TextUtils.isEmpty(bean.getKey())) {
                                    bean.setSel(true);
                                } else {
                                    bean.setSel(false);
                                }
                            }
                            conList.add(bean);
                        }
                        recyclerView.setAdapter(new FilterItemAdapter(conList));
                    }
                }

            }
        }, new ErrorToastConsumer(this));
    }

    private void initItemView() {
        itemView = getLayoutInflater().inflate(R.layout.view_filter_item, mLlParent, false);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycleView_con);
        // Three columns, matching the adapter's itemWidth of one third of the usable width.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.push_bottom_out);

    }

    @OnClick(R.id.tv_ok)
    public void onClicked() {
        sendUmengEventSimple("event_filter_ok");
        // An empty map posts and saves nothing, so stored conditions stay as they were. The screen
        // still closes.
        if (!selectedConditions.isEmpty()) {
            EventBus.getDefault().post(new TableHolder(selectedConditions));
            PreferenceUtil.saveObject(this, selectedConditions, "key_filtercondition");
        }
        finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_condition);
        initialConditions = CommonUtils.getFilterCondition(this, initialConditions);
        initComponent();
    }

    @OnClick(R.id.tv_x)
    public void onViewClicked() {
        sendUmengEventSimple("event_filter_x");
        finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    class FilterItemAdapter extends RecyclerView.Adapter {
        private ArrayList<HomeListFilterData.DataBean.ListBean> items;
        private int itemWidth;

        public FilterItemAdapter(ArrayList<HomeListFilterData.DataBean.ListBean> items) {
            this.items = items;
            // A third of the screen width after subtracting dip2px(60). For example, if dip2px(60)
            // is 180 on a screen 1080 pixels wide, each cell is 300 pixels.
            itemWidth = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(60)) / 3;
        }

        /**
         * Keeps one entry per condition; the latest key saved for a condition replaces the earlier
         * one.
         */
        private void saveCondition(String key, String value) {
            if (selectedConditions.containsKey(key)) {
                selectedConditions.remove(key);
            }
            selectedConditions.put(key, value);
        }

        public class FilterItemHolder extends RecyclerView.ViewHolder {
            private TextView valueView;

            public FilterItemHolder(View itemView) {
                super(itemView);
                valueView = (TextView) itemView.findViewById(R.id.tv_text);
            }
        }

        public FilterItemHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_condition, parent, false);
            FilterItemHolder viewHolder = new FilterItemHolder(itemView);
            return viewHolder;
        }

        public void bindHolder(FilterItemHolder holder, int position) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.valueView.getLayoutParams();
            // Margins depend on the column: position % 3 gives 0 for left, 1 for middle and 2 for
            // right. Position 4 is a middle cell, with 8dp on the left and 7dp on the right. Every
            // cell gets 6dp below.
            if (position % 3 == 0) {
                layoutParams.setMargins(DensityUtil.dip2px(5), 0, DensityUtil.dip2px(7), DensityUtil.dip2px(6));
            } else if (position % 3 == 1) {
                layoutParams.setMargins(DensityUtil.dip2px(8), 0, DensityUtil.dip2px(7), DensityUtil.dip2px(6));
            } else {
                layoutParams.setMargins(DensityUtil.dip2px(8), 0, DensityUtil.dip2px(5), DensityUtil.dip2px(6));
            }
            layoutParams.width = itemWidth;
            holder.valueView.setLayoutParams(layoutParams);
            final HomeListFilterData.DataBean.ListBean item = items.get(position);
            holder.valueView.setText(item.getValue());
            if (item.isSel()) {
                holder.valueView.setBackgroundResource(R.drawable.ic_home_filter_bg_sel);
                holder.valueView.setTextColor(holder.valueView.getResources().getColor(R.color.white));
            } else {
                holder.valueView.setBackgroundResource(R.drawable.ic_home_filter_bg_nor);
                holder.valueView.setTextColor(holder.valueView.getResources().getColor(R.color.color_333333));
            }
            // Saving on bind means a pre-selected option counts as chosen once it is bound, even
            // if the user never taps it.
            if (item.isSel()) {
                saveCondition(item.getCondition(), item.getKey());
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(v.getContext(), "event_filter_condition", item.getValue());
                    // items holds one group, so the tapped option becomes the only selected one in
                    // its grid; tapping it again keeps it selected.
                    for (HomeListFilterData.DataBean.ListBean temp : items) {
                        if (temp.equals(item)) {
                            if (!item.isSel()) {
                                item.setSel(true);
                            }
                        } else {
                            temp.setSel(false);
                        }
                    }
                    saveCondition(item.getCondition(), item.getKey());
                    // Rebinds every cell, so the background and text colours follow the new
                    // selection.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((FilterItemHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }
}
