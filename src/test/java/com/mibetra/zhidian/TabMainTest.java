/*
 * Tests MainActivity's shell: the four-tab bar and main pager, and the ways code outside the tabs
 * changes them. A tab click moves the pager, swaps the tab icons and records a page data point. A
 * WebviewActivity's "gotoHome" bridge call switches the tab and finishes the web page. A scan
 * result opens its link in the web shell. At start the activity shows the server's version offer
 * and asks for location only when it is not granted.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.viewpager.widget.ViewPager;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.ml.scan.HmsScan;
import com.mibetra.zhidian.pub.WebviewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** N1: MainActivity, its four tabs, the page's tab switch, the scan result, the location prompt and the version check. */
public class TabMainTest extends TabBase {
    @Test
    public void tabsSwitchWithIconsAndTheWebSwitchesThem() throws Exception {
        MainActivity a = start("1001");
        TabLayout tabs = a.findViewById(R.id.mytab);
        ViewPager pager = a.findViewById(R.id.mViewPager);
        // Selects the project tab: its icon becomes the focused one and the home tab falls back to
        // its plain icon.
        tab(a, 2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.mipmap.main_project_focus, shadowOf(tabs.getTabAt(2).getIcon()).getCreatedFromResId());
        assertEquals(R.mipmap.main_home, shadowOf(tabs.getTabAt(0).getIcon()).getCreatedFromResId());
        waitFor(() -> dataPoints().contains("\"page1\":\"项目\""));

        // A page opened from the tabs sends the user back to "Me" (pageType 4) and closes.
        a.findViewById(R.id.lytask).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals("task", web.getStringExtra("action"));
        // The web page is built from the intent the tile started, and callHandler calls the
        // "gotoHome" bridge handler as the page's script would.
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, web).setup().get();
        callHandler((BridgeWebView) page.findViewById(R.id.webView), "gotoHome", new JSONObject().put("pageType", 4));
        settle();
        assertTrue(page.isFinishing());
        // pageType 4 lands on pager index 3, the last of the four tabs, with its focused icon.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(R.mipmap.main_my_focus, shadowOf(tabs.getTabAt(3).getIcon()).getCreatedFromResId());
        waitFor(() -> dataPoints().contains("\"page1\":\"我的\""));
    }

    @Test
    public void scannedLinkOpensInTheWebShell() {
        MainActivity a = start("1001");
        // Request code 1001 with a scanned server link. MainActivity opens it with "&from=app"
        // appended, so "/h5/share?id=7" becomes "/h5/share?id=7&from=app".
        shadowOf(a).callOnActivityResult(1001, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", new HmsScan(server.baseUrl() + "/h5/share?id=7")));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(server.baseUrl() + "/h5/share?id=7&from=app", web.getStringExtra("url"));
    }

    @Test
    public void startOffersTheServersNewerVersion() {
        MainActivity a = start(null);
        // tv_version does not exist until the version check answers and the offer is shown.
        waitFor(() -> a.findViewById(R.id.tv_version) != null);
        assertEquals("v3.0.6", TabBase.text(a.getWindow().getDecorView(), R.id.tv_version));
    }

    @Test
    public void startAsksForLocationOnce() {
        // Overrides the grant from @Before, so start has to ask for location.
        shadowOf((Application) context).denyPermissions(LOCATION);
        MainActivity a = start("1001");
        a.findViewById(R.id.iv_close).performClick(); // the update offer, under the pre-auth dialog
        allowPreAuth();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Arrays.asList(LOCATION), Arrays.asList(asked.requestedPermissions));
        // While the system request is pending, a title view explains why location is used.
        assertEquals(context.getString(R.string.location_information_permission_use_title),
                TabBase.text(a.getWindow().getDecorView(), R.id.tv_title));
        a.onRequestPermissionsResult(asked.requestCode, LOCATION,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        settle();
        // After both permissions are denied, the explanation is dismissed and tv_title no longer
        // exists.
        assertNull(a.findViewById(R.id.tv_title));
    }
}
