// Stand-in for MiPush's MiPushClient (not served on Maven Central): no notifications to clear.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void clearNotification(Context context) {
    }
}
