/*
 * Robolectric test with its own main: main runs the test through JUnitCore, prints each failure
 * trace and an OK/FAILED line, and exits with 0 or 1. The test calls ApiServer.start(0), points
 * the app at it, and launches the activity the manifest marks as launcher. It then waits for the
 * splash view model's data, idles past the delay before the consent dialog and taps accept.
 * Finally it follows the started intent into WebviewActivity to check the URL it loaded, and the
 * server is stopped in finally whatever happens.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.server.ApiServer;
import com.mibetra.zhidian.viewmodel.SplashViewModel;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * The start (`mvn -B test-compile exec:exec@launch`): the replacement server, the app's settings pointed at it, the
 * app launched from its LAUNCHER activity under Robolectric, the user accepting the consent dialog once, and what each
 * screen shows. Exits 0 when the web view got its URL. Surefire leaves this class alone (no Test in its name).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.out.println("[start] FAILED " + f.getTrace()));
        System.out.println(result.wasSuccessful() ? "[start] OK" : "[start] FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        ApiServer server = ApiServer.start(0);
        try {
            Context app = ApplicationProvider.getApplicationContext();
            ServerTest.pointAt(app, server);
            System.out.println("[start] server " + server.baseUrl() + ", application " + app.getClass().getName());
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
            // Exactly one LAUNCHER activity is expected, so the test never has to name the splash
            // class.
            assertEquals(1, launchers.size());
            main.setClassName(app, launchers.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setup() runs the activity through create, start and resume before the test inspects
            // it.
            FragmentActivity splash = (FragmentActivity) Robolectric.buildActivity(
                    Class.forName(launchers.get(0).activityInfo.name).asSubclass(FragmentActivity.class), main).setup().get();

            // ViewModelProvider on the same activity returns the activity's stored instance of
            // that class, so this reads the data the splash screen receives.
            SplashViewModel splashModel = new ViewModelProvider(splash).get(SplashViewModel.class);
            // Continues only once the splash data is non-null; the banner check then expects an
            // image URL under the server's /files/ path.
            ServerTest.waitFor(() -> splashModel.getSplashData().getValue() != null);
            String banner = splashModel.getSplashData().getValue().get(0).getBannerImg();
            System.out.println("[screen 1] " + splash.getClass().getSimpleName() + ": banner " + banner);
            assertTrue(banner.startsWith(server.baseUrl() + "/files/"));

            // Advances the paused main looper by 3 seconds so delayed posts up to then run, which
            // is when the consent dialog fragment is expected.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            DialogFragment consent = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("RegisterProtocolFragment");
            Dialog dialog = consent.getDialog();
            assertTrue(dialog.isShowing());
            System.out.println("[screen 2] " + consent.getClass().getSimpleName() + ": " + text(dialog, R.id.tv_title)
                    + "\n  " + text(dialog, R.id.tv_content) + "\n  " + text(dialog, R.id.tv_content_tip)
                    + "\n  [" + text(dialog, R.id.tv_cancel) + "] [" + text(dialog, R.id.tv_sure) + "] <- the user taps");
            dialog.findViewById(R.id.tv_sure).performClick();
            // idle runs the work queued by the click, so the next activity start is recorded.
            shadowOf(Looper.getMainLooper()).idle();

            // getNextStartedActivity returns the intent the splash passed to startActivity without
            // launching it, so the web view activity is built by hand from it.
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
            WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, next).setup().get();
            BridgeWebView bridge = web.findViewById(R.id.webView);
            // getView's result is cast to the platform WebView so its shadow can report the last
            // loaded URL.
            Uri url = Uri.parse(shadowOf((android.webkit.WebView) bridge.getView()).getLastLoadedUrl());
            System.out.println("[screen 3] WebviewActivity loaded " + url + "\n  H5 prefix " + GlobalObj.getRoutingH5Prefix()
                    + ", route \"" + next.getStringExtra("action") + "\", language " + url.getQueryParameter("language")
                    + ", from " + url.getQueryParameter("from") + ", jwtToken \"" + url.getQueryParameter("jwtToken") + "\"");
            assertTrue(url.toString().startsWith(server.baseUrl() + "/h5/"));
            assertEquals("app", url.getQueryParameter("from"));
            // language must be exactly zhCN or enUS.
            assertTrue(url.getQueryParameter("language").matches("zhCN|enUS"));
            // The token parameter must equal GlobalObj's current token.
            assertEquals(GlobalObj.getToken(), url.getQueryParameter("jwtToken"));
        } finally {
            server.stop();
        }
    }

    /**
     * Reads a TextView's text from the dialog by id; an id missing from the dialog throws
     * NullPointerException.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
