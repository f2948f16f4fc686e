/*
 * Shows a user's horse-race bet records in a RecyclerView, one row per HorseMyBet.DataEntity in
 * the list given to the constructor. onCreateViewHolder and onBindViewHolder forward to
 * createHolder and bindItem, which inflate the row and fill it. A row flagged as title also shows
 * a date header. Each row's separator depends on whether the next row is a title, so the list is
 * expected to be ordered with a title row opening each group. Amounts pass through fixAmount,
 * which shortens values above 9999 into units of 万.
 */
package com.sylevo.cp365.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.caibodata.HorseMyBet;
import com.youle.corelib.util.DateUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 赛马投注记录
 */
public class HorseBetRecordAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so changes the caller makes to this list show up only after the adapter
     * is notified.
     */
    List<HorseMyBet.DataEntity> bets;

    public HorseBetRecordAdapter(List<HorseMyBet.DataEntity> bets) {
        this.bets = bets;
    }

    // 规格化金额数字
    private String fixAmount(String amount) {
        String format = "";
        // Null, empty or at most 9999 returns the input unchanged; larger values are divided by
        // 10000 and given two decimals plus 万, e.g. "12345" becomes 1.2345 and then "1.23万". Text
        // that is not a number makes parseDouble throw NumberFormatException.
        if (!TextUtils.isEmpty(amount)) {
            double douNum = Double.parseDouble(amount);
            if (douNum > 9999) {
                DecimalFormat df = new DecimalFormat("##0.00");
                douNum = douNum / 10000;
                format = df.format(douNum) + "万";
                return format;
            }
        }
        return amount;
    }

    public HorseBetViewHolder createHolder(ViewGroup parent, int viewType) {
        HorseBetViewHolder holder = new HorseBetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.livehorse_record_item, parent, false));

        return holder;
    }

    /**
     * Scratch values for the current title row, overwritten on every title bind; they carry
     * nothing between rows.
     */
    String[] dates;
    String time;
    String[] weeks;

    public void bindItem(HorseBetViewHolder viewHolder, final int position) {
        final HorseMyBet.DataEntity bet = bets.get(position);
        if (bet.isTitle()) {
            viewHolder.titleLayout.setVisibility(View.VISIBLE);
            // Keeps the part of create_time before the first space, splits it on hyphens and uses
            // the second and third pieces as month and day, so create_time needs at least two
            // hyphens in its date part or the indexing fails.
            dates = bet.getCreate_time().split(" ")[0].split("-");
            time = dates[1] + "月" + dates[2] + "日";
            // weekView shows the second element of the array DateUtil returns for the same
            // create_time.
            weeks = DateUtil.getDateAndWeek(bet.getCreate_time());
            viewHolder.dateView.setText(time);
            viewHolder.weekView.setText(weeks[1]);
        } else {
            // Hidden explicitly because holders are recycled, and a view reused from a title row
            // would otherwise keep its header.
            viewHolder.titleLayout.setVisibility(View.GONE);
        }

        // The mid line is hidden when the next row opens a new group. The last row has no next
        // row, so its line is hidden as well.
        if (position < bets.size() - 1) {
            if (bets.get(position + 1).isTitle()) {
                viewHolder.midLine.setVisibility(View.GONE);
            } else {
                viewHolder.midLine.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.midLine.setVisibility(View.GONE);
        }

        // Set on every bind so a recycled row ends in the same state; play type and the arrow are
        // never shown in this list.
        viewHolder.contentLayout.setVisibility(View.VISIBLE);
        viewHolder.playType.setVisibility(View.GONE);
        viewHolder.rightArrow.setVisibility(View.GONE);
        viewHolder.betAmount.setText(fixAmount(bet.getAmount()));

        // A null issue or one starting with a minus sign shows nothing; otherwise 场 is appended,
        // e.g. "7" shows as "7场".
        if (bet.getIssue() == null) {
            viewHolder.issueText.setText("");
        } else if (!bet.getIssue().startsWith("-")) {
            String subIssue = bet.getIssue();
            viewHolder.issueText.setText(subIssue + "场");
        } else {
            viewHolder.issueText.setText("");

        }

        // Only the exact status text 已中奖 switches to the win view, which shows the bonus through
        // fixAmount with a plus sign and 金豆, e.g. bonus "20000" gives "+2.00万金豆"; any other status
        // shows its own text in color_333333.
        if (bet.getBonus_status_explain().equals("已中奖")) {
            viewHolder.winNumText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setVisibility(View.GONE);
            viewHolder.winNumText.setText("+" + fixAmount(bet.getBonus_amount()) + "金豆");
            viewHolder.winNumText.setTextColor(viewHolder.statusText.getResources().getColor(R.color.red_ff3b30));
        } else {
            viewHolder.winNumText.setVisibility(View.GONE);
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText(bet.getBonus_status_explain());
            viewHolder.statusText.setTextColor(viewHolder.statusText.getResources().getColor(R.color.color_333333));
        }
    }

    @Override
    public int getItemCount() {
        return bets.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an id follows the slot rather than a particular
        // bet.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((HorseBetViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Caches each view of livehorse_record_item once per inflated row so bindItem can set them
     * without repeated lookups.
     */
    class HorseBetViewHolder extends RecyclerView.ViewHolder {

        ImageView winStateIcon;//中奖图标
        ImageView rightArrow;//右边箭头
        TextView lotteryName, playType; //彩种名字和玩法
        TextView issueText;//期号
        TextView betAmount, statusText, winNumText; //投注金额，投注状态，中奖状态
        TextView midLine; //中间的分隔线
        TextView dateView, weekView; //日期，星期
        LinearLayout titleLayout;//标题
        RelativeLayout contentLayout;//内容

        public HorseBetViewHolder(View itemView) {
            super(itemView);
            winStateIcon = (ImageView) itemView.findViewById(R.id.pk_item_img_winstate);
            rightArrow = (ImageView) itemView.findViewById(R.id.item_iv_right_arrow1);
            lotteryName = (TextView) itemView.findViewById(R.id.pk_item_tv_caizhongName);
            playType = (TextView) itemView.findViewById(R.id.pk_item_tv_wanfa);
            issueText = (TextView) itemView.findViewById(R.id.pk_item_tv_issue);
            betAmount = (TextView) itemView.findViewById(R.id.pk_item_tv_betmoney);
            statusText = (TextView) itemView.findViewById(R.id.pk_item_tv_projectstate);
            midLine = (TextView) itemView.findViewById(R.id.my_bet_tv_line_mid);
            dateView = (TextView) itemView.findViewById(R.id.pkdate);
            weekView = (TextView) itemView.findViewById(R.id.pkweek);
            winNumText = (TextView) itemView.findViewById(R.id.pk_item_tv_winNum);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.pkbetrecordinfo_item_ll_title);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.pkbetrecordinfo_item_rl_content);
        }
    }
}
