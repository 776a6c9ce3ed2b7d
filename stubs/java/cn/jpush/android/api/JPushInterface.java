// Stand-in for JPush's JPushInterface (not served on Maven Central): no push service, every call does nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    /** The last badge asked of the launcher (there is no launcher here to show it). */
    public static int badgeNumber;

    public static void setBadgeNumber(Context context, int num) {
        badgeNumber = num;
    }
}
