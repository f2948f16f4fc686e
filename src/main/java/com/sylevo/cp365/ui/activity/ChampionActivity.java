/*
 * Lets the user pick one or more teams in a champion ("43") or runner-up ("44") outright market
 * and passes the picks on to the confirm screen. The lottery type from the intent decides the
 * title, the adapter and how each team entry is parsed. loadMatchData refills the shared beans
 * list from the server. Adapters report pick changes through selectionListener, which recounts the
 * bet and its cost, and clear and selOk read the same list. onCreate must set lotteryType and the
 * adapter before loadMatchData runs, because that method notifies the adapter.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.switter.fk.R;
import com.sylevo.cp365.adapter.ChampionAdapter;
import com.sylevo.cp365.adapter.ChampionRunnerupAdapter;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.api.ResponsePacket;
import com.sylevo.cp365.caipiaodata.ChampionMatchData;
import com.sylevo.cp365.caipiaodata.JCBean;
import com.sylevo.lottery.util.LotteryNameUtil;
import com.youle.corelib.adapter.HeaderWrapperAdapter;
import com.youle.corelib.util.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ChampionActivity extends BaseActivity {
    @BindView(R.id.jclottery_chuanfa)
    TextView btn_chuanfa;

    @BindView(R.id.jclottery_clear)
    ImageButton img_clear;

    @BindView(R.id.jclottery_selOK)
    TextView btn_selectOk;

    @BindView(R.id.jclottery_tv_money)
    TextView tv_money;

    @BindView(R.id.jclottery_tv_zhu)
    TextView tv_zhu;

    /**
     * Type "43" selects the champion variant; newRunnerupIntent uses "44" for the runner-up
     * variant.
     */
    public static Intent newChampionIntent(Context context) {
        Intent intent = new Intent(context, ChampionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LOTTERYTYPE", "43");
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent newRunnerupIntent(Context context) {
        Intent intent = new Intent(context, ChampionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LOTTERYTYPE", "44");
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Collects the beans whose selection is non-empty, in list order; selOk passes this list to
     * the confirm screen.
     */
    public ArrayList<JCBean> initComponent() {
        ArrayList<JCBean> ret = new ArrayList<JCBean>();
        for (JCBean bean : beans) {
            if (!TextUtils.isEmpty(bean.selected)) {
                ret.add(bean);
            }
        }

        return ret;
    }

    String lotteryType;


    /**
     * lotteryType is set in onCreate and must be set before these checks run, since equals is
     * called on it.
     */
    public boolean isChampion() {
        return lotteryType.equals("43");
    }

    public boolean isRunnerup() {
        return lotteryType.equals("44");
    }


    public interface OnSelectionChangeListener {
        void onSelectionChanged(int index);
    }

    /**
     * Adapters call this after any pick changes; the index is ignored and the whole list is
     * recounted.
     */
    OnSelectionChangeListener selectionListener = new OnSelectionChangeListener() {
        @Override
        public void onSelectionChanged(int index) {
            updateSummary();
        }
    };

    /**
     * Cleared and refilled in place rather than replaced, so the same list object stays the one
     * that was handed to the adapter.
     */
    ArrayList<JCBean> beans = new ArrayList<JCBean>();

    @OnClick(R.id.jclottery_clear)
    void clear() {
        // An empty string marks a bean as unselected, which matches the TextUtils.isEmpty checks
        // used elsewhere.
        for (JCBean bean : beans) {
            bean.selected = "";
        }
        adapter.notifyDataSetChanged();
        updateSummary();
    }

    RecyclerView.Adapter adapter;

    /**
     * Each selected bean counts as one bet at 2 per bet, so three picks show 3 bets and 6. The
     * confirm button is enabled, with the finish background, only when at least one team is
     * picked.
     */
    public void updateSummary() {
        int count = 0;
        for (JCBean bean : beans) {
            if (!TextUtils.isEmpty(bean.selected)) {
                count++;
            }
        }
        tv_zhu.setText(String.valueOf(count));
        tv_money.setText(String.valueOf(2 * count));
        btn_selectOk.setEnabled(count != 0);
        if (count != 0) {
            btn_selectOk.setBackgroundResource(R.drawable.select_finish_selector);
        } else {
            btn_selectOk.setBackgroundResource(R.drawable.betdetail_cancel);
        }
    }

    TextView leagueNameView;
    TextView deadlineView;

    /**
     * Splits unSaleTeam on every run of non-alphanumeric characters and looks for an entry exactly
     * equal to the trimmed team number. For example, "3,07" with team "7" gives false, because
     * "07" does not equal "7".
     */
    private static boolean isUnsold(String unSaleTeam, String teamNum) {
        for (String item : unSaleTeam.split("[^0-9A-Za-z]+")) {
            if (item.equals(teamNum.trim())) {
                return true;
            }
        }
        return false;
    }

    public void loadMatchData() {

        ApiClient
                .getChampionMatchData(lotteryType)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponsePacket>() {
                    @Override
                    public void accept(ResponsePacket packet) {
                        ChampionMatchData data = ChampionMatchData.parse(packet.stream, packet.code);

                        // Old beans are dropped before anything is parsed, even when parse returns
                        // null.
                        beans.clear();

                        if (data != null) {
                            leagueNameView.setText("竞猜" + data.getGameName() + "归属,可选一个或多个队");
                            deadlineView.setText("投注截止 " + data.getDeadLine());

                            // If any of the three lists is empty, no rows are built.
                            if (TextUtils.isEmpty(data.getTeamInfoList()) || TextUtils.isEmpty(data.getOdds()) ||
                                    TextUtils.isEmpty(data.getTeamNum())) {

                            } else {
                                // Team numbers and names are separated by commas but odds by
                                // spaces; for example "1,2", "A,B" and "1.5 2.0" give two rows.
                                String[] teamNums = data.getTeamNum().split(",");
                                String[] teamInfoList = data.getTeamInfoList().split(",");
                                String[] odds = data.getOdds().split(" ");

                                // Rows are built only when all three split lengths agree, so index
                                // i refers to the same team in every array.
                                if (teamInfoList.length == odds.length && odds.length == teamNums.length) {
                                    for (int i = 0; i < teamInfoList.length; i++) {
                                        JCBean bean = new JCBean();
                                        bean.matchId = data.getMatchId();
                                        bean.matchNo = data.getMatchNum();
                                        if (isChampion()) {
                                            bean.playId = teamNums[i];
                                            bean.hostTeam = teamInfoList[i];
                                            bean.odds = odds[i];
                                            // A team is marked current unless its number appears
                                            // as an entry of the unsold-team list.
                                            bean.isCurrent = !isUnsold(data.getUnSaleTeam(), teamNums[i]);
                                        } else if (isRunnerup()) {
                                            bean.playId = teamNums[i];
                                            // A runner-up entry holds two teams joined by an em
                                            // dash. With fewer than two parts, both team fields
                                            // stay unset, while playId and odds are still filled.
                                            String[] split = teamInfoList[i].split("—");
                                            if (split.length >= 2) {
                                                bean.hostTeam = split[0];
                                                bean.guestTeam = split[1];
                                            }
                                            bean.odds = odds[i];
                                            bean.isCurrent = !isUnsold(data.getUnSaleTeam(), teamNums[i]);
                                        }
                                        beans.add(bean);

                                    }
                                    // The adapter is notified only after rows have been built.
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // Logged in every case, including when the parsed result is null.
                        LogUtil.log("ChampionData", String.valueOf(data));
                    }
                }, new ErrorToastConsumer(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_champion);
        btn_chuanfa.setVisibility(View.GONE);

        Bundle bundle = getIntent().getExtras();
        lotteryType = bundle.getString("LOTTERYTYPE");
        // Any type other than "43" gets the runner-up title.
        if (isChampion()) {
            setTitle(LotteryNameUtil.getName("20106"));
        } else {
            setTitle(LotteryNameUtil.getName("20107"));
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));


        // The adapter is chosen by the same type checks that loadMatchData uses to parse rows.
        if (isChampion()) {
            adapter = new ChampionAdapter(beans, selectionListener);
        } else if (isRunnerup()) {
            adapter = new ChampionRunnerupAdapter(beans, selectionListener);
        }


        // The header showing the league name and deadline becomes the wrapper's first row, and its
        // text views are kept so that loadMatchData can fill them.
        HeaderWrapperAdapter wrapper = new HeaderWrapperAdapter(adapter);
        View header = LayoutInflater.from(this).inflate(R.layout.champion_header, mRecyclerView, false);
        deadlineView = ButterKnife.findById(header, R.id.champion_header_tv_deadline);
        leagueNameView = ButterKnife.findById(header, R.id.champion_header_tv_leaguename);
        wrapper.addHeaderView(header);
        mRecyclerView.setAdapter(wrapper);

        loadMatchData();
        // The button starts disabled until updateSummary sees at least one pick.
        btn_selectOk.setEnabled(false);
        btn_selectOk.setBackgroundResource(R.drawable.betdetail_cancel);

    }

    @OnClick(R.id.jclottery_selOK)
    void selOk() {

        ArrayList<JCBean> isOkBeans = initComponent();
        ArrayList<String> chuanfaBeans = new ArrayList<String>();
        // Passes an empty pass-type list, the code "20106" for champion or "20107" otherwise, and
        // the bet count parsed back from the text that updateSummary wrote into tv_zhu.
        Intent intent = JingcaiConfirmActivity.createIntent(this, isOkBeans, chuanfaBeans, isChampion() ? "20106" : "20107", "",
                (byte) 0, Integer.valueOf(tv_zhu.getText().toString()), false);
        startActivity(intent);

    }
}
