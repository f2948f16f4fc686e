package com.sylevo.cp365.caibodata;

/**
 * One treasure draw (a product's issue): price of a share in gold, shares in all and taken, and
 * for the user's records the shares and numbers he holds, the state ("0" running, "1" drawn) and
 * the winner with his lucky number.
 */
public class TreasureItem {
    private String productNum;
    private String issue;
    private String title;
    private String subtitle;
    private String pic;
    private String price;
    private String total;
    private String joined;
    private String surplusCount;
    private String count;
    private String numbers;
    private String status;
    private String winner;
    private String luckyNumber;

    public String getProductNum() {
        return productNum;
    }

    public String getIssue() {
        return issue;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public String getTotal() {
        return total;
    }

    public String getJoined() {
        return joined;
    }

    public String getSurplusCount() {
        return surplusCount;
    }

    public String getCount() {
        return count;
    }

    public String getNumbers() {
        return numbers;
    }

    public String getStatus() {
        return status;
    }

    public String getWinner() {
        return winner;
    }

    public String getLuckyNumber() {
        return luckyNumber;
    }
}
