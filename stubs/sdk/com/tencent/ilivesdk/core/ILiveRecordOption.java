// Stand-in for the Tencent iLive SDK (not served): the options of a server-side recording of the
// room's video. There is no video here to record, so they are only taken.
package com.tencent.ilivesdk.core;

import com.tencent.av.TIMAvManager;

public class ILiveRecordOption {
    public ILiveRecordOption fileName(String fileName) {
        return this;
    }

    public ILiveRecordOption classId(int classId) {
        return this;
    }

    public ILiveRecordOption recordType(TIMAvManager.RecordType type) {
        return this;
    }
}
