/*
 * Extends BaseResultData with one profile object: head image, FKID, sex, birthday, province, city,
 * signature and the album photos. Each photo pairs an id with an image. All values are read-only
 * strings kept as received.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * The user's own profile with the album photos.
 */
public class PersonalInformation extends BaseResultData<PersonalInformation.DataBean> {

    public static class DataBean {

        private String head;
        private String FKID;
        private String sex;
        /**
         * Kept as text; no date parsing happens here.
         */
        private String birthday;
        private String province;
        private String city;
        private String signature;
        /**
         * Nested list, so the profile and its photos arrive together in one reply.
         */
        private List<PhotoListBean> photoList;

        public String getHead() {
            return head;
        }

        public String getFKID() {
            return FKID;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getSignature() {
            return signature;
        }

        public List<PhotoListBean> getPhotoList() {
            return photoList;
        }

        /**
         * One album photo: its id and its image, both read-only.
         */
        public static class PhotoListBean {

            private String id;
            private String image;

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
