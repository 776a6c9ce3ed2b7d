/*
 * Robolectric tests walk the settings screen, the version check and the permission settings
 * screen, checking the intents they start, the server's records and the app's stored state. Most
 * settings rows lead to WebviewActivity, whose action extra action() reads after asserting the
 * target. Version tests change the server's config under its lock and read the update dialog that
 * checkVersion() waits for. The chosen language is held in statics, so restoreLanguage resets both
 * copies to Locale.US after each test.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.google.gson.JsonObject;
import com.mibetra.zhidian.my.ActMyVersion;
import com.mibetra.zhidian.my.PermissionSettingActivity;
import com.mibetra.zhidian.my.SettingActivity;
import com.mibetra.zhidian.pub.LanguagePubActivity;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.pub.ZhidianPreferences;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Locale;

/** M2 settings, M6 version, M11 permission settings. */
public class MySettingsTest extends MyScreens {

    /** The chosen language lives in statics for the whole process; later tests start from the default again. */
    @After
    public void restoreLanguage() throws Exception {
        // curLanguage of LanguagePubActivity is private, so it is set through reflection, with
        // null as the receiver of a static field.
        Field f = LanguagePubActivity.class.getDeclaredField("curLanguage");
        f.setAccessible(true);
        f.set(null, Locale.US);
        // WebviewActivity keeps its own public copy; leaving either unset would keep later screens
        // in the language a test chose.
        WebviewActivity.curLanguage = Locale.US;
    }

    private static String action(Intent web) {
        // The test fails unless the intent targets WebviewActivity, so the action read is always
        // that screen's.
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("action");
    }

    @Test
    public void languageSwitchTellsTheServerAndRestartsTheScreen() {
        login("1001");
        SettingActivity a = open(SettingActivity.class);
        // English is the starting language under these tests.
        assertEquals("English", text(a, R.id.tvLanguage));
        a.findViewById(R.id.ly_language).performClick();
        // Item 0 of the language list is Chinese: the server records CN and index 0 is stored; the
        // default of -1 tells a missing preference apart.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The screen finishes and restarts itself to apply the language.
        waitFor(a::isFinishing);
        assertEquals("CN", user("1001").get("language").getAsString());
        assertEquals(0, ZhidianPreferences.GetInt(context, "indexLanguage", -1));
        SettingActivity again = openNext(a, SettingActivity.class);
        assertEquals("中文", text(again, R.id.tvLanguage));
        // Backing out of the restarted screen goes to the main web page: an empty action with
        // isMain set.
        again.onBackPressed();
        Intent web = shadowOf(again).getNextStartedActivity();
        assertEquals("", action(web));
        assertTrue(web.getBooleanExtra("isMain", false));
    }

    @Test
    public void rowsOpenAgreementPrivacyAndVersion() {
        login("1001");
        SettingActivity a = open(SettingActivity.class);
        a.findViewById(R.id.ly_user_agreement).performClick();
        // Agreement and privacy open the web screen with their page names as the action.
        assertEquals("user-agreement", action(shadowOf(a).getNextStartedActivity()));
        a.findViewById(R.id.ly_privacy_policy).performClick();
        assertEquals("privacy-policy", action(shadowOf(a).getNextStartedActivity()));
        a.findViewById(R.id.ly_version).performClick();
        ActMyVersion v = openNext(a, ActMyVersion.class);
        // The version screen shows the installed 3.0.5.
        assertEquals("Version 3.0.5", text(v, R.id.tvVersion));
    }

    @Test
    public void logoutClearsTheSessionAndSettingsThenAsksForLogin() {
        login("1001");
        // A push alias is set first so its clearing can be checked.
        GlobalObj.setPushAlias("1001");
        SettingActivity a = open(SettingActivity.class);
        tap(a, R.string.logout);
        // Logout empties token, user id and push alias, then opens the web screen with an empty
        // action and finishes.
        assertEquals("", GlobalObj.getToken());
        assertEquals("", GlobalObj.getUserId());
        assertEquals("", GlobalObj.getPushAlias());
        assertEquals("", action(shadowOf(a).getNextStartedActivity()));
        assertTrue(a.isFinishing());
        SettingActivity again = open(SettingActivity.class);
        // Without a session the settings screen sends the user to the web login page and finishes.
        assertEquals("login", action(shadowOf(again).getNextStartedActivity()));
        assertTrue(again.isFinishing());
    }

