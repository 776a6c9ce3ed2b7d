/*
 * Tests the shell's handlers that store and read page data, move the network prefixes, report
 * bridge calls to a server, and read or request the phone's contacts. logs() and methods() read
 * what a server recorded under "collectLogs" to show which calls were reported and where. The
 * address test starts a second ApiServer and checks that traffic reaches it and not the base
 * server. The nested Contacts provider answers contact queries under the contacts authority, and
 * only after READ_CONTACTS is granted, so the contact tests can show both the refused and the
 * granted reply.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.server.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** W10 stored data and the network address, W11 collectLogs, W12 contacts. */
public class ShellDataTest extends ServerTest {
    private WebviewActivity activity;

    private BridgeWebView open() {
        Intent intent = new Intent(context, WebviewActivity.class).putExtra("action", "workbench");
        activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        return activity.findViewById(R.id.webView);
    }

    /** The content of each log the server stored, as JSON. */
    private static JsonArray logs(ApiServer s) {
        JsonArray out = new JsonArray();
        // Reads happen under the server's monitor, the same lock the tests take around data() when
        // they change it.
        synchronized (s) {
            for (var e : s.data().getAsJsonArray("collectLogs")) {
                JsonObject log = e.getAsJsonObject();
                // Every stored entry must carry iden "Android". Its content is a JSON string,
                // parsed here so callers get objects.
                assertEquals("Android", log.get("iden").getAsString());
                out.add(JsonParser.parseString(log.get("content").getAsString()));
            }
        }
        return out;
    }

    /**
     * Joins the method of each logged call in stored order, each followed by a space. Two calls
     * give "getUser getAPPVersion " with a trailing space, and no logs give "".
     */
    private static String methods(ApiServer s) {
        StringBuilder b = new StringBuilder();
        for (var e : logs(s)) b.append(e.getAsJsonObject().get("method").getAsString()).append(' ');
        return b.toString();
    }

    @Test
    public void memoryDataIsReadBackByGetData() {
        BridgeWebView web = open();
        // memoryData receives several keys at once, and getData then reads one of them back by
        // key.
        callHandler(web, "memoryData", "{\"draft\":\"周报 v2\",\"theme\":\"dark\"}");
        callHandler(web, "getData", "{\"key\":\"draft\"}");
        // Non-ASCII text with a space round-trips unchanged. A key that was never stored gives ""
        // rather than null.
        assertEquals("周报 v2", reply(web, "getData"));
        callHandler(web, "getData", "{\"key\":\"missing\"}");
        assertEquals("", reply(web, "getData"));
    }

    @Test
    public void changeNetWorkAddressRepointsThePageAndTheApi() {
        // The second server gets its own address, read back through baseUrl() and sent to the page
        // as every prefix.
        ApiServer other = ApiServer.start(0);
        try {
            BridgeWebView web = open();
            callHandler(web, "changeNetWorkAddress", "{\"publicCloudApiPrefix\":\"" + other.baseUrl()
                    + "\",\"internationalPublicCloudApiPrefix\":\"" + other.baseUrl()
                    + "\",\"routingH5Prefix\":\"" + other.baseUrl() + "/h5\",\"internationalRoutingH5Prefix\":\"" + other.baseUrl() + "/h5\"}");
            // The page reloads from the new routingH5Prefix and keeps the workbench route with its
            // query.
            String page = shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
            assertTrue(page, page.startsWith(other.baseUrl() + "/h5/workbench?"));
            // Logging is switched on so the next call shows where API traffic goes: getUser must
            // be logged by other.
            callHandler(web, "collectLogs", "{\"flag\":true,\"id\":\"L1\"}");
            callHandler(web, "getUser", null);
            waitFor(() -> methods(other).contains("getUser"));
            // The original server recorded no logs at all.
            assertEquals("", methods(server));
        } finally {
            // Stopping other in finally keeps a failed assertion from leaving it running.
            other.stop();
        }
    }

