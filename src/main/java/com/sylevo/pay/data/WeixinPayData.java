package com.sylevo.pay.data;

import com.windo.common.io.DataStreamUtil;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The WeChat Pay order the server created, as handed to the WeChat SDK. Body after the reply code:
 * appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign, each a UTF string.
 */
public class WeixinPayData {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    /**
     * Returns null when the body ends early.
     */
    public static WeixinPayData parse(DataInputStream stream, short code) {
        try {
            WeixinPayData data = new WeixinPayData();
            data.appId = DataStreamUtil.readString(stream);
            data.partnerId = DataStreamUtil.readString(stream);
            data.prepayId = DataStreamUtil.readString(stream);
            data.packageValue = DataStreamUtil.readString(stream);
            data.nonceStr = DataStreamUtil.readString(stream);
            data.timeStamp = DataStreamUtil.readString(stream);
            data.sign = DataStreamUtil.readString(stream);
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
