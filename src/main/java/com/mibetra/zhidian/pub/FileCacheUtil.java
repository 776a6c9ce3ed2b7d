package com.mibetra.zhidian.pub;

import android.content.Context;

import java.io.File;

public class FileCacheUtil {
    /**
     * subDir of the external cache (internal cache when no external storage), created if needed.
     */
    public static File getCacheDirectory(Context ctx, String subDir) {
        File base = ctx.getExternalCacheDir();
        File dir = new File(base == null ? ctx.getCacheDir() : base, subDir);
        dir.mkdirs();
        return dir;
    }
}
