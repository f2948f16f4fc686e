/*
 * A status reply plus an ordered list of picture entries. The list order is the display order.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * A product's introduction pictures, in order.
 */
public class GoodsIntroduction extends BaseStatus {
    private List<GoodsDetailListEntity> goodsDetailList;

    public List<GoodsDetailListEntity> getGoodsDetailList() {
        return goodsDetailList;
    }

    /**
     * Each entry holds only a picture address.
     */
    public static class GoodsDetailListEntity {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
