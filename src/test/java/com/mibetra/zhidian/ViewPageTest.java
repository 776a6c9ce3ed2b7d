/*
 * Opens a WebviewActivity on the workbench action and calls its bridge handlers as the page would,
 * then follows whatever activity or dialog each handler starts. call builds the activity on first
 * use and idles the main looper so the handler's work has run before any assertion. The started
 * activities are read from the shadow and built with Robolectric. From there the tests check
 * file-preview caching, video and image paging, and the picture and file choosers, all using files
 * served from the test server's /files/ route.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.mibetra.zhidian.my.RecodActivity;
import com.mibetra.zhidian.pub.FileCacheUtil;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.pub.ZDTools;
import com.mibetra.zhidian.ui.activity.FilePreviewActivity;
import com.mibetra.zhidian.ui.activity.VideoPreviewActivity;
import com.mibetra.zhidian.widght.CustomZoomScales;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.panpf.sketch.SketchImageView;

/** Viewers and choosers the page opens through its bridge handlers. */
public class ViewPageTest extends ServerTest {
    /**
     * Built on the first call and reused by later calls in the same test, so every handler runs in
     * one shell.
     */
    private WebviewActivity page;

    /** The page calls handler; the shell runs it. */
    private void call(String handler, Object data) {
        if (page == null) {
            page = Robolectric.buildActivity(WebviewActivity.class,
                    new Intent(context, WebviewActivity.class).putExtra("action", "workbench")).setup().get();
        }
        callHandler((BridgeWebView) page.findViewById(R.id.webView), handler, data);
        // Idling lets the handler's posted work, such as dialogs and started activities, finish
        // before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String file(String name) {
        return server.baseUrl() + "/files/" + name;
    }

    /**
     * Returns once the preview's loading dialog has closed, that is, once the download has
     * finished or failed.
     */
    private FilePreviewActivity preview(String url) throws Exception {
        call("openFileOnlinePreview", new JSONObject().put("url", url));
        Intent started = shadowOf(page).getNextStartedActivity();
        // The handler passes the url through unchanged in the Url extra.
        assertEquals(url, started.getStringExtra("Url"));
        FilePreviewActivity preview = Robolectric.buildActivity(FilePreviewActivity.class, started).setup().get();
        // Taken right after setup, which is when the preview shows its loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        return preview;
    }

