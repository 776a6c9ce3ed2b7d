/*
 * Checks how the web shell keeps the session. setToken writes the token, user id and push alias
 * into the zhidian preferences, and getUser, getPermission and the navigation handlers then act on
 * them. The first test's steps depend on their order, since getPermission answers from a menu map
 * fetched only after setToken. The logged-out test shows every menu allowed and gated handlers
 * sending the user to login. The last test checks the url scheme when no routing prefix is stored.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.mibetra.zhidian.pub.WebviewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** W1 session: the page's login state and the handlers that leave the page. */
public class WebShellTest extends ServerTest {
    private WebviewActivity open(String action) {
        Intent intent = new Intent(context, WebviewActivity.class).putExtra("action", action);
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    @Test
    public void setTokenLogsThePageInAndTheSessionHandlersFollowIt() throws Exception {
        WebviewActivity activity = open("login");
        BridgeWebView web = activity.findViewById(R.id.webView);
        String token = server.token("1002");
        // The menu live data is cleared first, so the wait below sees the value fetched after
        // setToken and not a leftover one.
        MainModule.getTradeModelLiveData().setValue(null);
        callHandler(web, "setToken", new JSONObject().put("token", token).put("userId", "1002"));
        SharedPreferences prefs = context.getSharedPreferences("zhidian", Context.MODE_PRIVATE);
        assertEquals(token, prefs.getString("token", null));
        assertEquals("1002", prefs.getString("userId", null));
        // The push alias is set to the user id.
        assertEquals("1002", prefs.getString("pushAlias", null));

        callHandler(web, "getUser", null);
        assertEquals(token, new JSONObject(reply(web, "getUser")).getString("jwtToken"));

        // the menu map comes from menu/treeByUser, fetched once the page hands the token on
        waitFor(() -> MainModule.getTradeModelLiveData().getValue() != null);
        callHandler(web, "getPermission", new JSONObject().put("menuCode", "APP_HOME_PROJECT_SHOW"));
        assertTrue(new JSONObject(reply(web, "getPermission")).getBoolean("isPermission"));
        callHandler(web, "getPermission", new JSONObject().put("menuCode", "APP_HOME_PROJECT_CLOSE"));
        // A menu code absent from the user's menu tree gives false.
        assertEquals(false, new JSONObject(reply(web, "getPermission")).getBoolean("isPermission"));

        callHandler(web, "toLogin", null);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("login", login.getStringExtra("action"));

        // gotoHome puts pageType into the current-page live data and closes the shell.
        callHandler(web, "gotoHome", new JSONObject().put("pageType", 2));
        assertEquals(Integer.valueOf(2), MainModule.getCurentPage().getValue());
        assertTrue(activity.isFinishing());

        WebviewActivity other = open("workbench");
        callHandler(other.findViewById(R.id.webView), "finish", null);
        assertTrue(other.isFinishing());
    }

    @Test
    public void loggedOutPageGetsEveryMenuAndGatedHandlersOpenLogin() throws Exception {
        WebviewActivity activity = open("");
        BridgeWebView web = activity.findViewById(R.id.webView);
        callHandler(web, "getUser", null);
        assertEquals("", new JSONObject(reply(web, "getUser")).getString("jwtToken"));
        callHandler(web, "getPermission", new JSONObject().put("menuCode", "APP_HOME_PROJECT_CLOSE"));
        // With no user, getPermission allows this code as well, even though it was refused when
        // logged in.
        assertTrue(new JSONObject(reply(web, "getPermission")).getBoolean("isPermission"));

        callHandler(web, "weChatSharing", null);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("login", login.getStringExtra("action"));
        // weChatSharing opens login instead of adding any fragment.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void internationalPageWithNoRoutingPrefixIsLoadedOverHttps() {
        login("1001");
        // isChina being false selects the international route.
        assertFalse(GlobalObj.isChina());
        // commit writes synchronously, so the prefix is already gone when the page builds its url.
        context.getSharedPreferences("zhidian", Context.MODE_PRIVATE).edit().remove("internationalRoutingH5Prefix").commit();
        BridgeWebView web = open("workbench").findViewById(R.id.webView);
        String url = shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://"));
    }
}
