/*
 * Drives the web shell's bridge handlers on a WebviewActivity opened with the workbench action,
 * and checks what each handler changes in the app or device. It covers the stored language, the
 * reported version, the status bar colour and icon mode, orientation, the push badge, the dialler
 * and the store link. open() builds the activity and keeps it in the field that started() reads,
 * so each test opens before it inspects started activities. The last test skips login and expects
 * each login-gated handler to start the login page instead of replying.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.mibetra.zhidian.pub.WebviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.jpush.android.api.JPushInterface;

/** W9 app and device handlers, and the login page every login-gated handler of W9/W12/W15 opens when logged out. */
public class ShellAppTest extends ServerTest {
    private WebviewActivity activity;

    /**
     * Builds the activity through setup() and returns its bridge view. It overwrites the activity
     * field, so started() always reads the activity from the most recent open.
     */
    private BridgeWebView open() {
        Intent intent = new Intent(context, WebviewActivity.class).putExtra("action", "workbench");
        activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        return activity.findViewById(R.id.webView);
    }

    private Intent started() {
        // getNextStartedActivity consumes the intent it returns, so successive calls yield started
        // activities in order, and null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void setLanguagesChangesTheLanguageThePageReads() {
        BridgeWebView web = open();
        // The page sends short codes ("zh", "en"), and getCurrentLanguage answers with the locale
        // form ("zhCN", "enUS").
        callHandler(web, "setLanguages", "{\"setLanguages\":\"zh\"}");
        callHandler(web, "getCurrentLanguage", null);
        assertEquals("{\"language\":\"zhCN\"}", reply(web, "getCurrentLanguage"));
        callHandler(web, "setLanguages", "{\"setLanguages\":\"en\"}");
        callHandler(web, "getCurrentLanguage", null);
        assertEquals("{\"language\":\"enUS\"}", reply(web, "getCurrentLanguage"));
        // After the switch to "en", the stored index is 1. The default of -1 makes a missing key
        // fail instead of passing as 0.
        assertEquals(1, context.getSharedPreferences("zhidian", 0).getInt("indexLanguage", -1));
    }

    @Test
    public void appVersionIsTheInstalledOne() {
        // getAPPVersion is one of the login-gated handlers in the last test, so the user is logged
        // in first.
        login("1001");
        BridgeWebView web = open();
        callHandler(web, "getAPPVersion", null);
        // 37 is the same code that ShellUpdateTest treats as not newer than the installed version.
        assertEquals("{\"appVersionCode\":37,\"appVersionName\":\"3.0.5\"}", reply(web, "getAPPVersion"));
    }

    @Test
    public void statusBarTakesThePageColourAndHighlight() {
        BridgeWebView web = open();
        callHandler(web, "statusBarColor", "{\"backGroudColor\":\"#123456\",\"highlight\":true}");
        assertEquals(Color.parseColor("#123456"), activity.getWindow().getStatusBarColor());
        // highlight true leaves only LAYOUT_STABLE set, and highlight false sets only
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE, activity.getWindow().getDecorView().getSystemUiVisibility());
        // An unparsable colour falls back to white rather than keeping the previous #123456.
        callHandler(web, "statusBarColor", "{\"backGroudColor\":\"bad\",\"highlight\":false}");
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void screenRotationLocksPortrait() {
        BridgeWebView web = open();
        callHandler(web, "screenRotation", "{}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void unreadQuantityBecomesTheBadge() {
        BridgeWebView web = open();
        callHandler(web, "setAppUnreadQuantity", "{\"num\":7}");
        assertEquals(7, JPushInterface.badgeNumber);
    }

    @Test
    public void makeACallDialsOnceCallPermissionIsHeld() {
        BridgeWebView web = open();
        // Without CALL_PHONE, the first call dials nothing and starts the system permission
        // request instead; its action and requested permission are checked next.
        callHandler(web, "makeACall", "{\"phoneNumber\":\"4008008000\"}");
        allowPreAuth();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Once the application holds CALL_PHONE, the identical second call starts ACTION_DIAL with
        // a tel: URI built from phoneNumber.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        callHandler(web, "makeACall", "{\"phoneNumber\":\"4008008000\"}");
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008008000", dial.getDataString());
    }

    @Test
    public void goToFeedbackOpensTheStorePage() {
        login("1001");
        BridgeWebView web = open();
        callHandler(web, "goToFeedback", null);
        assertEquals("market://details?id=com.mibetra.zhidian", started().getDataString());
    }

    @Test
    public void loginGatedHandlersOpenTheLoginPageWhenLoggedOut() {
        BridgeWebView web = open();
        // All ten handlers run on one activity. started() consumes each intent, so next is always
        // the one this handler started.
        for (String h : new String[]{"getAPPVersion", "goToFeedback", "getConnectList", "connectAuthorizationStatus",
                "connectGetAllow", "toMyAccount", "toFeedback", "toHelpCenter", "toSetUp", "privacySet"}) {
            callHandler(web, h, "{}");
            Intent next = started();
            assertEquals(h, WebviewActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(h, "login", next.getStringExtra("action"));
            // Null means the handler sent nothing back to the page, not even an empty string.
            assertNull(h, reply(web, h));
        }
    }
}
