// Replacement server (stand-in for the product's backend): the wallet's calls. Coin and earnings
// flows read from the ledger (ServerState.book), bank cards, withdrawals and their records, the
// forgotten pay password's SMS check, feedback and agent applications.
package com.sylevo.server;

import static com.sylevo.server.Functions.fail;
import static com.sylevo.server.Functions.num;
import static com.sylevo.server.Functions.o;
import static com.sylevo.server.Functions.s;
import static com.sylevo.server.Functions.time;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sylevo.server.Functions.Req;
import com.sylevo.server.ServerState.Flow;
import com.sylevo.server.ServerState.User;

import java.util.ArrayList;
import java.util.List;

final class Wallet {
    private final ServerState state;
    private final JsonObject withdrawal;                             // rate, poundage, min, max (yuan)

    Wallet(Functions f) {
        state = f.state;
        withdrawal = state.seed.getAsJsonObject("withdrawal");
        f.on(this::commitFeedback, "commitFeedback");
        f.on(r -> flows(r, true), "getGoldFlow");
        f.on(r -> flows(r, false), "getBrickFlow");
        f.on(r -> o("code", "0000", "message", "", "data", state.seed.getAsJsonArray("banks")), "getWithdrawBankList");
        f.on(this::bankCardInfo, "getBankCardInfo");
        f.on(this::bindBankCard, "bindBankCard");
        f.on(this::withdrawalInfo, "getWithdrawalInfo");
        f.on(this::withdraw, "withdraw");
        f.on(this::records, "getWithdrawalRecordList");
        f.on(this::recordDetail, "getWithdrawalRecordDetail");
        f.on(this::checkVerifyCode, "checkVerifyCode");
        f.on(this::agentState, "getAgentState");
        f.on(this::applyAgent, "applyAgent");
    }

    static String yuan(long cents) {
        return String.format("%.2f", cents / 100.0);
    }

    /** Cents of a yuan amount such as "12" or "12.5"; -1 when it is no amount. */
    static long cents(String yuan) {
        return yuan.trim().matches("\\d+(\\.\\d{1,2})?") ? Math.round(Double.parseDouble(yuan.trim()) * 100) : -1;
    }

