/*
 * Static wrappers over android.util.Log for debug and error lines; the one-argument forms use the
 * fixed tag zhidian.
 */
package com.mibetra.zhidian.pub;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "zhidian";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
