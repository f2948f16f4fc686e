package com.sylevo.cp365.caibodata;

/**
 * Whether the user has collected a post: data.is_collection "1" collected, "0" not.
 */
public class CrazyInfoIsCollection extends BaseResultData<CrazyInfoIsCollection.DataBean> {
    public static class DataBean {
        private String is_collection;

        public String getIs_collection() {
            return is_collection;
        }
    }
}
