/*
 * Tests the splash screen. It loads banner data through SplashViewModel, shows a consent dialog
 * once a timer runs out, and on consent opens WebviewActivity as main. A stored consent skips the
 * dialog and takes a logged-in user to the workbench. Declining twice closes the splash with
 * nothing started. The last test sends a request with an unknown token and checks that the user is
 * logged out. consent() advances the main looper by the timer, and click() presses a dialog
 * button, then runs its posted work.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.mibetra.zhidian.login.AutoLogin;
import com.mibetra.zhidian.model.User;
import com.mibetra.zhidian.protocol.RegisterProtocol2Fragment;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.pub.ZhidianPreferences;
import com.mibetra.zhidian.viewmodel.SplashViewModel;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** S1: the splash, its banner and consent dialogs, then the web shell; and the 401 path that drops the user. */
public class SplashTest extends ServerTest {
    /**
     * Captured when the test object is created, before any SDK can replace the default handler.
     */
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

    /** Consent starts the SDKs: Bugly's watchdog posts to the main looper for ever, and its crash handler ends the process. */
    @After
    public void closeSdks() {
        // A changed default handler means consent started the SDKs in this test. Only then is
        // Bugly closed and the handler restored.
        if (Thread.getDefaultUncaughtExceptionHandler() != handler) {
            CrashReport.closeBugly();
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void consentAcceptedOpensTheWebShell() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashViewModel model = new ViewModelProvider(splash).get(SplashViewModel.class);
        waitFor(() -> model.getSplashData().getValue() != null);
        // The banner points to the English image on the test server.
        assertEquals(server.baseUrl() + "/files/splash-en.png", model.getSplashData().getValue().get(0).getBannerImg());
        // With the banner loaded, the timer is 3 seconds.
        click(consent(splash, 3), R.id.tv_sure);

        assertTrue(ZhidianPreferences.GetBoolean(context, "isAgree", false));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        // With no login, the action is empty, and the page URL carries language enUS, from=app and
        // an empty jwtToken.
        assertEquals("", next.getStringExtra("action"));
        assertTrue(next.getBooleanExtra("isMain", false));
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, next).setup().get();
        BridgeWebView bridge = web.findViewById(R.id.webView);
        assertEquals(server.baseUrl() + "/h5/?language=enUS&from=app&jwtToken=",
                shadowOf((android.webkit.WebView) bridge.getView()).getLastLoadedUrl());
    }

    @Test
    public void storedConsentTakesALoggedInUserToTheWorkbenchWithItsMenus() throws Exception {
        ZhidianPreferences.PutBoolean(context, "isAgree", true);
        login("1001");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Five seconds covers the longer timer. No dialog should appear, because consent is
        // stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("RegisterProtocolFragment"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("workbench", next.getStringExtra("action"));

        // the page asks for a menu the user holds without handing the token on again
        BridgeWebView web = Robolectric.buildActivity(WebviewActivity.class, next).setup().get().findViewById(R.id.webView);
        // getPermission answers only once MainModule's trade model has loaded.
        waitFor(() -> MainModule.getTradeModelLiveData().getValue() != null);
        callHandler(web, "getPermission", new JSONObject().put("menuCode", "APP_HOME_PROJECT_SHOW"));
        assertTrue(new JSONObject(reply(web, "getPermission")).getBoolean("isPermission"));
    }

    @Test
    public void decliningBothDialogsClosesTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Five seconds, the longer timer, brings the dialog up whether or not the banner data has
        // arrived.
        click(consent(splash, 5), R.id.tv_cancel);
        DialogFragment second = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("RegisterProtocolFragment");
        // Declining the first dialog shows RegisterProtocol2Fragment under the same tag.
        assertTrue(second instanceof RegisterProtocol2Fragment);
        click(second, R.id.tv_cancel);

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(ZhidianPreferences.GetBoolean(context, "isAgree", false));
    }

    @Test
    public void unknownTokenDropsTheUser() {
        login("1001");
        // Sets and saves a logged-in user with auto-login, then a token the server does not know,
        // so the permission request is refused.
        GlobalObj.setUser(new Gson().fromJson("{\"userId\":\"1001\",\"userName\":\"zhangsan\"}", User.class));
        new AutoLogin().Save(context);
        GlobalObj.setToken("expired-token");
        MainModule.getPermission();
        waitFor(() -> ZhidianApp.getInstance().getLoginStuts().getValue() != null);

        // The refusal posts false to the login status, clears the user and turns auto-login off.
        assertFalse(ZhidianApp.getInstance().getLoginStuts().getValue());
        assertNull(GlobalObj.getUser());
        assertFalse(AutoLogin.GetInstance(context).isAutoLogin());
    }

    /** The consent dialog once the splash timer (3 s after the banner, 5 s without) has run. */
    private static DialogFragment consent(SplashActivity splash, int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("RegisterProtocolFragment");
    }

    private static void click(DialogFragment fragment, int id) {
        Dialog dialog = fragment.getDialog();
        // A dialog that is not showing fails here rather than at the click.
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        // Idling runs the click's posted work, such as a dismissal, the next dialog or a started
        // activity, before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
