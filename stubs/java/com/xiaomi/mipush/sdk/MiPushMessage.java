// Stand-in for MiPush's MiPushMessage (not served on Maven Central): the message extras.
package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

public class MiPushMessage {
    private final Map<String, String> extra = new HashMap<>();

    public Map<String, String> getExtra() {
        return extra;
    }
}
