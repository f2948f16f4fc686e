/*
 * Two requests share this shape and fill one DataBean. A caller reads photoList or visiting
 * according to which request it made; the other list is not used.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * A homepage's photos (getUserPhotos) or its latest visitors (getVisitors).
 */
public class HomepagePhoto {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The same bean holds both lists, so adding a field here changes both replies.
     */
    public static class DataBean {

        private List<PhotoListBean> photoList;
        private List<VisitingBean> visiting;

        public List<PhotoListBean> getPhotoList() {
            return photoList;
        }

        public List<VisitingBean> getVisiting() {
            return visiting;
        }

        public static class PhotoListBean {

            /**
             * This id is kept next to the image, so a photo can be named in a later request.
             */
            private String id;
            private String image;

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }
        }

        public static class VisitingBean {

            /**
             * A visitor's avatar address. It is the only field kept per visitor.
             */
            private String head;

            public String getHead() {
                return head;
            }
        }
    }
}
