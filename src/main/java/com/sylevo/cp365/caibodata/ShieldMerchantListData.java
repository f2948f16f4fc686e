/*
 * Holds one page of shielded users: a status and message for the reply, and shieldList, whose rows
 * carry only nickName and signature.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * A page of the users this account has shielded.
 */
public class ShieldMerchantListData {

    private String status;
    private String message;
    /**
     * Null until filled; check it before iterating.
     */
    private List<MerchantData> shieldList;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<MerchantData> getShieldList() {
        return shieldList;
    }

    public static class MerchantData {
        private String nickName;
        private String signature;

        public String getNickName() {
            return nickName;
        }

        public String getSignature() {
            return signature;
        }
    }
}