    /** feedback(userId, userName, description, contact, images as a JSON array of uploaded URLs or ""). */
    private JsonObject commitFeedback(Req r) {
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        if (r.arg(2, "description").trim().isEmpty() || r.arg(3, "contact").trim().isEmpty()) {
            return fail("0001", "请填写反馈内容和联系方式");
        }
        JsonArray images = r.arg(4, "images").isEmpty() ? new JsonArray() : new JsonParser().parse(r.arg(4, "images")).getAsJsonArray();
        state.feedback.add(o("userName", r.me.userName, "description", r.arg(2, "description").trim(), "contact",
                r.arg(3, "contact").trim(), "images", images, "createTime", time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")));
        return fail("0000", "提交成功，感谢您的反馈");
    }

    /**
     * The caller's ledger, newest first: getGoldFlow(userId, userName, pageSize, page, opt_type) lists the coin
     * flow, and with opt_type "1" the earnings too; getBrickFlow(userId, userName, pageSize, page, type) the earnings.
     */
    private JsonObject flows(Req r, boolean goldFlow) {
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        boolean withCash = !goldFlow || "1".equals(r.arg(4, "opt_type"));
        List<Flow> mine = new ArrayList<>();
        for (Flow f : state.flows) {
            if (f.userName.equals(r.me.userName) && (f.gold ? goldFlow : withCash)) {
                mine.add(f);
            }
        }
        mine.sort((x, y) -> Long.compare(y.time, x.time));
        int pageSize = Math.max(1, num(r.arg(2, "pageSize"), 20));
        int page = Math.max(1, num(r.arg(3, "page"), 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(mine.size(), page * pageSize); i++) {
            Flow f = mine.get(i);
            String amount = f.gold ? String.valueOf(f.amount) : yuan(f.amount);
            String after = f.gold ? f.after + "金豆" : yuan(f.after) + "元";
            amount = (f.amount > 0 ? "+" : "") + amount + (f.gold ? "金豆" : "元");
            String when = time(f.time, "yyyy-MM-dd HH:mm");
            list.add(goldFlow ? o("create_time", when, "after_amount", after, "goal_amount", amount,
                    "opt_type3_info", f.reason, "order_id", f.orderId, "remark", "")
                    : o("create_time", when, "after_amount", after, "brick_amount", amount, "order_id", f.orderId,
                    "remark", "", "opt_type2_info", f.amount > 0 ? "收入" : "支出", "opt_type3_info", f.reason));
        }
        return o("code", "0000", "message", "", "integralList", list);
    }

    private JsonObject bankCardInfo(Req r) {
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        JsonObject card = state.bankCards.get(r.me.userName);
        if (card == null) {
            return o("code", "0000", "message", "", "data", o("realName", r.me.trueName, "withdrawalBank", "",
                    "bankCard", "", "bank_name", "", "bank_code", ""));
        }
        return o("code", "0000", "message", "", "data", o("realName", s(card, "realName"), "withdrawalBank",
                "已绑定：" + masked(card), "bankCard", s(card, "bankCard"), "bank_name", s(card, "bank_name"),
                "bank_code", s(card, "bank_code")));
    }

    private static String masked(JsonObject card) {
        String no = s(card, "bankCard");
        return s(card, "bank_name") + " 尾号" + no.substring(no.length() - 4);
    }

    /** bindBankCard(userName, userId, realName, cardNo, bankName, bankCode): binds or replaces the card. */
    private JsonObject bindBankCard(Req r) {
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        String bankName = "";
        for (JsonElement b : state.seed.getAsJsonArray("banks")) {
            if (s(b.getAsJsonObject(), "bank_code").equals(r.arg(5, "bankCode"))) {
                bankName = s(b.getAsJsonObject(), "bank_name");
            }
        }
        if (r.arg(2, "realName").trim().isEmpty()) {
            return fail("0001", "请填写持卡人姓名");
        }
        if (!r.arg(3, "cardNo").matches("\\d{16,19}")) {
            return fail("0001", "银行卡号有误");
        }
        if (bankName.isEmpty()) {
            return fail("0001", "请选择开户银行");
        }
        state.bankCards.put(r.me.userName, o("realName", r.arg(2, "realName").trim(), "bankCard", r.arg(3, "cardNo"),
                "bank_name", bankName, "bank_code", r.arg(5, "bankCode")));
        return fail("0000", "绑定成功");
    }

    /** What may still be withdrawn today, in cents. */
    private long remainingToday(User u) {
        String today = time(System.currentTimeMillis(), "yyyy-MM-dd");
        long left = cents(s(withdrawal, "max"));
        for (JsonObject w : state.withdrawals) {
            if (s(w, "userName").equals(u.userName) && s(w, "createTime").startsWith(today)) {
                left -= cents(s(w, "amount"));
            }
        }
        return Math.max(0, left);
    }

    /** What reaches the card: amount x rate less the poundage, in cents. */
    private long arrival(long cents) {
        return Math.round(cents * Double.parseDouble(s(withdrawal, "rate"))) - cents(s(withdrawal, "poundage"));
    }

    private JsonObject withdrawalInfo(Req r) {
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        JsonObject w = withdrawal;
        JsonObject card = state.bankCards.get(r.me.userName);
        long tax = Math.round((1 - Double.parseDouble(s(w, "rate"))) * 100);
        return o("code", "0000", "message", "", "data", o("isbankCard", card == null ? "0" : "1",
                "bankCard", card == null ? "" : masked(card), "RMB", yuan(r.me.rmb), "rate", s(w, "rate"),
                "poundage", s(w, "poundage"), "dayLimitMin", s(w, "min"), "dayLimitMax", s(w, "max"),
                "dayLimitText", "单笔" + s(w, "min") + "元起提，每日最多" + s(w, "max") + "元",
                "chargeText", "扣除" + tax + "%税费及" + s(w, "poundage") + "元手续费",
                "chargeRemainingRMB", yuan(remainingToday(r.me))));
    }

    /** withdraw(userName, userId, amount, payPassword): "30001" for a wrong pay password. */
    private JsonObject withdraw(Req r) {
        User me = r.me;
        if (me == null) {
            return fail("0001", "请先登录");
        }
        if (me.payPasswordHash.isEmpty()) {
            return fail("0001", "请先设置支付密码");
        }
        if (!me.payPasswordHash.equals(ServerState.hash(r.arg(3, "payPassword")))) {
            return fail("30001", "支付密码错误");
        }
        JsonObject card = state.bankCards.get(me.userName);
        long cents = cents(r.arg(2, "amount"));
        String error = card == null ? "请先绑定银行卡" : cents < cents(s(withdrawal, "min")) ? "低于最低提现金额"
                : cents > remainingToday(me) ? "超过今日可提现额度" : cents > me.rmb ? "余额不足"
                : arrival(cents) <= 0 ? "到账金额不足" : null;
        if (error != null) {
            return fail("0001", error);
        }
        state.book(me, false, -cents, "提现到 " + masked(card));
        JsonObject record = o("id", String.valueOf(state.withdrawals.size() + 1), "type", "1", "userName", me.userName,
                "amount", yuan(cents), "chargeRMB", yuan(arrival(cents)), "poundage", yuan(cents - arrival(cents)),
                "bankName", s(card, "bank_name"), "bankCard", masked(card), "realName", s(card, "realName"),
                "status", "审核中", "createTime", time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        state.withdrawals.add(record);
        return o("code", "0000", "message", "提现申请已提交", "data", o("chargeRMB", yuan(arrival(cents))));
    }

    /** getWithdrawalRecordList(userId, userName, type, pageSize, page): the caller's withdrawals of that type, newest first. */
    private JsonObject records(Req r) {
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject w : state.withdrawals) {
            if (s(w, "userName").equals(r.me.userName) && s(w, "type").equals(r.arg(2, "type"))) {
                mine.add(0, w);
            }
        }
        int pageSize = Math.max(1, num(r.arg(3, "pageSize"), 20));
        int page = Math.max(1, num(r.arg(4, "page"), 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(mine.size(), page * pageSize); i++) {
            list.add(mine.get(i));
        }
        return o("code", "0000", "message", "", "data", list);
    }

    private JsonObject recordDetail(Req r) {
        for (JsonObject w : state.withdrawals) {
            if (r.me != null && s(w, "userName").equals(r.me.userName) && s(w, "id").equals(r.arg(2, "recordId"))) {
                return o("code", "0000", "message", "", "data", w);
            }
        }
        return fail("0001", "记录不存在");
    }

    /** checkVerifyCode(userName, phone, smsCode): the code sent to the caller's bound phone; used up when right. */
    private JsonObject checkVerifyCode(Req r) {
        if (r.me == null || r.me.phone.isEmpty() || !r.me.phone.equals(r.arg(1, "phone"))) {
            return fail("0001", "请先绑定手机号");
        }
        return state.useCode(r.me.phone, r.arg(2, "smsCode")) ? fail("0000", "验证成功") : fail("0001", "验证码错误或已过期");
    }

    private JsonObject agentState(Req r) {
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        JsonObject a = state.agentApplications.get(r.me.userName);
        return o("code", "0000", "message", "", "data", a != null ? a : o("status", "0", "name", "", "contact", ""));
    }

    /** applyAgent(userName, name, contact): one application per user, pending review ("1"). */
    private JsonObject applyAgent(Req r) {
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        if (r.arg(1, "name").trim().isEmpty() || r.arg(2, "contact").trim().isEmpty()) {
            return fail("0001", "请填写姓名和联系方式");
        }
        if (state.agentApplications.containsKey(r.me.userName)) {
            return fail("0001", "您已提交过申请，请等待审核");
        }
        state.agentApplications.put(r.me.userName, o("status", "1", "name", r.arg(1, "name").trim(), "contact", r.arg(2, "contact").trim()));
        return fail("0000", "提交成功，请等待审核");
    }
}
