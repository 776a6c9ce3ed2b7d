package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.mibetra.zhidian.my.RecodActivity;
import com.mibetra.zhidian.pub.WebviewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** W5: picker/recorder/chooser results -> system/getOssSts -> PUT to the server's /oss -> projectManage/ossSplicing -> reply. */
public class WebUploadTest extends ServerTest {
    /**
     * Set by open(), which every test calls first; the helpers below read both fields without null
     * checks.
     */
    private WebviewActivity activity;
    private BridgeWebView web;

    private void open() {
        login("1001");
        // Granting these up front means the activity's permission checks for camera and storage
        // already pass, so no permission dialog stands between a click and the started picker.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(context, WebviewActivity.class).putExtra("action", "workbench");
        // setup() takes the activity through create, start and resume, so the layout and its
        // webView exist for findViewById on the next line.
        activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        web = activity.findViewById(R.id.webView);
    }

    /** The page calls a handler a moment after the last one (PictureSelector drops calls within 800 ms of wall time). */
    private void call(String handler, JSONObject data) throws InterruptedException {
        // 850 ms clears the 800 ms window with 50 ms to spare. This is a real sleep because the
        // window is wall time, so each call costs close to a second of test time.
        Thread.sleep(850);
        callHandler(web, handler, data);
        // Runs the tasks the handler posted to the main looper, so a sheet fragment or a started
        // activity is already recorded when call() returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File png(String name) throws Exception {
        File f = new File(context.getCacheDir(), name);
        // An 8x8 PNG is a small valid image. a.png and b.png are made the same way, so they have
        // the same length, which lets the first test compare every attachment's size against
        // a.length().
        Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Zero-filled file of exactly size bytes. It goes in getFilesDir() because Documents resolves
     * a URI's last path segment against that directory, so the name given here is the name used in
     * content URIs.
     */
    private File file(String name, int size) throws Exception {
        File f = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    private byte[] stored(String key) throws Exception {
        // Fetches the stored object over plain HTTP from the test server and returns the whole
        // body, so a test can compare its length with the original file's size.
        try (java.io.InputStream in = new java.net.URL(server.baseUrl() + "/oss/" + key).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Builds the result intent PictureSelector returns to onActivityResult, with path and real
     * path both set to the file's path.
     */
    private static Intent picked(File... files) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (File f : files) {
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            m.setRealPath(f.getPath());
            list.add(m);
        }
        return PictureSelector.putIntentResult(list);
    }

    private JSONArray attachments(String handler) throws Exception {
        // Waits until the handler has an answer, then reads attachments from a data object when
        // the reply has one, else from the top level. The image reply carries code 200 and the
        // video reply has no code key.
        waitFor(() -> reply(web, handler) != null);
        JSONObject r = new JSONObject(reply(web, handler));
        return (r.has("data") ? r.getJSONObject("data") : r).getJSONArray("attachments");
    }

    @Test
    public void albumImagesAreStoredAndSplicedForThePage() throws Exception {
        open();
        // maxNum 2 lets both pictures through in one result; ossPath project/7 becomes the prefix
        // every returned attachmentKey must start with.
        call("uploadImage", new JSONObject().put("maxNum", 2).put("ossPath", "project/7"));
        // uploadImage shows the AlbumChooseFragment sheet first, and the picker is started only
        // after choose_album_tv is clicked.
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AlbumChooseFragment");
        sheet.getDialog().findViewById(R.id.choose_album_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the next activity the test activity started for a result, so the request code and
        // component checked are those of the picker just opened.
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebviewActivity.qc_upload_pic, picker.requestCode);
        File a = png("a.png"), b = png("b.png");
        // Delivers RESULT_OK with both PNGs to the activity under the request code of the intent
        // it started.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked(a, b));
        JSONArray out = attachments("uploadImage");
        assertEquals(200, new JSONObject(reply(web, "uploadImage")).getInt("code"));
        // The TreeSet sorts the names, so the check holds whatever order the two uploads finish
        // in.
        java.util.Set<String> names = new java.util.TreeSet<>();
        for (int i = 0; i < out.length(); i++) {
            JSONObject o = out.getJSONObject(i);
            assertTrue(o.getString("attachmentKey").startsWith("project/7/"));
            assertEquals(a.length(), o.getLong("attachmentSize"));
            // Type 1 is what the image path reports; the video test expects 2 and the audio test
            // 3.
            assertEquals(1, o.getInt("attachmentType"));
            names.add(o.getString("attachmentName"));
        }
        assertEquals("[a.png, b.png]", names.toString());

        // openCamera and openPhotoAlbum start their activity directly with no sheet. Both use
        // qc_upload_pic, so only the component class tells the camera screen from the album
        // picker.
        call("openCamera", new JSONObject());
        picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebviewActivity.qc_upload_pic, picker.requestCode);
        assertEquals(PictureSelectorCameraEmptyActivity.class.getName(), picker.intent.getComponent().getClassName());
        call("openPhotoAlbum", new JSONObject());
        picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebviewActivity.qc_upload_pic, picker.requestCode);
        assertEquals(PictureSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
    }

    @Test
    public void videoIsStoredAndRepliedWithoutSplicing() throws Exception {
        open();
        call("uploadVideo", new JSONObject());
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AlbumChooseFragment");
        // uploadVideo reuses the AlbumChooseFragment sheet, with shoot_tv relabelled take_video.
        TextView shoot = sheet.getDialog().findViewById(R.id.shoot_tv);
        assertEquals(context.getString(R.string.take_video), shoot.getText().toString());
        shoot.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // This first camera start is never answered; the test goes on to a second start through
        // openCameraUploadVideo and answers that one.
        assertEquals(WebviewActivity.qc_upload_video, camera.requestCode);

        call("openCameraUploadVideo", new JSONObject().put("ossPath", "video"));
        camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebviewActivity.qc_upload_video, camera.requestCode);
        File clip = file("clip.mp4", 64);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, picked(clip));
        JSONObject o = attachments("openCameraUploadVideo").getJSONObject(0);
        // The reply has no code key, the unspliced shape named in the test, and attachmentName
        // holds the Base64 (NO_WRAP) of the full file path rather than the bare file name.
        assertFalse(new JSONObject(reply(web, "openCameraUploadVideo")).has("code"));
        assertEquals(2, o.getInt("attachmentType"));
        assertEquals(clip.getPath(), new String(Base64.decode(o.getString("attachmentName"), Base64.NO_WRAP)));
        assertTrue(o.getString("attachmentKey").startsWith("video/"));
        // 64 bytes read back equals the file's size, so the upload reached the server under the
        // returned key.
        assertEquals(64, stored(o.getString("attachmentKey")).length);
    }

