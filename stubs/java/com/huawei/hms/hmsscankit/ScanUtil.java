// Stand-in for HMS Scan Kit's ScanUtil (not served on Maven Central): no camera scan; decode reads the bitmap with zxing core.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanFrame;
import com.huawei.hms.ml.scan.HmsScanFrameOptions;
import com.huawei.hms.ml.scan.HmsScanResult;

import java.util.Collections;

public class ScanUtil {
    public static final String RESULT = "SCAN_RESULT";
    public static final int ERROR_NO_CAMERA = 1;

    /**
     * Never opens a scan screen, unlike Scan Kit, which starts its scanner activity here.
     */
    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        return ERROR_NO_CAMERA;
    }

    /**
     * Finds at most one code even with multiMode set, unlike Scan Kit.
     */
    public static HmsScanResult decode(Context context, HmsScanFrame frame, HmsScanFrameOptions options) {
        Bitmap bitmap = frame.getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            String text = new MultiFormatReader().decode(image, options.photoMode
                    ? Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE) : null).getText();
            return new HmsScanResult(new HmsScan[]{new HmsScan(text)});
        } catch (NotFoundException e) {
            return new HmsScanResult(new HmsScan[0]);
        }
    }
}
