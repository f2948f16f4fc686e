package com.sylevo.cp365.caibodata;

/**
 * One withdrawal to a bank card, as the record list and its detail show it. Amounts are yuan with two
 * decimals: amount is what left the earnings, chargeRMB what reaches the card, poundage the difference.
 */
public class WithdrawalRecord {
    private String id;
    private String amount;
    private String chargeRMB;
    private String poundage;
    private String bankName;
    private String bankCard;
    private String realName;
    private String status;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getChargeRMB() {
        return chargeRMB;
    }

    public String getPoundage() {
        return poundage;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCard() {
        return bankCard;
    }

    public String getRealName() {
        return realName;
    }

    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }
}
