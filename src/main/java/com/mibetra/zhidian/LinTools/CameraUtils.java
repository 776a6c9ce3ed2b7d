/*
 * Image helpers for showing a picture file in an ImageView, saving a Bitmap as a JPEG, and loading
 * a file downsampled to a requested size. Saving writes to a "zhidian" folder under the app cache
 * dir, then adds the file to the media store and asks the media scanner to index it. Loading
 * decodes twice: once for bounds only, then again with the sample size worked out from those
 * bounds.
 */
package com.mibetra.zhidian.LinTools;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.mibetra.zhidian.ZhidianApp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraUtils {
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * True only means no exception was thrown; decodeFile returns null for a missing or
     * undecodable file, which clears the view and still returns true.
     */
    public static boolean displayImage(ImageView v, String filename) {
        if (filename != null) {
            try {
                Bitmap pic = BitmapFactory.decodeFile(filename);
                v.setImageBitmap(pic);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;

    }

    public static String saveFile(Context context, Bitmap bmp, int quality) {
        // The directory comes from the application instance, not from the passed context; mkdir
        // creates only this last level, and if that fails the method returns null.
        File saveDir = new File(ZhidianApp.getInstance().getCacheDir(), "zhidian");
        if (!saveDir.exists()) {
            if (!saveDir.mkdir()) {
                return null;
            }
        }
        // Names are built from time of day only, for example "14-05-09-123.jpg", so the same time
        // on another day reuses the name and overwrites that file.
        String fileName = getCurrentTime() + ".jpg";
        File jpg = new File(saveDir, fileName);
        // The stream is closed by try-with-resources; a write failure returns null before anything
        // is added to the media store.
        try (FileOutputStream outputStream = new FileOutputStream(jpg)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        try {
            // A failure to insert into the media store is only logged, and the saved path is still
            // returned.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    jpg.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(jpg.getPath()))));
        return jpg.getPath();
    }

    private static String getCurrentTime() {
        SimpleDateFormat mDateFormat = new SimpleDateFormat("HH-mm-ss-SSS", Locale.getDefault());
        return mDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * The first decode sets inJustDecodeBounds, so it only fills outWidth and outHeight without
     * allocating pixels; the flag must be cleared before the real decode.
     */
    public static Bitmap LoadPic(String picFile, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(picFile, options);

        options.inJustDecodeBounds = false;

        int sampleSize = caculateSampleSize(options, w, h);

        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(picFile, options);
    }

    /**
     * 计算SampleSize
     */
    private static int caculateSampleSize(BitmapFactory.Options options, int w, int h) {
        int sampleSize = 1;

        int outWidth = options.outWidth;
        int outHeight = options.outHeight;

        // The loop doubles sampleSize until both half dimensions divided by it fit the target. For
        // example, 4000x3000 with a 1000x1000 target gives halves 2000x1500; at 1, 2000 > 1000, so
        // it doubles to 2; at 2, 1000 and 750 both fit, so the result is 2. A failed bounds decode
        // sets outWidth to -1, which leaves 1.
        if ((outWidth > w) || (outHeight > h)) {
            sampleSize = 1;

            int halfWidth = outWidth / 2;
            int halfHeight = outHeight / 2;

            while (((halfWidth / sampleSize) > w) || ((halfHeight / sampleSize) > h)) {
                sampleSize *= 2;
            }

        }

        return sampleSize;
    }
}