    @Test
    public void collectLogsSendsEachCallToTheServerUntilSwitchedOff() {
        login("1001");
        BridgeWebView web = open();
        callHandler(web, "collectLogs", "{\"flag\":true,\"id\":\"L1\"}");
        callHandler(web, "getUser", null);
        waitFor(() -> methods(server).contains("getUser"));
        // The first entry is getUser's. It carries the id given to collectLogs, and its callback
        // holds the exact string the page got back.
        JsonObject log = logs(server).get(0).getAsJsonObject();
        assertEquals("L1", log.get("id").getAsString());
        assertEquals(reply(web, "getUser"), log.get("callback").getAsString());

        // With flag false, getCurrentLanguage is not reported; a later flag true with a new id
        // turns reporting back on.
        callHandler(web, "collectLogs", "{\"flag\":false}");
        callHandler(web, "getCurrentLanguage", null);
        callHandler(web, "collectLogs", "{\"flag\":true,\"id\":\"L2\"}");
        callHandler(web, "getAPPVersion", null);
        // The wait ends once getAPPVersion is logged. The exact match then shows that
        // getCurrentLanguage, called while logging was off, is absent.
        waitFor(() -> methods(server).contains("getAPPVersion"));
        assertEquals("getUser getAPPVersion ", methods(server));
    }

    /** The phone's contacts, as the device's contacts provider would answer (it needs READ_CONTACTS). */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // enforceCallingOrSelfPermission throws SecurityException when READ_CONTACTS is
            // missing, so an early query yields no rows.
            getContext().enforceCallingOrSelfPermission(Manifest.permission.READ_CONTACTS, "contacts");
            // Two rows are used: a Chinese name with plain digits and a Latin name with a spaced,
            // prefixed number. The reply shows that both pass through unchanged.
            MatrixCursor c = new MatrixCursor(new String[]{"display_name", "data1"});
            c.addRow(new Object[]{"李雷", "13800000001"});
            c.addRow(new Object[]{"Han Meimei", "+86 139 0000 0002"});
            return c;
        }

        /**
         * None of these tests use the remaining operations; they return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void getConnectListSendsThePhonesContacts() {
        login("1001");
        // Registering under "com.android.contacts" sends the shell's contact queries to Contacts.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        BridgeWebView web = open();
        callHandler(web, "getConnectList", null);
        // Without the permission, the page still gets a reply with an empty list, and the user
        // sees the missing-permission toast.
        assertEquals("{\"connectList\":[]}", reply(web, "getConnectList"));
        assertEquals(context.getString(R.string.miss_system_permission), ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        callHandler(web, "getConnectList", null);
        // Each contact becomes a one-key object mapping name to number, in cursor order.
        assertEquals("{\"connectList\":[{\"李雷\":\"13800000001\"},{\"Han Meimei\":\"+86 139 0000 0002\"}]}",
                reply(web, "getConnectList"));
    }

    @Test
    public void connectGetAllowAsksForContactsAndAnswersTheGrant() {
        login("1001");
        BridgeWebView web = open();
        callHandler(web, "connectAuthorizationStatus", null);
        assertEquals("{\"status\":false}", reply(web, "connectAuthorizationStatus"));
        callHandler(web, "connectGetAllow", null);
        // connectGetAllow does not reply right away; its reply waits for the permission result.
        assertNull(reply(web, "connectGetAllow"));
        allowPreAuth();
        var asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The result is delivered by calling onRequestPermissionsResult with the recorded code and
        // permissions. The grant on the application comes first, so the later status check also
        // reads true.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("{\"allow\":true}", reply(web, "connectGetAllow"));
        callHandler(web, "connectAuthorizationStatus", null);
        assertEquals("{\"status\":true}", reply(web, "connectAuthorizationStatus"));
    }

    @Test
    public void connectGetAllowAnswersADenial() {
        login("1001");
        BridgeWebView web = open();
        callHandler(web, "connectGetAllow", null);
        allowPreAuth();
        var asked = shadowOf(activity).getLastRequestedPermission();
        // A denial replies allow false and shows the same toast as getConnectList without the
        // permission.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("{\"allow\":false}", reply(web, "connectGetAllow"));
        assertEquals(context.getString(R.string.miss_system_permission), ShadowToast.getTextOfLatestToast());
    }
}
