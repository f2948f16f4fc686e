/*
 * Holds a reply code and the list of price choices for a host. Each choice keeps the raw price
 * apart from its display text priceView.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * The call prices a host may choose from.
 */
public class LiveAnswerListData {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Both fields have setters, so entries can be built or changed in code as well as read from a
     * reply.
     */
    public static class DataBean {

        private String price;
        private String priceView;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPriceView() {
            return priceView;
        }

        public void setPriceView(String priceView) {
            this.priceView = priceView;
        }
    }
}
