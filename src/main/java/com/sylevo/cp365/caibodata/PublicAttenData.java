package com.sylevo.cp365.caibodata;

/**
 * Whether an author can be followed (is_public_number "1") and whether the user follows him
 * (data.is_focus "1").
 */
public class PublicAttenData extends BaseStatus {
    private String is_public_number;
    private DataBean data;

    public String getIs_public_number() {
        return is_public_number;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String is_focus;

        public String getIs_focus() {
            return is_focus;
        }
    }
}
