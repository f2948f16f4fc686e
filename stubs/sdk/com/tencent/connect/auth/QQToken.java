// Stand-in for the Tencent QQ Connect SDK (not served): a QQ session's token, only passed through.
package com.tencent.connect.auth;

public class QQToken {
}
