package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * The guessing games on offer: code lists their numbers, each followed by a comma ("1,2,3,").
 */
public class SportGuessInfoData {
    private String code;
    private String message;
    private List<GuessInfoBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<GuessInfoBean> getData() {
        return data;
    }

    public static class GuessInfoBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
