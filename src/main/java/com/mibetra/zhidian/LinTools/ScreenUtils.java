/*
 * Pixel helpers that read sizes from the context's resources: the platform status bar height, or 0
 * when that resource is absent, and dp-to-pixel conversion.
 */
package com.mibetra.zhidian.LinTools;

import android.content.Context;

public class ScreenUtils {
    public static int getStatusBarHeight(Context ctx) {
        int id = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? ctx.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dip2px(Context ctx, float dp) {
        // Adds 0.5 before truncating so non-negative values round to nearest, e.g. 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28px.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }
}
