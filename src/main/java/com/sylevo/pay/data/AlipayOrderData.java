package com.sylevo.pay.data;

import com.windo.common.io.DataStreamUtil;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The Alipay order the server created: the signed order string handed to the Alipay SDK. Body
 * after the reply code: [UTF orderInfo].
 */
public class AlipayOrderData {

    public String orderInfo;

    /**
     * Returns null when the body ends early.
     */
    public static AlipayOrderData parse(DataInputStream stream, short code) {
        try {
            AlipayOrderData data = new AlipayOrderData();
            data.orderInfo = DataStreamUtil.readString(stream);
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
