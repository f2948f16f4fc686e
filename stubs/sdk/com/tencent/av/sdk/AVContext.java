// Stand-in for the Tencent AV SDK (not served): the AV context that exists while a user is logged in.
package com.tencent.av.sdk;

public class AVContext {
}