    @Test
    public void confirmedCancellationRemovesTheAccount() {
        login("1001");
        SettingActivity a = open(SettingActivity.class);
        // The unsubscribe row asks for confirmation in a custom dialog whose sure button sends the
        // request.
        a.findViewById(R.id.ly_account_unsubscribe).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.account_unsubscribe_tips), ((android.widget.TextView) d.findViewById(R.id.tv_title)).getText().toString());
        d.findViewById(R.id.tv_sure).performClick();
        // The next screen starts only after the server answers, so its start is polled.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("", action(shadowOf(a).getNextStartedActivity()));
        assertNull(user("1001"));
        // logsIn returns false for the removed account, so its password no longer opens a session.
        assertFalse(logsIn("zhangsan", "Abc12345"));
    }

    private ActMyVersion checkVersion() {
        ActMyVersion a = open(ActMyVersion.class);
        tap(a, R.string.check_version);
        // The update dialog's version view exists only once the server's answer is shown.
        waitFor(() -> a.findViewById(R.id.tv_version) != null);
        return a;
    }

    @Test
    public void newerVersionIsOfferedAndItsApkDownloadedFromTheServerAndInstalled() throws Exception {
        ActMyVersion a = checkVersion();
        assertEquals("v3.0.6", text(a, R.id.tv_version));
        // A normal update can be dismissed, so its close button shows.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_close).getVisibility());
        a.findViewById(R.id.tv_update).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK reaches the installer through the app's FileProvider authority rather than a
        // file path.
        assertEquals("com.mibetra.zhidian.fileprovider", install.getData().getAuthority());
        byte[] apk;
        try (InputStream in = new URL(server.baseUrl() + "/files/zhidian.apk").openStream()) {
            apk = in.readAllBytes();
        }
        // The file saved in the app's external files directory must match the server's APK byte
        // for byte.
        assertArrayEquals(apk, Files.readAllBytes(new File(a.getExternalFilesDir(null), "zhidian.apk").toPath()));
    }

    @Test
    public void forcedUpdateHasNoCloseAndTheInstalledVersionIsCalledLatest() {
        JsonObject config = server.data().getAsJsonArray("configs").get(0).getAsJsonObject();
        synchronized (server) {
            // remindType 2 makes the update forced, and the dialog has no close button.
            config.addProperty("remindType", 2);
        }
        assertEquals(View.GONE, checkVersion().findViewById(R.id.iv_close).getVisibility());
        synchronized (server) {
            // With versionCode 37 on the server, the dialog reports the installed app as latest
            // and shows its own version, v3.0.5.
            config.addProperty("versionCode", 37);
        }
        ActMyVersion a = checkVersion();
        assertEquals(str(R.string.version_lastest_prompt), text(a, R.id.tv_desc));
        assertEquals("v3.0.5", text(a, R.id.tv_version));
    }

    @Test
    public void permissionRowsShowTheirStateAskForAMissingOneAndLeadToSettings() {
        // Camera is the only permission granted, and notifications are turned off.
        shadowOf((android.app.Application) context).grantPermissions(Manifest.permission.CAMERA);
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        PermissionSettingActivity a = open(PermissionSettingActivity.class);
        String yes = str(R.string.be_granted), no = str(R.string.unauthorized);
        assertEquals(yes, text(a, R.id.tv_camera));
        for (int id : new int[]{R.id.tv_location, R.id.tv_audio, R.id.tv_call, R.id.tv_store, R.id.tv_notice, R.id.tv_contacts}) {
            assertEquals(no, text(a, id));
            // Each missing permission's label is selected as well as reading unauthorized.
            assertTrue(a.findViewById(id).isSelected());
        }
        a.findViewById(R.id.ly_location).performClick();
        // Once the explanation step is passed and location is granted, its row updates at once.
        allowPreAuth();
        answerPermissions(a, true);
        assertEquals(yes, text(a, R.id.tv_location));
        a.findViewById(R.id.ly_audio).performClick();
        // A denied audio request leaves the row unauthorized.
        answerPermissions(a, false);
        assertEquals(no, text(a, R.id.tv_audio));
        // Tapping the refused permission again offers a dialog that leads to the app's details
        // page in system settings.
        a.findViewById(R.id.ly_audio).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.permission_set_goto_tv).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.mibetra.zhidian", settings.getDataString());
        // The notice row opens the app's notification settings directly, naming the package in an
        // extra.
        a.findViewById(R.id.ly_notice).performClick();
        Intent notice = shadowOf(a).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", notice.getAction());
        assertEquals("com.mibetra.zhidian", notice.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void firstAskExplainsBeforeTheSystemPromptUntilTheUserAllows() {
        PermissionSettingActivity a = open(PermissionSettingActivity.class);
        a.findViewById(R.id.ly_call).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Ignoring the explanation dismisses it without any system request.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.permission_ignore_tv).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getLastRequestedPermission());
        a.findViewById(R.id.ly_call).performClick();
        // On the next tap the explanation is allowed, and the CALL_PHONE request follows.
        allowPreAuth();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
    }
}
