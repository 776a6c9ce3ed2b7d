package com.mibetra.zhidian.pub;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

public class StatusBarUtil {
    /**
     * light: white bar with dark icons; otherwise the icons turn light again.
     */
    public static void setStatusBarLight(Activity a, boolean light) {
        Window w = a.getWindow();
        View d = w.getDecorView();
        int f = d.getSystemUiVisibility();
        if (light) {
            w.setStatusBarColor(Color.WHITE);
            f |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            f &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        d.setSystemUiVisibility(f);
    }

    /**
     * Content draws under a transparent status bar.
     */
    public static void setTranslucentStatus(Activity a) {
        Window w = a.getWindow();
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        w.setStatusBarColor(Color.TRANSPARENT);
    }
}
