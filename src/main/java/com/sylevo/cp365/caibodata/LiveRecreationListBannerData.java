/*
 * Holds a reply code and the list of banners for one position. Each banner has a picture URL, a
 * web page URL, a title, share text and image, and a nick name. All are read-only strings. Nothing
 * here checks the code before data is read.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * Banners of a position; code "0001" means none.
 */
public class LiveRecreationListBannerData {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * picUrl is the image shown; h5Url is the page behind it.
         */
        private String picUrl;
        private String h5Url;
        private String title;
        private String shareContent;
        private String shareImg;
        private String nickName;

        public String getPicUrl() {
            return picUrl;
        }

        public String getH5Url() {
            return h5Url;
        }

        public String getTitle() {
            return title;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getShareImg() {
            return shareImg;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
