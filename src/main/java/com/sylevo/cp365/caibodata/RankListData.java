/*
 * Holds one ranking reply, with the inherited result wrapper parameterised by DataBean. Its list
 * holds the ranked rows and its user holds the caller's own row. Every value, rank and amount
 * included, is kept as text, so any ordering or arithmetic needs parsing first. Rows are read
 * through getters, and only a row's type can change after it is filled.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * A charm or wealth ranking with the user's own row.
 */
public class RankListData extends BaseResultData<RankListData.DataBean> {

    public static class DataBean {

        /**
         * Ranked rows in the order received; null until set, so check before iterating.
         */
        private List<ListBean> list;
        /**
         * The caller's own row, kept apart from list and holding fewer fields (no level, room,
         * place or type).
         */
        private UserBean user;

        public List<ListBean> getList() {
            return list;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * status "2" means live now (roomId, placeId); type "1" means followed, "-1" the user
         * himself.
         */
        public static class ListBean {

            /**
             * Rank as text, for example "1"; it is not parsed or checked here.
             */
            private String rownum;
            private String nickName;
            private String image;
            private String amount;
            private String user_lv;
            private String status;
            private String roomId;
            private String placeId;
            private String type;

            public String getRownum() {
                return rownum;
            }

            public String getNickName() {
                return nickName;
            }

            public String getImage() {
                return image;
            }

            public String getAmount() {
                return amount;
            }

            public String getUser_lv() {
                return user_lv;
            }

            public String getStatus() {
                return status;
            }

            public String getRoomId() {
                return roomId;
            }

            public String getPlaceId() {
                return placeId;
            }

            public String getType() {
                return type;
            }

            /**
             * The only setter in this file, so type is the one field of a row that can change
             * after the row is filled.
             */
            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * Has no getter for level, room, place or type; status is its only state field.
         */
        public static class UserBean {

            private String rownum;
            private String nickName;
            private String image;
            private String amount;
            private String status;

            public String getRownum() {
                return rownum;
            }

            public String getNickName() {
                return nickName;
            }

            public String getImage() {
                return image;
            }

            public String getAmount() {
                return amount;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
