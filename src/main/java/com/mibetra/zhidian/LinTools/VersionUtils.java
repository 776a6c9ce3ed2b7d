/*
 * Reads this app's own version code and version name from the package manager; each getter looks
 * the package info up again instead of caching it.
 */
package com.mibetra.zhidian.LinTools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionUtils {
    private PackageInfo info(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Turns the checked lookup failure into an unchecked exception, so the getters never
            // return a default value.
            throw new IllegalStateException(e);
        }
    }

    public int getVersionCode(Context ctx) {
        return info(ctx).versionCode;
    }

    public String getVersionName(Context ctx) {
        return info(ctx).versionName;
    }
}
