/*
 * Holds the reply about the user's anchor application: a code and one data object. The data holds
 * the review status and the details entered: country, language, main language, education and
 * school. Every value is a read-only string, so comparing status to its values is left to the
 * caller.
 */
package com.sylevo.cp365.caibodata;

/**
 * The user's anchor application; status "-1" refused, "1" submitted, "2" passed.
 */
public class PopularState {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * content holds the reason of a refusal.
     */
    public static class DataBean {

        private String status;
        private String content;
        private String country;
        private String language;
        /**
         * Kept apart from language, so the main language and the full language text are read
         * separately.
         */
        private String masterLanguage;
        private String education;
        private String school;

        public String getStatus() {
            return status;
        }

        public String getContent() {
            return content;
        }

        public String getCountry() {
            return country;
        }

        public String getLanguage() {
            return language;
        }

        public String getMasterLanguage() {
            return masterLanguage;
        }

        public String getEducation() {
            return education;
        }

        public String getSchool() {
            return school;
        }
    }
}
