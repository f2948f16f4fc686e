package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * Countries offered first: key is the area code, value the name.
 */
public class HotCountryListData {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
