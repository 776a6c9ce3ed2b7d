package com.mibetra.zhidian;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.mibetra.zhidian.server.ApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** Base of the tests that run the app against the replacement server: a fresh server a test, the app's prefs pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected ApiServer server;
    protected Context context;

    @Before
    public void startServer() {
        server = ApiServer.start(0);
        context = ApplicationProvider.getApplicationContext();
        pointAt(context, server);
    }

    @After
    public void stopServer() throws InterruptedException {
        server.stop();
        // Answers still on their way reach the app now, while it lives, not the next test's start.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The app's own settings, as changeNetWorkAddress or a tester would set them (no trailing slash). */
    static void pointAt(Context context, ApiServer server) {
        context.getSharedPreferences("zhidian", Context.MODE_PRIVATE).edit()
                .putString("publicCloudApiPrefix", server.baseUrl())
                .putString("internationalPublicCloudApiPrefix", server.baseUrl())
                .putString("routingH5Prefix", server.baseUrl() + "/h5")
                .putString("internationalRoutingH5Prefix", server.baseUrl() + "/h5")
                .commit();
    }

    /** Logs userId in as the page's setToken would: token and userId prefs. */
    protected String login(String userId) {
        String token = server.token(userId);
        GlobalObj.setToken(token);
        GlobalObj.setUserId(userId);
        return token;
    }

    /** Runs the main looper until done holds: the app's HTTP answers come on OkHttp threads and are posted to it. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static <T extends android.app.Activity> T open(Class<T> c, android.content.Intent intent) {
        return org.robolectric.Robolectric.buildActivity(c, intent).setup().get();
    }

    static void type(android.app.Activity a, int id, String text) {
        ((android.widget.TextView) a.findViewById(id)).setText(text);
    }

    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The page calls a bridge handler: the message URL reaches the web view's client, as a page's navigation would. */
    protected static void callHandler(BridgeWebView web, String handler, Object data) {
        try {
            String message = new JSONObject().put("handlerName", handler)
                    .put("data", data == null ? JSONObject.NULL : data.toString())
                    .put("callbackId", "cb_" + handler).toString();
            android.webkit.WebView system = (android.webkit.WebView) web.getView();
            shadowOf(system).getWebViewClient().shouldOverrideUrlLoading(system,
                    "yy://return/_fetchQueue/" + android.net.Uri.encode("[" + message + "]"));
        } catch (org.json.JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /** The reply the page got for handler, or null while none has come. */
    protected static String reply(BridgeWebView web, String handler) {
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";
        if (url == null || !url.startsWith(prefix)) return null;
        try {
            JSONObject message = new JSONObject(url.substring(prefix.length(), url.length() - 3)
                    .replace("\\u0025", "%").replace("\\'", "'").replace("\\\\", "\\"));
            return ("cb_" + handler).equals(message.optString("responseId")) ? message.optString("responseData", null) : null;
        } catch (org.json.JSONException e) {
            return null;
        }
    }
}
