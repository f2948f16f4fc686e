package com.sylevo.cp365.caibodata;

/**
 * One row of a sports ranking (today's steps or prize gold): place, nickname, picture and amount.
 */
public class SportsWinRankItem {
    private String rownum;
    private String nick_name;
    private String head;
    private String amount;

    public String getRownum() {
        return rownum;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead() {
        return head;
    }

    public String getAmount() {
        return amount;
    }
}
