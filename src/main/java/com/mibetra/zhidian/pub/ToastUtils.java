package com.mibetra.zhidian.pub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mibetra.zhidian.ZhidianApp;

/**
 * Short toasts from any thread, shown on the main looper with the application context.
 */
public class ToastUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showShort(int resId) {
        showShort(ZhidianApp.getInstance().getString(resId));
    }

    public static void showShort(String msg) {
        Context ctx = ZhidianApp.getInstance().getApplicationContext();
        HANDLER.post(() -> Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show());
    }
}
