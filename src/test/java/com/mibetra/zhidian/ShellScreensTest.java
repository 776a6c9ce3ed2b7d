/*
 * Tests the handlers that start other activities, and the events native code sends to the page on
 * back press and rotation. open(Intent) keeps the ActivityController so a test can change
 * configuration on the same activity. loaded() runs pending main-looper work before reading the
 * last loaded URL. toPage() unpacks that URL into the JSON message the page's bridge script would
 * receive, so tests can check the handler name, callback id and data that native code sent.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.mibetra.zhidian.my.ActMyAccount;
import com.mibetra.zhidian.my.PermissionSettingActivity;
import com.mibetra.zhidian.my.SettingActivity;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.ui.activity.FeedbackActivity;
import com.mibetra.zhidian.ui.activity.HelpCenterActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** W13 linkPush, W15 the native screens, W16 back and rotation sent to the page. */
public class ShellScreensTest extends ServerTest {
    private ActivityController<WebviewActivity> controller;
    private WebviewActivity activity;

    private BridgeWebView open(Intent intent) {
        controller = Robolectric.buildActivity(WebviewActivity.class, intent).setup();
        activity = controller.get();
        return activity.findViewById(R.id.webView);
    }

    private BridgeWebView open() {
        return open(new Intent(context, WebviewActivity.class).putExtra("action", "workbench"));
    }

    private static String loaded(BridgeWebView web) {
        // Idling first runs posted work, so a message queued for loading is already the last URL.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }

    /** The last native-to-page message, as the page's bridge script would parse it. */
    private static JSONObject toPage(BridgeWebView web) throws Exception {
        String url = loaded(web);
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";
        assertTrue(url, url.startsWith(prefix));
        return new JSONObject(url.substring(prefix.length(), url.length() - 3)
                .replace("\\u0025", "%").replace("\\'", "'").replace("\\\\", "\\"));
    }

    @Test
    public void linkPushOpensTheLinkInANewShell() {
        BridgeWebView web = open();
        // linkPush starts a new WebviewActivity with no action extra, and the new shell loads the
        // given url directly.
        callHandler(web, "linkPush", "{\"url\":\"" + server.baseUrl() + "/h5/task-detail?taskId=T1\"}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNull(next.getStringExtra("action"));
        BridgeWebView opened = open(next);
        assertEquals(server.baseUrl() + "/h5/task-detail?taskId=T1", loaded(opened));
        // An empty url starts nothing. The earlier intent was already consumed, so null here means
        // no new start.
        callHandler(opened, "linkPush", "{\"url\":\"\"}");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nativeScreenHandlersOpenTheirScreensWhenLoggedIn() {
        login("1001");
        BridgeWebView web = open();
        // Each row pairs a handler with the activity it must start.
        Object[][] screens = {{"toMyAccount", ActMyAccount.class}, {"toFeedback", FeedbackActivity.class},
                {"toHelpCenter", HelpCenterActivity.class}, {"toSetUp", SettingActivity.class},
                {"privacySet", PermissionSettingActivity.class}};
        for (Object[] s : screens) {
            callHandler(web, (String) s[0], "{}");
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) s[1]).getName(), next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) s[1], next).setup().get();
            assertFalse((String) s[0], screen.isFinishing());
        }
    }

    @Test
    public void backGoesToThePageWhileItHasHistory() throws Exception {
        BridgeWebView web = open();
        // Two history entries give the page something to go back to, so back becomes a
        // getPageBackEvent to the page instead of closing the activity.
        shadowOf((android.webkit.WebView) web.getView()).pushEntryToHistory(server.baseUrl() + "/h5/workbench");
        shadowOf((android.webkit.WebView) web.getView()).pushEntryToHistory(server.baseUrl() + "/h5/my");
        activity.onBackPressed();
        JSONObject m = toPage(web);
        assertEquals("getPageBackEvent", m.getString("handlerName"));
        // The native_cb_ prefix shows that the event was sent with a callback for the page's
        // answer.
        assertTrue(m.getString("callbackId").startsWith("native_cb_"));
        assertFalse(activity.isFinishing());

        // Once the view can no longer go back, back finishes the activity.
        shadowOf((android.webkit.WebView) web.getView()).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationIsSentToThePage() throws Exception {
        BridgeWebView web = open();
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        JSONObject m = toPage(web);
        assertEquals("getScreenStatusEvent", m.getString("handlerName"));
        assertEquals("landscape", m.getString("data"));
        // The same instance after the change shows that the activity handles the rotation itself
        // rather than being recreated, so the loaded page is kept.
        assertTrue(controller.get() == activity);
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        // Portrait is reported as "vertical".
        assertEquals("vertical", toPage(web).getString("data"));
    }
}