    @Test
    public void recordedAudioAndChosenFilesAreStoredAndSpliced() throws Exception {
        open();
        call("openAudio", new JSONObject().put("ossPath", "audio"));
        IntentForResult recorder = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecodActivity.class.getName(), recorder.intent.getComponent().getClassName());
        File voice = file("voice.mp3", 32);
        // The recorder answers with result code 100, not RESULT_OK, and passes the recording as an
        // "audio" path extra.
        shadowOf(activity).receiveResult(recorder.intent, 100, new Intent().putExtra("audio", voice.getPath()));
        JSONObject o = attachments("openAudio").getJSONObject(0);
        assertEquals(3, o.getInt("attachmentType"));
        assertEquals("voice.mp3", o.getString("attachmentName"));

        // the file branch of openAudioOrFile: the system picker (GetContent) answers a document's content URI
        Robolectric.setupContentProvider(Documents.class, "documents");
        file("memo.mp3", 16);
        call("openAudioOrFile", new JSONObject());
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FileChooseFragment");
        sheet.getDialog().findViewById(R.id.choose_album_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        assertEquals("audio/*", chooser.intent.getType());
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://documents/memo.mp3")));
        o = attachments("openAudioOrFile").getJSONObject(0);
        assertEquals("memo.mp3", o.getString("attachmentName"));
        // 16 is memo.mp3's length, which Documents also reports in its SIZE column.
        assertEquals(16, o.getInt("attachmentSize"));

        // uploadFile with maxNum 2: GetMultipleContents answers several URIs in the clip data
        file("a.txt", 10);
        file("b.pdf", 20);
        call("uploadFile", new JSONObject().put("maxNum", 2).put("ossPath", "docs"));
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        // maxNum 2 switches uploadFile to a chooser that allows several documents.
        assertTrue(chooser.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent two = new Intent();
        // Two URIs go in the clip data with an empty label. a.txt has 10 bytes and b.pdf has 20,
        // so the sizes sum to 30 whatever order the attachments come back in.
        two.setClipData(ClipData.newRawUri("", Uri.parse("content://documents/a.txt")));
        two.getClipData().addItem(new ClipData.Item(Uri.parse("content://documents/b.pdf")));
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, two);
        JSONArray files = attachments("uploadFile");
        assertEquals(2, files.length());
        assertEquals(30, files.getJSONObject(0).getInt("attachmentSize") + files.getJSONObject(1).getInt("attachmentSize"));
    }

