// Stand-in for the Tencent IM SDK (not served).
package com.tencent;

public enum TIMElemType {
    Text, Face, Custom, Image
}
