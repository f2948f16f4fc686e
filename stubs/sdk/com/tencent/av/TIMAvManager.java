// Stand-in for the Tencent IM SDK's AV part (not served): only the record type is used.
package com.tencent.av;

public class TIMAvManager {
    public enum RecordType {
        VIDEO
    }
}
