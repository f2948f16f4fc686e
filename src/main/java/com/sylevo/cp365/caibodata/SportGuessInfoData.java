package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * The guessing games on offer: code lists their numbers, each followed by a comma ("1,2,3,").
 */
public class SportGuessInfoData extends BaseResultData<List<SportGuessInfoData.GuessInfoBean>> {
    public static class GuessInfoBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
