// Stand-in for HMS Push's RemoteMessage (not served on Maven Central).
package com.huawei.hms.push;

public class RemoteMessage {
}
