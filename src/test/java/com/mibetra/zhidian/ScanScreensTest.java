/*
 * Tests the scanning screens: picking a gallery picture in CustomScanActivity, showing and copying
 * text in AutoResultActivity, and the layout of ScanCodeActivity. The pictures are real PNGs drawn
 * from ZXing QR matrices and served through the shadow content resolver. The ShadowPictures shadow
 * makes MediaStore's getBitmap decode those bytes. The pick helper clicks the album button,
 * answers the picker with a content URI, and leaves the decoding to the activity.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.ml.scan.HmsScan;
import com.mibetra.zhidian.pub.ScanCodeActivity;
import com.mibetra.zhidian.scan.AutoResultActivity;
import com.mibetra.zhidian.scan.CustomScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Native graphics mode gives Bitmap creation, PNG compression and decoding real pixel data, which
 * the code decoding in the activity depends on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ScanScreensTest.ShadowPictures.class)
public class ScanScreensTest extends ServerTest {

    /** getBitmap reads the picture through the resolver as the platform does (Robolectric's own returns a blank one). */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowPictures {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // The stream is closed when the block ends. decodeStream returns null for bytes it
            // cannot decode.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** A PNG as a gallery holds it: a QR code of text, or a blank picture for null. */
    private static byte[] png(String text) throws Exception {
        // Both the blank picture and the QR picture are 240 by 240 pixels.
        int n = 240;
        // new BitMatrix(n) is an n by n square with no bits set, which gives an all-white picture.
        BitMatrix m = text == null ? new BitMatrix(n) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, n, n);
        int[] px = new int[n * n];
        // Pixels are laid out row by row: index i maps to x = i % n and y = i / n, so i = 241 is x
        // = 1, y = 1.
        for (int i = 0; i < px.length; i++) px[i] = m.get(i % n, i / n) ? Color.BLACK : Color.WHITE;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the output.
        Bitmap.createBitmap(px, n, n, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The user taps the album button and picks the picture: the picker answers with its content URI. */
    private void pick(CustomScanActivity scan, String text) throws Exception {
        scan.findViewById(R.id.iv_local_pic).performClick();
        // Clicking the album icon must start an ACTION_PICK activity for a result.
        ShadowActivity.IntentForResult picker = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        // The blank picture and the code picture get different media ids, 1 and 2.
        Uri uri = Uri.parse("content://media/external/images/media/" + (text == null ? 1 : 2));
        // The registered stream is what ShadowPictures reads through openInputStream when the
        // activity asks for the bitmap.
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png(text)));
        // The result is delivered to the activity's result callback with the picked URI as its
        // data, as the picker would deliver it.
        shadowOf(scan).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void pickedPictureIsDecodedAndItsCodeReturned() throws Exception {
        // The media read permissions are granted in advance so that no permission flow stands
        // between the click and the picker.
        shadowOf(ZhidianApp.getInstance()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        CustomScanActivity scan = Robolectric.buildActivity(CustomScanActivity.class).setup().get();
        // A picture with no code must show the scan error toast and leave the activity open.
        pick(scan, null);
        assertEquals(context.getString(R.string.scan_error_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());

        pick(scan, "https://example.com/qr?state=42");
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // The result intent carries an HmsScan under SCAN_RESULT, and its original value must
        // equal the text that was encoded.
        HmsScan result = shadowOf(scan).getResultIntent().getParcelableExtra("SCAN_RESULT");
        assertEquals("https://example.com/qr?state=42", result.getOriginalValue());
    }

    @Test
    public void scanResultIsShownAndCopied() {
        AutoResultActivity result = Robolectric.buildActivity(AutoResultActivity.class,
                new Intent(context, AutoResultActivity.class).putExtra("scan_text", "ZD-0042")).setup().get();
        TextView text = result.findViewById(R.id.tv_scan_text);
        assertEquals("ZD-0042", text.getText().toString());
        ((ViewGroup) text.getParent()).getChildAt(2).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ZD-0042", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // With no scan_text extra, the activity finishes straight away.
        assertTrue(Robolectric.buildActivity(AutoResultActivity.class).setup().get().isFinishing());
    }

    @Test
    public void scanCodeScreenShowsItsLayout() {
        ScanCodeActivity screen = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The first child of the content frame must be the screen's ConstraintLayout root.
        assertTrue(content.getChildAt(0) instanceof ConstraintLayout);
    }
}
