// Stand-in for the JsBridge reply callback (not served on Maven Central).
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
