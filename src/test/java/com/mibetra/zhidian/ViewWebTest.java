/*
 * Starts web-based screens from a bare host activity and checks what their web views load. system
 * unwraps the X5 WebView to the platform WebView inside it, so Robolectric's ShadowWebView can
 * report the last url or HTML loaded. The help test logs in and goes through the help list. The
 * PDF test checks the downloaded cache file and the toast shown as the screen closes.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.mibetra.zhidian.pub.FileCacheUtil;
import com.mibetra.zhidian.pub.PdfActivity;
import com.mibetra.zhidian.pub.ZDTools;
import com.mibetra.zhidian.ui.activity.BannerActivity;
import com.mibetra.zhidian.ui.activity.HelpCenterActivity;
import com.mibetra.zhidian.ui.activity.HelpDetailActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Screens that show a web page, a downloaded PDF. */
public class ViewWebTest extends ServerTest {

    private static ShadowWebView system(WebView x5) {
        // getView gives the platform view inside the X5 view, which the cast expects.
        return shadowOf((android.webkit.WebView) x5.getView());
    }

    /** An activity of the app's that starts the screen, as HomeVMFragment starts the banner. */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent next() {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void bannerLoadsTheUrlItIsGiven() {
        String url = server.baseUrl() + "/files/banner1.png";
        BannerActivity.launchUrl(host, url);
        BannerActivity banner = Robolectric.buildActivity(BannerActivity.class, next()).setup().get();
        assertEquals(url, system(banner.findViewById(R.id.banner_web_view)).getLastLoadedUrl());
        banner.findViewById(R.id.banner_back).performClick();
        assertTrue(banner.isFinishing());
    }

    @Test
    public void helpDetailShowsTheAnswerChosenInTheHelpCentre() {
        login("1001");
        HelpCenterActivity centre = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        RecyclerView list = centre.findViewById(R.id.help_recycler_view);
        // Waits for both the adapter count and the laid-out children, because getChildAt needs the
        // rows on screen.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        list.getChildAt(1).performClick();
        HelpDetailActivity detail = Robolectric.buildActivity(HelpDetailActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        ShadowWebView.LoadDataWithBaseURL page = system(detail.findViewById(R.id.help_detail_web_view)).getLastLoadDataWithBaseURL();
        // The second help item's content is handed over as HTML data, not loaded from a url.
        assertEquals(server.data().getAsJsonArray("faqs").get(1).getAsJsonObject().get("fqaContent").getAsString(), page.data);
        assertEquals("text/html", page.mimeType);
    }

    /** pdfium's native part can't load on the JVM, so the PDF view reports an error: the screen shows it and closes. */
    @Test
    public void pdfDownloadsIntoTheCacheThenThePdfViewsErrorClosesIt() throws Exception {
        String url = server.baseUrl() + "/files/sample.pdf";
        PdfActivity.launch(host, url);
        PdfActivity pdf = Robolectric.buildActivity(PdfActivity.class, next()).setup().get();
        // Both the download and the view's error are asynchronous, so the test polls until the
        // screen is finishing.
        waitFor(pdf::isFinishing);
        File cached = new File(FileCacheUtil.getCacheDirectory(pdf, "pdf"), ZDTools.encrypt32(url) + ".pdf");
        // ISO-8859-1 maps each byte to one char, so the "%PDF-" header can be compared byte for
        // byte in a binary file.
        assertTrue(new String(Files.readAllBytes(cached.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
        assertEquals("Load Eorr", ShadowToast.getTextOfLatestToast());
    }
}
