/*
 * Tests the update flow. A shell opened as main asks the server for its version config and shows a
 * dialog when the server's version is newer. Tapping update downloads zhidian.apk into the
 * external files dir and starts an install through the FileProvider. checkUpdate from the page
 * downloads a given URL the same way. Tests change the server's first "configs" entry before
 * opening, because the check runs when the activity starts.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.mibetra.zhidian.pub.WebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.zip.ZipInputStream;
import java.nio.charset.StandardCharsets;

/** W14: the version check on start, the update dialog, the APK download and the install; checkUpdate from the page. */
public class ShellUpdateTest extends ServerTest {
    private WebviewActivity activity;

    /** FileProvider keeps each authority's roots in a static cache across tests, while every test gets new storage dirs. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Clears the private sCache field by reflection; otherwise getUriForFile would resolve
        // against the previous test's directories.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private void openMain() {
        open(true);
    }

    private void open(boolean isMain) {
        // The start-up tests open with isMain true to get the version check; the page-driven tests
        // open with false.
        Intent intent = new Intent(context, WebviewActivity.class).putExtra("action", "workbench").putExtra("isMain", isMain);
        activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    private void setServerVersion(int versionCode) {
        synchronized (server) {
            // Writes versionCode into the first config under the server lock. 37 equals the
            // installed code.
            server.data().getAsJsonArray("configs").get(0).getAsJsonObject().addProperty("versionCode", versionCode);
        }
    }

    /** The install request, once the APK is down; the APK must be the server's (its zip is made afresh on each request). */
    private void assertInstallsTheServersApk() throws Exception {
        // The download finishes in the background, so the test waits for a started activity before
        // taking it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(activity.getExternalFilesDir(null), "zhidian.apk");
        assertEquals(FileProvider.getUriForFile(context, "com.mibetra.zhidian.fileprovider", apk), install.getData());
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(apk))) {
            // The file must be a zip whose first entry is the manifest with exact content, which
            // shows the bytes came from the server.
            assertEquals("META-INF/MANIFEST.MF", zip.getNextEntry().getName());
            assertEquals("Manifest-Version: 1.0\n", new String(zip.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void startOffersTheNewerVersionAndInstallsItsDownload() throws Exception {
        openMain();
        waitFor(() -> activity.findViewById(R.id.tv_version) != null);
        // The dialog shows the server's version name with a "v" prefix. A non-forced update keeps
        // its close button.
        assertEquals("v3.0.6", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_close).getVisibility());
        activity.findViewById(R.id.tv_update).performClick();
        assertInstallsTheServersApk();
    }

    @Test
    public void aForcedUpdateHasNoClose() {
        synchronized (server) {
            // remindType 2 marks the update as forced, which hides the close button.
            server.data().getAsJsonArray("configs").get(0).getAsJsonObject().addProperty("remindType", 2);
        }
        openMain();
        waitFor(() -> activity.findViewById(R.id.tv_version) != null);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_close).getVisibility());
    }

    @Test
    public void noDialogWhenTheServerVersionIsNotNewer() throws Exception {
        setServerVersion(37);
        openMain();
        // No dialog cannot be waited for, so the test waits a fixed 1.5 s for the check to finish,
        // then expects no version view.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(activity.findViewById(R.id.tv_version));
    }

    @Test
    public void checkUpdateDownloadsAndInstallsThePagesApk() throws Exception {
        open(false);
        BridgeWebView web = activity.findViewById(R.id.webView);
        callHandler(web, "checkUpdate", "{\"downloadUrl\":\"" + server.baseUrl() + "/files/zhidian.apk\"}");
        assertInstallsTheServersApk();
    }

    @Test
    public void aMissingApkClosesTheProgressAndInstallsNothing() {
        open(false);
        callHandler(activity.findViewById(R.id.webView), "checkUpdate", "{\"downloadUrl\":\"" + server.baseUrl() + "/files/gone.apk\"}");
        // The latest dialog is checkUpdate's progress dialog. A 404 closes it, shows the "HTTP
        // 404" toast and starts no install.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertEquals("HTTP 404", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
