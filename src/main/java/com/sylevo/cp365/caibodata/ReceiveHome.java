/*
 * Holds the invite draw page as three values: a list of invited friends with name, amount and
 * date, a list of wheel prizes, and the count of draws left. All three are text or lists of text,
 * so number must be parsed before it is compared or counted down.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * The invite draw: a page of invited friends, the eight prizes of the wheel and the draws left.
 */
public class ReceiveHome {

    private List<InviteListEntity> inviteList;
    private List<BonusListEntity> bonusList;
    private String number;

    public List<InviteListEntity> getInviteList() {
        return inviteList;
    }

    public List<BonusListEntity> getBonusList() {
        return bonusList;
    }

    public String getNumber() {
        return number;
    }

    public static class InviteListEntity {
        private String name;
        private String amount;
        private String inviteDate;

        public String getName() {
            return name;
        }

        public String getAmount() {
            return amount;
        }

        public String getInviteDate() {
            return inviteDate;
        }
    }

    public static class BonusListEntity {
        /**
         * The prize as text, and the only value a wheel cell carries.
         */
        private String key;

        public String getKey() {
            return key;
        }
    }
}
