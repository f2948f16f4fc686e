// Stand-in for the Tencent IM SDK (not served): a conversation draft, only passed through.
package com.tencent;

public class TIMMessageDraft {
}
