package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * A page of the user's followers.
 */
public class Fans extends BaseResultData<List<Fans.FansBean>> {

    public static class FansBean {
        private String nickName;
        private String signature;
        private String isfollow;

        public String getNickName() {
            return nickName;
        }

        public String getSignature() {
            return signature;
        }

        /**
         * "1" when the user follows this follower back.
         */
        public String getIsfollow() {
            return isfollow;
        }
    }
}
