// Stand-in for JPush's JCollectionAuth (not served on Maven Central): the consent switch, with nothing to switch.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {
    }
}
