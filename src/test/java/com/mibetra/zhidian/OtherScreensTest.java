/*
 * Builds screens with Robolectric against the ServerTest server and checks what they show and
 * report. It covers a minimal TabPubActivity subclass with two market pages, the area picker
 * dialog, the update dialog, and the URL and settings of BaseWebActivity. Dialogs are taken from
 * ShadowDialog's latest dialog and clicked directly. The main looper is idled after clicks and
 * fragment shows so that posted work runs before the asserts.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.mibetra.zhidian.LinTools.TabPubActivity;
import com.mibetra.zhidian.base.BaseWebActivity;
import com.mibetra.zhidian.market.FrmMarket;
import com.mibetra.zhidian.pub.DlgArea;
import com.mibetra.zhidian.ui.fragment.UpdateFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Screens from other versions of the app. */
public class OtherScreensTest extends ServerTest {

    /** TabPubActivity has no subclass in the app: the smallest one, two market pages on the main layout. */
    public static class Tabs extends TabPubActivity {
        {
            // Set in the instance initializer, so the layout id is in place from construction,
            // before any lifecycle callback of the activity runs.
            layoutID = R.layout.actmain;
        }

        @Override
        protected void InitFragments() {
            // Fills the base class's tab layout, pager and page list from the actmain layout. The
            // two FrmItem entries give two tabs, labelled "A" and "B".
            mytab = findViewById(R.id.mytab);
            mViewPager = findViewById(R.id.mViewPager);
            frmItems = Arrays.asList(new FrmItem("A", R.mipmap.main_home, R.mipmap.main_home_focus, new FrmMarket()),
                    new FrmItem("B", R.mipmap.main_home, R.mipmap.main_home_focus, new FrmMarket()));
        }
    }

    private Tabs tabs() {
        // curFragIndex is static, so it is reset here to stop a value left by an earlier test from
        // choosing the starting tab.
        TabPubActivity.curFragIndex = 0;
        return Robolectric.buildActivity(Tabs.class).setup().get();
    }

    @Test
    public void tabPagesShowTheMarketAndRememberTheChosenTab() {
        Tabs tabs = tabs();
        TabLayout tab = tabs.findViewById(R.id.mytab);
        ViewPager pager = tabs.findViewById(R.id.mViewPager);
        assertEquals(2, tab.getTabCount());
        assertEquals("B", tab.getTabAt(1).getText().toString());
        FrmMarket market = (FrmMarket) tabs.getSupportFragmentManager().getFragments().get(0);
        // The first market fragment's view must be hosted directly by the pager.
        assertSame(pager, market.fragView.getParent());

        // Clicking the second tab must move the pager to page 1 and also store 1 in the static
        // index.
        tab.getTabAt(1).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, TabPubActivity.curFragIndex);
    }

    @Test
    public void areaDialogRestoresTheChosenAreaAndReportsTheNewChoice() throws Exception {
        // Passed in as the current selection. The same object is expected back when OK is pressed
        // without changing anything.
        JSONObject shenzhen = new JSONObject().put("addressCode", "440300").put("addressName", "深圳市").put("parentId", "440000");
        // Two provinces: Guangdong with two cities (Guangzhou and Shenzhen) and Zhejiang with an
        // empty city list.
        JSONArray areas = new JSONArray()
                .put(new JSONObject().put("addressCode", "440000").put("addressName", "广东省").put("parentId", "0")
                        .put("divisionsVOs", new JSONArray().put(new JSONObject().put("addressCode", "440100")
                                .put("addressName", "广州市").put("parentId", "440000")).put(shenzhen)))
                .put(new JSONObject().put("addressCode", "330000").put("addressName", "浙江省").put("parentId", "0")
                        .put("divisionsVOs", new JSONArray()));
        Object[][] got = new Object[1][];
        DlgArea area = new DlgArea(tabs());

        area.ShowDlg(areas, shenzhen, (json, area1, area2) -> got[0] = new Object[]{json, area1, area2});
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With Guangdong restored, the city list has three rows for two cities, so it holds one
        // row beyond the cities.
        assertEquals(3, ((ListView) dialog.findViewById(R.id.lv2)).getAdapter().getCount());
        dialog.findViewById(R.id.btn_OK).performClick();
        assertSame(shenzhen, got[0][0]);
        // The first string joins province and city with a hyphen; the second joins them with
        // nothing between.
        assertEquals("广东省-深圳市", got[0][1]);
        assertEquals("广东省深圳市", got[0][2]);

        area.ShowDlg(areas, shenzhen, (json, area1, area2) -> got[0] = new Object[]{json, area1, area2});
        dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.lv1)).performItemClick(null, 0, 0);
        assertEquals(1, ((ListView) dialog.findViewById(R.id.lv2)).getAdapter().getCount());
        dialog.findViewById(R.id.btn_OK).performClick();
        assertNull(got[0][0]);
        assertEquals(context.getString(R.string.Areas_all), got[0][2]);
        // Pressing OK must also close the dialog.
        assertTrue(!dialog.isShowing());
    }

    /** WeChat is not installed here, so the share stops at the app's own notice. */
    @Test
    public void updateDialogSharesAndCloses() {
        Tabs tabs = tabs();
        // Shown as a dialog fragment on the tab activity. Idling lets the fragment transaction
        // commit before the latest dialog is looked up.
        new UpdateFragment().show(tabs.getSupportFragmentManager(), "update");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The outcome of the share button is read from the latest toast. After that, the close
        // icon must dismiss the dialog.
        dialog.findViewById(R.id.tv_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.wechat_not_install_tip), ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void baseWebLoadsTheH5PageWithTheTokenOrTheUrlGiven() {
        // The token stored by login is the one the page URL must end with.
        String token = login("1001");
        BaseWebActivity web = Robolectric.buildActivity(BaseWebActivity.class,
                new Intent(context, BaseWebActivity.class).putExtra("action", "privacy-policy")).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        // The action extra becomes a path under the H5 prefix that pointAt set. The language value
        // is not checked; only the start and the trailing from and token parameters are.
        assertTrue(url, url.startsWith(server.baseUrl() + "/h5/privacy-policy?language="));
        assertTrue(url, url.endsWith("&from=app&jwtToken=" + token));

        String page = server.baseUrl() + "/h5/help";
        // When a url extra is given, it is loaded exactly as passed.
        web = Robolectric.buildActivity(BaseWebActivity.class, new Intent(context, BaseWebActivity.class).putExtra("url", page)).setup().get();
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void baseWebWithNoInternationalPrefixLoadsOverHttps() {
        login("1001");
        // The test relies on the non-China branch, so the international H5 prefix is the one the
        // activity reads.
        assertFalse(GlobalObj.isChina());
        // Removing the international H5 prefix forces the activity onto its fallback address,
        // which must begin with https.
        context.getSharedPreferences("zhidian", 0).edit().remove("internationalRoutingH5Prefix").commit();
        BaseWebActivity web = Robolectric.buildActivity(BaseWebActivity.class,
                new Intent(context, BaseWebActivity.class).putExtra("action", "privacy-policy")).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://"));
    }

    @Test
    public void baseWebNeverLoadsHttpContentIntoItsPage() {
        BaseWebActivity web = Robolectric.buildActivity(BaseWebActivity.class,
                new Intent(context, BaseWebActivity.class).putExtra("action", "privacy-policy")).setup().get();
        // Checked with no login: the web view's mixed-content mode must be never-allow.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) web.findViewById(R.id.webView)).getSettings().getMixedContentMode());
    }
}
