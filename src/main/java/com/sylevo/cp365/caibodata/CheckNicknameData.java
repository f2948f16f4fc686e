package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * Nick name check; code "0001" means taken, with free suggestions in reNickNames.
 */
public class CheckNicknameData {

    private String code;
    private List<String> reNickNames;

    public String getCode() {
        return code;
    }

    public List<String> getReNickNames() {
        return reNickNames;
    }
}
