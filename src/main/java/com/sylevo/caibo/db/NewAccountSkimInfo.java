package com.sylevo.caibo.db;

import com.windo.common.io.DataStreamUtil;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Account overview from the binary getAccountSkimInfo reply. Body after the reply code: the
 * server time as a string (DataStreamUtil layout).
 */
public class NewAccountSkimInfo {

    public String mSystemTime;

    /**
     * Reads the body of a reply whose code was already read; a short body leaves the fields null.
     */
    public static NewAccountSkimInfo parse(DataInputStream stream, short code) {
        NewAccountSkimInfo info = new NewAccountSkimInfo();
        try {
            info.mSystemTime = DataStreamUtil.readString(stream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return info;
    }
}
