/*
 * Turns a base64 image string into a Bitmap, returning null for null or empty input.
 */
package com.mibetra.zhidian.LinTools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

public class BitmapUtil {
    private BitmapUtil() {
    }

    public static Bitmap convertBase64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) return null;
        // Everything up to and including the first comma is dropped, so "header,AAAA" decodes only
        // "AAAA"; text without a comma is decoded whole.
        int baseIndex = base64.indexOf(',');
        if (baseIndex >= 0) {
            base64 = base64.substring(baseIndex + 1);
        }
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
