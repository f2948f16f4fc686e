// Stand-in for the Tencent IM SDK (not served): one element of a TIMMessage.
package com.tencent;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
