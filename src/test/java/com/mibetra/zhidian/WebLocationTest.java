/*
 * Calls the getLocation and openMap bridge handlers of a workbench WebviewActivity and reads back
 * the replies the page receives. getLocation is followed through three permission states in order:
 * the first request denied, a second call after that denial, and granted. openMap is tried first
 * with no map app registered, then with a Gaode activity added to the package manager.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.mibetra.zhidian.pub.WebviewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** W3: getLocation (AMap) and openMap (the map chooser). */
public class WebLocationTest extends ServerTest {
    private WebviewActivity open() {
        Intent intent = new Intent(context, WebviewActivity.class).putExtra("action", "workbench");
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    @Test
    public void deniedLocationRepliesZeroesAndGrantedGoesToAMap() throws Exception {
        WebviewActivity activity = open();
        BridgeWebView web = activity.findViewById(R.id.webView);
        callHandler(web, "getLocation", null);
        shadowOf(Looper.getMainLooper()).idle();
        allowPreAuth();
        PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, ask.requestedPermissions[0]);
        // The request carries two permissions, coarse first, and both are denied.
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.miss_system_permission), ShadowToast.getTextOfLatestToast());
        // The first denial answers with a toast only, so the page has no reply yet.
        assertNull(reply(web, "getLocation"));

        // asked before and still denied: a toast and the zero location
        callHandler(web, "getLocation", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.open_location_tips), ShadowToast.getTextOfLatestToast());
        // On the second call the handler no longer asks; it replies with zero coordinates and an
        // empty address.
        JSONObject zero = new JSONObject(reply(web, "getLocation"));
        assertEquals("0", zero.getString("longitude"));
        assertEquals("0", zero.getString("latitude"));
        assertEquals("", zero.getString("address"));

        // granted: the AMap client starts its location service; Robolectric runs no such service and the
        // machine has no location, so no fix comes and the page gets no new reply: the job stops here
        Application app = (Application) context;
        // The grant is made on the Application shadow, so the handler's permission check passes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowToast.reset();
        callHandler(web, "getLocation", null);
        // Polls until the start of the location service has been recorded.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals("com.amap.api.location.APSService", shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The sleep and idle give any callback a chance to run; the last reply is still the zero
        // object and no toast was shown.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(zero.toString(), reply(web, "getLocation"));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void openMapOffersTheMapAppsAndOpensGaode() throws Exception {
        WebviewActivity activity = open();
        BridgeWebView web = activity.findViewById(R.id.webView);
        // With checkActivities on, an intent that no registered activity handles is not accepted
        // quietly; with no map app present, the tap ends in the not-installed toast.
        shadowOf((Application) context).checkActivities(true);
        JSONObject place = new JSONObject().put("latitude", "31.23").put("longitude", "121.47");
        callHandler(web, "openMap", place);
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.tv_gaode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.map_not_install_tip), ShadowToast.getTextOfLatestToast());

        ComponentName gaode = new ComponentName("com.autonavi.minimap", "com.autonavi.map.activity.NewMapActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(gaode);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("androidamap");
        // A VIEW filter on the androidamap scheme for the Gaode package makes the route intent
        // resolve, so the second tap starts it.
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(gaode, filter);
        callHandler(web, "openMap", place);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gaode).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", map.getPackage());
        // The coordinates are passed through unchanged as dlat and dlon, with the app name as
        // sourceApplication.
        assertEquals("androidamap://route?sourceApplication=" + context.getString(R.string.app_name)
                + "&dlat=31.23&dlon=121.47&dev=0&t=0", map.getDataString());
    }
}
