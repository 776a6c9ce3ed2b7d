// Stand-in for the Tencent TBS file reader callback (not served on Maven Central).
package com.tencent.tbs.reader;

public interface ITbsReaderCallback {
    void onCallBackAction(Integer actionType, Object args, Object result);
}
