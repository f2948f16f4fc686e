package com.windo.common.io;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Strings of the binary LotteryService replies: a big-endian unsigned short byte length followed
 * by modified UTF-8 (the DataOutputStream.writeUTF layout).
 */
public class DataStreamUtil {

    public static String readString(DataInputStream in) throws IOException {
        return in.readUTF();
    }
}
