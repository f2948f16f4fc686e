package com.sylevo.caibo.db;

import java.util.List;

/**
 * Reply of the update check. isUpdate: "0" latest, "1" optional update, "2" forced update;
 * Url the APK; update_type the network types ("1" wifi, "2" 2G, "3" 3G, comma separated) on which
 * an optional update is offered; popup "1" to offer it in a dialog; verson the new version;
 * updateinfo the change notes, one per line.
 */
public class UpdateVersonInfo {
    public String isUpdate;
    public String Url;
    public String update_type;
    public String popup;
    public String verson;
    public List<String> updateinfo;

    public String IsUpdate() {
        return isUpdate;
    }

    public String getVerson() {
        return verson;
    }

    public List<String> getUpdateinfo() {
        return updateinfo;
    }
}
