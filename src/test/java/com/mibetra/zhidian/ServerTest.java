package com.mibetra.zhidian;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.test.core.app.ApplicationProvider;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.mibetra.zhidian.server.ApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** Base of the tests that run the app against the replacement server: a fresh server a test, the app's prefs pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected ApiServer server;
    protected Context context;
    private final List<Activity> live = new ArrayList<>();
    private Set<Thread> before;

    @Before
    public void startServer() {
        before = Thread.getAllStackTraces().keySet();
        server = ApiServer.start(0);
        context = ApplicationProvider.getApplicationContext();
        pointAt(context, server);
        // FileProvider keeps its roots for the process, but each test has its own files folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // The menu map is process-wide too: each test's user fetches its own.
        MainModule.getTradeModelLiveData().setValue(null);
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { live.add(a); }
            public void onActivityDestroyed(Activity a) { live.remove(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });
    }

    /**
     * Nothing a test starts may reach the next one: its answers, loads and timers are let finish while
     * the app lives, then its activities are closed as Android would (their onDestroy stops their timers).
     */
    @After
    public void stopServer() {
        settle(false);
        for (int i = live.size() - 1; i >= 0; i--) {
            ActivityController<?> c = ReflectionHelpers.getField(shadowOf(live.get(i)), "controller");
            c.close();
        }
        settle(true);
        server.stop();
        settle(true);
    }

    /** Runs the main looper until it and every thread that works for it (timers too, or not) have nothing left to do. */
    protected void settle(boolean timers) {
        long end = System.currentTimeMillis() + 30000;
        int quiet = 0;
        while (quiet < 5) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            String busy = busy(timers);
            quiet = idle && busy == null ? quiet + 1 : 0;
            if (System.currentTimeMillis() > end) fail("still running after the test: " + busy);
            sleep(10);
        }
    }

    /** A thread still doing work whose end is posted to the main looper, or null. */
    private String busy(boolean timers) {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String n = t.getName();
            Thread.State s = t.getState();
            boolean running = s == Thread.State.RUNNABLE;
            if (n.startsWith("OkHttp ") && (n.contains("://") || n.equals("OkHttp Dispatcher") && running)
                    || timers && n.startsWith("Timer-") && (running || s == Thread.State.TIMED_WAITING)
                    || (n.startsWith("glide-") || n.startsWith("AsyncTask #")) && running
                    || n.startsWith("Thread-") && !before.contains(t)) {
                return n + " " + s;
            }
        }
        return null;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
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
            sleep(10);
        }
    }

    static <T extends android.app.Activity> T open(Class<T> c, android.content.Intent intent) {
        return org.robolectric.Robolectric.buildActivity(c, intent).setup().get();
    }

    static void type(android.app.Activity a, int id, String text) {
        ((android.widget.TextView) a.findViewById(id)).setText(text);
    }

    /** The user taps Allow in the app's pre-auth dialog, which comes before its first system permission prompt. */
    static void allowPreAuth() {
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.permission_accept_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
