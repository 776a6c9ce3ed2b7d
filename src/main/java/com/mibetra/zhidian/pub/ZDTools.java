/*
 * Static helpers for MD5 hex digests, checking a content's size, turning a Uri into a readable
 * file path, checking connectivity and saving a bitmap as PNG. getFilePath feeds
 * ZhidianOSS.uploadFile, which needs a real file path.
 */
package com.mibetra.zhidian.pub;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.mibetra.zhidian.ZhidianApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class ZDTools {
    /**
     * MD5 of s as 32 lower-case hex chars.
     */
    public static String encrypt32(String s) {
        try {
            // Hashes the UTF-8 bytes, so the same text gives the same digest whatever the device's
            // default charset.
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            // BigInteger drops leading zero bytes, so %032x pads the result back to 32 digits;
            // signum 1 keeps the value positive.
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when the content behind uri is at most maxBytes (or of unknown length); false if unreadable.
     */
    public static boolean fileSizeCheck(Uri uri, long maxBytes) {
        // The size comes from a descriptor opened on the content, so a missing or unopenable uri
        // lands in the catch and returns false.
        try (AssetFileDescriptor fd = ZhidianApp.getInstance().getContentResolver().openAssetFileDescriptor(uri, "r")) {
            return fd.getLength() <= maxBytes;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * file:// gives its path; content:// gives the readable _data path, else a copy in the cache
     * dir under the display name. Null on failure.
     */
    public static String getFilePath(Context ctx, Uri uri) {
        // file URIs need no resolver; any other scheme goes through a content resolver query.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor c = ctx.getContentResolver().query(uri, null, null, null, null)) {
            // A null or empty cursor gives no row to read, so the result is null.
            if (c == null || !c.moveToFirst()) return null;
            int i = c.getColumnIndex(MediaStore.MediaColumns.DATA);
            String p = i < 0 ? null : c.getString(i);
            // Prefers the DATA column path, but only when this process can read it, which avoids a
            // copy.
            if (p != null && new File(p).canRead()) return p;
            i = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            String name = i < 0 ? null : c.getString(i);
            // getName strips path separators from the display name, so the copy stays in the cache
            // dir; with no name, the current time in milliseconds names the file. A copy whose
            // name already exists overwrites that file.
            File f = new File(ctx.getCacheDir(), name == null ? String.valueOf(System.currentTimeMillis()) : new File(name).getName());
            try (InputStream in = ctx.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(f)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            }
            return f.getPath();
        } catch (Exception e) {
            // Any failure, in the query or in the copy, yields null, which uploadFile reports as a
            // failed upload.
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isNetworkEnabled(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Writes dirPath/fileName.png and tells the media scanner.
     */
    public static void save(Context ctx, Bitmap bmp, String dirPath, String fileName) throws IOException {
        File dir = new File(dirPath);
        dir.mkdirs();
        File f = new File(dir, fileName + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Tells the media scanner about the new file so media apps can see it; no MIME types or
        // callback are passed.
        MediaScannerConnection.scanFile(ctx, new String[]{f.getPath()}, null, null);
    }
}
