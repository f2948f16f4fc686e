package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * The user's album after a change: the whole photo list.
 */
public class PreviewEntity extends BaseResultData<List<PreviewEntity.DataBean>> {

    /**
     * One album photo.
     */
    public static class DataBean {

        private String image;
        private String id;

        public DataBean() {
        }

        public DataBean(String image, String id) {
            this.image = image;
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public String getId() {
            return id;
        }
    }
}
