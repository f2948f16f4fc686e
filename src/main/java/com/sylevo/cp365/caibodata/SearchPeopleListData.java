/*
 * Holds a search reply as a status code and a list of matching users. Each row keeps only a head
 * picture and a nick name.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * Users whose nick name or ID matches a keyword.
 */
public class SearchPeopleListData {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String head;
        private String nickName;

        public String getHead() {
            return head;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