    @Test
    public void filePreviewDownloadsIntoTheCacheThenOpensTheReader() throws Exception {
        String url = file("readme.txt");
        FilePreviewActivity preview = preview(url);
        // The cache file sits in a directory per extension and is named by encrypt32 of the full
        // url plus the extension.
        File cached = new File(FileCacheUtil.getCacheDirectory(preview, "txt"), ZDTools.encrypt32(url) + ".txt");
        assertEquals(server.data().getAsJsonObject("files").get("readme.txt").getAsString(),
                new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));
        assertFalse(preview.isFinishing());
    }

    @Test
    public void filePreviewOfAUrlWithAQueryCachesUnderTheFilesExtension() throws Exception {
        String url = file("readme.txt") + "?v=2";
        FilePreviewActivity preview = preview(url);
        // With "?v=2" the name still ends in .txt: the extension comes from the file part, while
        // the hash covers the whole url including the query.
        assertTrue(new File(FileCacheUtil.getCacheDirectory(preview, "txt"), ZDTools.encrypt32(url) + ".txt").exists());
    }

    @Test
    public void filePreviewOfAMissingFileShowsTheErrorAndCachesNothing() throws Exception {
        String url = file("gone.docx");
        FilePreviewActivity preview = preview(url);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A 404 shows a toast containing the status code, leaves no cache file, and keeps the
        // screen open.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("404"));
        assertFalse(new File(FileCacheUtil.getCacheDirectory(preview, "docx"), ZDTools.encrypt32(url) + ".docx").exists());
        assertFalse(preview.isFinishing());
    }

    @Test
    public void videoPreviewPagesThroughTheListFromItsIndexAndPlaysTheShownPage() throws Exception {
        JSONArray list = new JSONArray().put(file("sample.mp4")).put(file("sample.mp4") + "?take=2");
        // currIndex 5 lies beyond the two-item list, yet the screen opens on the last item, shown
        // as 2/2 with pager item 1.
        call("openVideo", new JSONObject().put("list", list).put("currIndex", 5));
        Intent started = shadowOf(page).getNextStartedActivity();
        VideoPreviewActivity video = Robolectric.buildActivity(VideoPreviewActivity.class, started).setup().get();
        TextView count = video.findViewById(R.id.video_preview_count);
        ViewPager pager = video.findViewById(R.id.video_preview_vp);
        assertEquals("2/2", count.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        // Each page's video view is tagged with its url, so it can be found by that url.
        PLVideoTextureView last = pager.findViewWithTag(list.getString(1));
        assertEquals(list.getString(1), last.getVideoPath());
        assertTrue(last.isPlaying());
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/2", count.getText().toString());
        PLVideoTextureView first = pager.findViewWithTag(list.getString(0));
        // Switching pages plays the video now shown and stops the one left behind.
        assertTrue(first.isPlaying());
        assertFalse(last.isPlaying());
        View pause = first.findViewById(R.id.pause);
        pause.performClick();
        // The pause control toggles: it is selected while paused, and a second click resumes
        // playback.
        assertTrue(pause.isSelected());
        assertFalse(first.isPlaying());
        pause.performClick();
        assertTrue(first.isPlaying());
        video.findViewById(R.id.video_preview_back).performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void imagePreviewPagesThroughTheListWithTheCustomZoomScales() throws Exception {
        JSONArray list = new JSONArray().put(file("banner1.png")).put(file("banner2.png")).put(file("logo.png"));
        // Images open in a dialog, not an activity, starting at index 2, which shows as 3/3.
        call("openPreview", new JSONObject().put("list", list).put("currIndex", 2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView count = dialog.findViewById(R.id.image_preview_count);
        ViewPager pager = dialog.findViewById(R.id.image_preview_vp);
        assertEquals("3/3", count.getText().toString());
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/3", count.getText().toString());
        // After moving to page 0, the pager's first child is that page's image.
        SketchImageView image = (SketchImageView) pager.getChildAt(0);
        assertTrue(image.getZoomer().getZoomScales() instanceof CustomZoomScales);
        dialog.findViewById(R.id.image_preview_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void albumChoiceOpensThePictureSelectorForThePage() throws Exception {
        // Both storage permissions are granted first so the album choice goes straight to the
        // selector.
        shadowOf(ZhidianApp.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        call("uploadImage", new JSONObject().put("maxNum", 2));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.take_photo), ((TextView) sheet.findViewById(R.id.shoot_tv)).getText().toString());
        sheet.findViewById(R.id.choose_album_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        Intent started = shadowOf(page).getNextStartedActivity();
        // Only the selector's package is checked, since its class belongs to the library.
        assertTrue(started.getComponent().getClassName(), started.getComponent().getClassName().startsWith("com.luck.picture.lib."));
    }

    @Test
    public void fileChoiceRecordsOrPicksAudioForThePage() throws Exception {
        call("openAudioOrFile", new JSONObject().put("maxNum", 1));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet reuses the album row, here labelled choose file.
        assertEquals(context.getString(R.string.choose_file), ((TextView) sheet.findViewById(R.id.choose_album_tv)).getText().toString());
        sheet.findViewById(R.id.choose_album_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Choosing a file sends a get-content intent restricted to audio.
        assertEquals("audio/*", pick.getType());

        call("openAudioOrFile", new JSONObject().put("maxNum", 1));
        // The other row of the same sheet starts RecodActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.shoot_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RecodActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
