/*
 * Checks how the app's network classes behave against the test server set up by ServerTest. It
 * covers three things: how ZhiDianNet handles the response envelope, how ScanLoginViewModel sends
 * its GET query and its POST confirmation, and how DownloadUtil downloads a file. Each test sends
 * a real request and then calls waitFor, which runs the main looper until the posted answer
 * arrives. It then asserts on a callback value, the latest toast, the server's record of the last
 * request line, or the server's stored data.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mibetra.zhidian.pub.DownloadUtil;
import com.mibetra.zhidian.pub.ZhiDianAes;
import com.mibetra.zhidian.pub.ZhiDianNet;
import com.mibetra.zhidian.viewmodel.ScanLoginViewModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/** The rules of the app's network classes against the replacement server. */
public class NetRulesTest extends ServerTest {
    @Test
    public void envelopeCodeDecidesWhatTheUserSees() throws Exception {
        // The reference stays null until the answer is posted to the main looper, so it also
        // serves as the wait condition.
        AtomicReference<JSONObject> ok = new AtomicReference<>();
        new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject json) {
                ok.set(json);
            }
        }.request("area/getCodeList");
        waitFor(() -> ok.get() != null);
        assertTrue(ok.get().getJSONArray("data").length() > 0);

        // The wrong password is encrypted as the app would send it. OnSuccess is not overridden
        // here, so the test watches for the toast that the default handling shows for the server's
        // error message.
        new ZhiDianNet().request("account/mixLogin", new JSONObject().put("account", "zhangsan").put("password", ZhiDianAes.encrypt("Wrong123")));
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // A plain-text file is not a JSON envelope, so the expected outcome is the generic
        // data-error toast and not a callback.
        new ZhiDianNet().request("files/readme.txt");
        waitFor(() -> "数据错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void setGetSendsTheKeysAsTheQuery() {
        login("1001");
        String state = server.newScanCode();
        ScanLoginViewModel scan = new ScanLoginViewModel();
        scan.notifyScan(state);
        waitFor(() -> scan.getNotifyScanData().getValue() != null);
        // The state must be sent on a GET as a query string, checked against the exact request
        // line the server recorded.
        assertEquals("GET /account/appScanCode?state=" + state, server.lastRequest());

        scan.agreeScanLogin(state);
        waitFor(() -> scan.getAgreeScanData().getValue() != null);
        assertEquals("POST /account/confirmLanding", server.lastRequest());
        // Once the login is confirmed, the server's stored status for this scan code is expected
        // to be 2.
        assertEquals(2, server.data().getAsJsonObject("scanCodes").getAsJsonObject(state).get("status").getAsInt());
    }

    @Test
    public void setGetSendsAValueWithPlusAndEqualsAsItIs() {
        login("1001");
        // A state value holding plus and equals signs. The lookup only succeeds if the value
        // reaches the server byte for byte.
        String state = "Zk3+pQ==";
        // The server's data is changed while holding its monitor, so the remove and the add happen
        // as one step for any code that also locks on the server.
        synchronized (server) {
            // newScanCode creates a code, remove takes its entry out, and add stores that entry
            // again under the new state key.
            server.data().getAsJsonObject("scanCodes").add(state, server.data().getAsJsonObject("scanCodes").remove(server.newScanCode()));
        }
        ScanLoginViewModel scan = new ScanLoginViewModel();
        scan.notifyScan(state);
        waitFor(() -> scan.getNotifyScanData().getValue() != null);
        assertTrue(scan.getNotifyScanData().getValue());
    }

    @Test
    public void downloadsToAFileOrFails() throws Exception {
        File dir = context.getCacheDir();
        AtomicReference<Object> got = new AtomicReference<>();
        DownloadUtil.OnDownloadListener listener = new DownloadUtil.OnDownloadListener() {
            public void onDownloadSuccess(File file) { got.set(file); }

            public void onDownloading(int progress) { }

            public void onDownloadFailed(Exception e) { got.set(e); }
        };
        // One listener records either the File or the Exception in the same reference, and the
        // test tells them apart by type.
        DownloadUtil.get().download(server.baseUrl() + "/files/readme.txt", dir.getPath(), "readme.txt", listener);
        waitFor(() -> got.get() != null);
        // The downloaded bytes, read as UTF-8, must equal the server's stored content for
        // readme.txt.
        assertEquals(server.data().getAsJsonObject("files").get("readme.txt").getAsString(),
                new String(Files.readAllBytes(((File) got.get()).toPath()), StandardCharsets.UTF_8));

        // Cleared so the second wait only ends on the outcome of the second download.
        got.set(null);
        // A file the server does not have must end in onDownloadFailed rather than
        // onDownloadSuccess.
        DownloadUtil.get().download(server.baseUrl() + "/files/none.txt", dir.getPath(), "none.txt", listener);
        waitFor(() -> got.get() != null);
        assertTrue(got.get() instanceof Exception);
    }
}
