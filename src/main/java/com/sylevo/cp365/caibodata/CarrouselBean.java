/*
 * Parses the carousel reply into a code and a list of covers. Each cover can travel inside a
 * Parcel. Parcelling packs all nine strings into one array, and reading them back relies only on
 * position. So the array built in writeToParcel and the indexes read in createFromParcel must both
 * follow the constructor's parameter order.
 */
package com.sylevo.cp365.caibodata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The game covers of the carousel. A cover is a match (names and time) or an image, and opens a web
 * page (type "1") or a game (type "2", by code).
 */
public class CarrouselBean {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Every field is a String. That is why one string array is enough to parcel a cover.
     */
    public static class DataBean implements Parcelable {
        private String isMatchType;
        private String hostName;
        private String awayName;
        private String matchTime;
        private String imgUrl;
        private String type;
        private String linkUrl;
        private String code;
        private String playId;

        /**
         * CREATOR uses this constructor to rebuild a cover from the parcelled array. Reordering
         * its parameters breaks that mapping without any compile error.
         */
        public DataBean(String isMatchType, String hostName, String awayName, String matchTime, String imgUrl,
                        String type, String linkUrl, String code, String playId) {
            this.isMatchType = isMatchType;
            this.hostName = hostName;
            this.awayName = awayName;
            this.matchTime = matchTime;
            this.imgUrl = imgUrl;
            this.type = type;
            this.linkUrl = linkUrl;
            this.code = code;
            this.playId = playId;
        }

        public String getIsMatchType() {
            return isMatchType;
        }

        public String getHostName() {
            return hostName;
        }

        public String getAwayName() {
            return awayName;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getType() {
            return type;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getCode() {
            return code;
        }

        public String getPlayId() {
            return playId;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the object writes no file descriptors into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The order is isMatchType, hostName, awayName, matchTime, imgUrl, type, linkUrl,
            // code, playId. Null elements are allowed in a string array and come back as null. A
            // new field must go into this array and into the reading side at the same index.
            out.writeStringArray(new String[]{isMatchType, hostName, awayName, matchTime, imgUrl, type, linkUrl, code, playId});
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                // The array must hold at least nine elements. A shorter array makes the indexing
                // below throw.
                String[] v = in.createStringArray();
                // The indexes mirror the writing order: for example v[5] becomes type, v[6]
                // becomes linkUrl and v[7] becomes code.
                return new DataBean(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8]);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
