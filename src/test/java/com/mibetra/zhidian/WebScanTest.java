/*
 * Drives the scanCode and myScanCode bridge handlers by delivering a scan result the way the
 * scanner does: an HmsScan under ScanUtil.RESULT with result code -1, sent to onActivityResult for
 * the handler's request code. scanCode replies with any code, and myScanCode replies with links.
 * For a login code made by server.newScanCode, myScanCode opens ScanLoginFragment when logged in,
 * which moves the server's record through its status values. status reads that record under the
 * server's lock.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.ui.fragment.ScanLoginFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** W4: scanCode and myScanCode; the scan comes back as the scanner delivers it (SCAN_RESULT on 1000/1100). */
public class WebScanTest extends ServerTest {
    private WebviewActivity open() {
        // Camera is granted before the activity starts so the handlers go straight to the scanner.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(context, WebviewActivity.class).putExtra("action", "workbench");
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    private static void scanned(WebviewActivity activity, int requestCode, String value) {
        // -1 is Activity.RESULT_OK.
        shadowOf(activity).callOnActivityResult(requestCode, -1, new Intent().putExtra(ScanUtil.RESULT, new HmsScan(value)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private int status(String state) {
        synchronized (server) {
            // The server's data changes through requests on other threads, so it is read under the
            // server's lock.
            return server.data().getAsJsonObject("scanCodes").getAsJsonObject(state).get("status").getAsInt();
        }
    }

    @Test
    public void scanCodeRepliesTheCodeAndMyScanCodeRepliesOnlyLinks() throws Exception {
        WebviewActivity activity = open();
        BridgeWebView web = activity.findViewById(R.id.webView);
        callHandler(web, "scanCode", null);
        scanned(activity, WebviewActivity.ScanCode_RequestCode, "PRJ-0001");
        assertEquals("PRJ-0001", new JSONObject(reply(web, "scanCode")).getString("code"));

        callHandler(web, "myScanCode", null);
        scanned(activity, WebviewActivity.MyScanCode_RequestCode, "https://example.org/p/1");
        // A link comes back to the page unchanged as code.
        assertEquals("https://example.org/p/1", new JSONObject(reply(web, "myScanCode")).getString("code"));

        // a login QR while logged out: a toast, no reply, no confirmation screen
        callHandler(web, "myScanCode", null);
        scanned(activity, WebviewActivity.MyScanCode_RequestCode, server.newScanCode());
        assertEquals(context.getString(R.string.no_login), ShadowToast.getTextOfLatestToast());
        // When logged out, a login code only raises the toast, and no sheet fragment is added.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ScanLoginFragment"));
    }

    @Test
    public void scannedLoginCodeIsConfirmedOrCancelledOnTheServer() throws Exception {
        login("1001");
        WebviewActivity activity = open();
        BridgeWebView web = activity.findViewById(R.id.webView);
        String state = server.newScanCode();
        callHandler(web, "myScanCode", null);
        scanned(activity, WebviewActivity.MyScanCode_RequestCode, state);
        ScanLoginFragment sheet = (ScanLoginFragment) activity.getSupportFragmentManager().findFragmentByTag("ScanLoginFragment");
        // The status becomes 1 once the sheet has reported the scan, 2 after agreeing, and 3 after
        // cancelling.
        waitFor(() -> status(state) == 1);
        sheet.getDialog().findViewById(R.id.login_agree_tv).performClick();
        waitFor(() -> status(state) == 2);
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        // The login code is handled inside the app, so the page receives no reply for it.
        assertNull(reply(web, "myScanCode"));

        // a second code, cancelled on the screen
        String other = server.newScanCode();
        callHandler(web, "myScanCode", null);
        scanned(activity, WebviewActivity.MyScanCode_RequestCode, other);
        waitFor(() -> status(other) == 1);
        ScanLoginFragment next = (ScanLoginFragment) activity.getSupportFragmentManager().findFragmentByTag("ScanLoginFragment");
        next.getDialog().findViewById(R.id.login_cancel_tv).performClick();
        waitFor(() -> status(other) == 3);
        // Cancelling also closes the sheet and removes its fragment.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ScanLoginFragment") == null);
    }
}
