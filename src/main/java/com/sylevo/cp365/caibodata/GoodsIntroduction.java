package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * A product's introduction pictures, in order.
 */
public class GoodsIntroduction {
    private String code;
    private String message;
    private List<GoodsDetailListEntity> goodsDetailList;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<GoodsDetailListEntity> getGoodsDetailList() {
        return goodsDetailList;
    }

    public static class GoodsDetailListEntity {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
