/*
 * Adjusts an activity's status bar through the decor view's system UI flags and the window's bar
 * color, either as a light or normal bar or as a transparent bar with content drawn under it.
 */
package com.mibetra.zhidian.pub;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

public class StatusBarUtil {
    /**
     * light: white bar with dark icons; otherwise the icons turn light again.
     */
    public static void setStatusBarLight(Activity activity, boolean light) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // Reads the current flags first, so only the light-status-bar bit changes and the other
        // flags stay as they were.
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            window.setStatusBarColor(Color.WHITE);
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Leaves the bar color as it was and clears only the icon color bit.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Content draws under a transparent status bar.
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        // Replaces all flags with these two, so flags set earlier, such as the light-status-bar
        // bit, are dropped.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