    @Test
    public void filesOverMaxSizeAreRefusedBeforeUpload() throws Exception {
        open();
        Robolectric.setupContentProvider(Documents.class, "documents");
        // 1024 * 1024 + 1 = 1,048,577 bytes, one byte over a mebibyte, so with maxSize 1 each path
        // is expected to refuse it.
        File big = file("big.mp3", 1024 * 1024 + 1);
        JSONObject oneMb = new JSONObject().put("maxSize", 1);
        call("openPhotoAlbum", oneMb);
        // openPhotoAlbum starts its picker with no sheet, so the next started activity can be
        // answered at once.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(big));
        refused("openPhotoAlbum");
        call("openAudio", oneMb);
        // Result code 100 again, as the recorder answers.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 100,
                new Intent().putExtra("audio", big.getPath()));
        refused("openAudio");
        call("uploadFile", oneMb);
        // With no maxNum, uploadFile takes its answer as a single data URI rather than clip data.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://documents/big.mp3")));
        refused("uploadFile");
    }

    @Test
    public void aRefusedFileOrVideoTakesTheLoadingDown() throws Exception {
        open();
        Robolectric.setupContentProvider(Documents.class, "documents");
        File big = file("big.mp4", 1024 * 1024 + 1);
        JSONObject oneMb = new JSONObject().put("maxSize", 1);
        call("uploadFile", oneMb);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://documents/big.mp4")));
        // The latest dialog is the one left showing by the upload attempt. After a refused file it
        // must already be dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        call("openCameraUploadVideo", oneMb);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(big));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Checks the refusal: the too-large toast was shown and the handler got no reply. A short real
     * pause comes before the looper is drained.
     */
    private void refused(String handler) throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.upload_fail_to_large), ShadowToast.getTextOfLatestToast());
        assertNull(reply(web, handler));
        // Clearing the toast keeps the next refused() call from passing on this one's message.
        ShadowToast.reset();
    }

    /** The document provider behind the system picker: the test's files by name. */
    public static class Documents extends ContentProvider {
        /**
         * Maps a URI's last path segment to a file in the files directory; it does not check that
         * the file exists.
         */
        private File doc(Uri uri) {
            return new File(getContext().getFilesDir(), uri.getLastPathSegment());
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The answer ignores the requested projection and selection and always has one row
            // with name and size. A missing file reports size 0, since File.length() gives 0 then.
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            c.addRow(new Object[]{uri.getLastPathSegment(), doc(uri).length()});
            return c;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opens the file read-only whatever mode is asked, and throws FileNotFoundException
            // when the name has no file.
            return ParcelFileDescriptor.open(doc(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * onCreate returns true so the provider counts as loaded. The write methods and getType do
         * nothing, since only query and openFile are used.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
