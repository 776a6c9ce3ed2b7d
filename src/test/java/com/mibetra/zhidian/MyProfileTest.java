/*
 * Robolectric tests edit the user's profile screen and check what the test server stores and what
 * the next opened profile reads back. A test opens UserInfoActivity through profile(), which waits
 * until the account and the work-type request have both arrived, then switches to edit mode and
 * changes rows. The name and certificate sub-screens are driven through answerFrom, which hands
 * their result back as Android would. Pictures come from pick() and reach the server's /oss/
 * storage, checked with stored(). seedCertificates and the synchronized edits of user data change
 * the server's records before a screen loads them.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.mibetra.zhidian.LinTools.CameraUtils;
import com.mibetra.zhidian.my.ActMyImage;
import com.mibetra.zhidian.my.ActMyName;
import com.mibetra.zhidian.my.ImageBar;
import com.mibetra.zhidian.my.SettingActivity;
import com.mibetra.zhidian.my.UserInfoActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.Consumer;

/** M5 profile: UserInfoActivity with ActMyName, ActMyImage and ImageBar. */
@Config(shadows = MyGallery.class)
public class MyProfileTest extends MyScreens {

    private UserInfoActivity profile() {
        UserInfoActivity a = open(UserInfoActivity.class);
        // The account text is filled from the server's first answer; until then the screen holds
        // no user data.
        waitFor(() -> !text(a, R.id.tvAccount).isEmpty());
        // the work types are fetched next; a save sent while they are on the way is dropped, as a tap would be
        waitFor(() -> !(boolean) ReflectionHelpers.getField(ReflectionHelpers.getField(a, "netBus"), "isDoing"));
        return a;
    }

    /**
     * Rows react to taps on their container, not on the text view, so the parent of the view with
     * that id is clicked.
     */
    private static void row(Activity a, int id) {
        ((View) a.findViewById(id).getParent()).performClick();
    }

    private static ViewGroup certificates(Activity a) {
        return a.findViewById(R.id.lyCertificate);
    }

    /** The screen a started for a result is used, then Android hands its result back to a. */
    private static <T extends Activity> void answerFrom(Activity a, Class<T> c, Consumer<T> use) {
        // The sub-screen is created from the intent the parent started, so its extras are what the
        // parent sent.
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        T screen = open(c, req.intent);
        use.accept(screen);
        // The actions must close the sub-screen; its result code and data are then delivered to
        // the parent for the same request intent.
        assertTrue(screen.isFinishing());
        shadowOf(a).receiveResult(req.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private boolean stored(String key) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/oss/" + key).openConnection();
        // Only status 200 counts as stored; any other answer means the key is missing.
        return c.getResponseCode() == 200;
    }

    /**
     * Builds n attachments keyed app/c0.png, app/c1.png and so on; n of 10 fills the profile to
     * its limit in a later test.
     */
    private void seedCertificates(int n) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < n; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("attachmentKey", "app/c" + i + ".png");
            c.addProperty("attachmentName", "c" + i + ".png");
            list.add(c);
        }
        // The server's data is changed under its lock, as each edit of it in these tests is, so a
        // request being answered does not see a half-written user.
        synchronized (server) {
            user("1001").add("listAttachment", list);
        }
    }

    @Test
    public void editedProfileIsSavedAndReadBackByTheNextProfile() {
        login("1001");
        SettingActivity set = open(SettingActivity.class);
        // The profile is reached from its Settings row, as a user gets there.
        set.findViewById(R.id.ly_selfinfo).performClick();
        UserInfoActivity a = openNext(set, UserInfoActivity.class);
        // The name arrives from the server; the other fields are read once it has.
        waitFor(() -> text(a, R.id.tvName).equals("张三"));
        assertEquals("电工", text(a, R.id.tvWorktype));
        assertEquals("低压电工证", text(a, R.id.tvQualification));
        assertEquals(str(R.string.const_sex_male), text(a, R.id.tvSex));
        a.findViewById(R.id.edit).performClick();
        row(a, R.id.tvName);
        // The name screen opens with the current name; the spaces typed around the new one are
        // trimmed, so 张三丰 comes back.
        answerFrom(a, ActMyName.class, name -> {
            assertEquals("张三", text(name, R.id.username));
            type(name, R.id.username, " 张三丰 ");
            tap(name, R.string.save);
        });
        assertEquals("张三丰", text(a, R.id.tvName));
        row(a, R.id.tvSex);
        // Item 1 of the sex list is female, as the read-back below checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        row(a, R.id.tvBirthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so (2000, 0, 2) is the date shown as 2000-01-02.
        date.updateDate(2000, 0, 2);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        row(a, R.id.tvWorktype);
        // Choosing work type item 1 (焊工) makes the screen fetch its qualification, which becomes
        // 特种焊接证.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> text(a, R.id.tvQualification).equals("特种焊接证"));
        a.findViewById(R.id.save).performClick();
        waitFor(() -> "保存成功".equals(toast()));
        // A successful save leaves edit mode, hiding the save button.
        assertEquals(View.GONE, a.findViewById(R.id.save).getVisibility());

        // A fresh profile screen shows each change only if the server stored it.
        UserInfoActivity next = profile();
        assertEquals("张三丰", text(next, R.id.tvName));
        assertEquals(str(R.string.const_sex_female), text(next, R.id.tvSex));
        assertEquals("2000-01-02", text(next, R.id.tvBirthday));
        assertEquals("焊工", text(next, R.id.tvWorktype));
        assertEquals("特种焊接证", text(next, R.id.tvQualification));
    }

    @Test
    public void headPhotoAndCertificateGoToStorageAndComeBackWithTheProfile() throws Exception {
        login("1001");
        shadowOf((android.app.Application) context).grantPermissions(CameraUtils.PERMISSIONS_STORAGE);
        UserInfoActivity a = profile();
        a.findViewById(R.id.edit).performClick();
        // The head row opens the picker, and the picked picture becomes the head photo.
        row(a, R.id.imagehead);
        pick(a, picture("head.png"));
        Thread.sleep(800); // the picker ignores a second opening within 800 ms
        a.findViewById(R.id.lyAdd).performClick();
        pick(a, picture("cert.png"));
        waitFor(() -> certificates(a).getChildCount() == 2);
        a.findViewById(R.id.save).performClick();
        waitFor(() -> "保存成功".equals(toast()));

        JsonObject u = user("1001");
        // The server keeps the head as a storage key and the certificate as the first attachment's
        // key.
        String head = u.get("userHead").getAsString(), cert = u.getAsJsonArray("listAttachment").get(0).getAsJsonObject().get("attachmentKey").getAsString();
        // The head file may reach storage after the save answer, so storage is polled for it; an
        // exception while polling counts as not yet stored.
        waitFor(() -> {
            try {
                return stored(head);
            } catch (Exception e) {
                return false;
            }
        });
        assertTrue(head.startsWith("app/"));
        assertTrue(stored(cert));
        // Out of edit mode the next profile shows the one saved certificate as one child.
        UserInfoActivity next = profile();
        waitFor(() -> certificates(next).getChildCount() == 1);
    }

    @Test
    public void certificateRemovedInItsViewIsSavedAway() {
        login("1001");
        seedCertificates(1);
        UserInfoActivity a = profile();
        waitFor(() -> certificates(a).getChildCount() == 1);
        a.findViewById(R.id.edit).performClick();
        certificates(a).getChildAt(0).performClick();
        // Tapping the certificate opens ActMyImage for it, titled as a certificate; its delete
        // button closes it with a result the profile acts on.
        answerFrom(a, ActMyImage.class, img -> {
            assertEquals(str(R.string.set_certificate), text(img, R.id.title_title));
            tap(img, R.string.delete);
        });
        assertEquals(1, certificates(a).getChildCount());
        a.findViewById(R.id.save).performClick();
        waitFor(() -> "保存成功".equals(toast()));
        // After saving, the server's attachment list is empty.
        assertEquals(0, user("1001").getAsJsonArray("listAttachment").size());
    }

    @Test
    public void uploadingEndsWhenAPickedPictureIsGone() throws Exception {
        login("1001");
        shadowOf((android.app.Application) context).grantPermissions(CameraUtils.PERMISSIONS_STORAGE);
        UserInfoActivity a = profile();
        a.findViewById(R.id.edit).performClick();
        a.findViewById(R.id.lyAdd).performClick();
        // gone.png is never written, so one of the two picked files does not exist.
        pick(a, picture("cert.png"), new File(context.getCacheDir(), "gone.png"));
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog must close despite the missing file, and the container still reaches
        // two children.
        waitFor(() -> certificates(a).getChildCount() == 2 && !loading.isShowing());
    }

    @Test
    public void pickerOffersNoMoreThanTheMaximumBeforeAnyCertificate() {
        login("1001");
        synchronized (server) {
            user("1001").add("listAttachment", JsonNull.INSTANCE); // no certificate list at all
        }
        shadowOf((android.app.Application) context).grantPermissions(CameraUtils.PERMISSIONS_STORAGE);
        UserInfoActivity a = profile();
        // The limit is lowered to 3 on the screen's ImageBar; with no certificate list at all, the
        // picker may offer all three.
        ReflectionHelpers.<ImageBar>getField(a, "imageBar").setPicMaxNum(3);
        a.findViewById(R.id.edit).performClick();
        a.findViewById(R.id.lyAdd).performClick();
        assertEquals(3, PictureSelectionConfig.getInstance().maxSelectNum);
    }

    @Test
    public void emptyNamesAndAnEleventhCertificateAreRefused() {
        login("1001");
        ActMyName name = open(ActMyName.class, new Intent(context, ActMyName.class).putExtra("name", "张三"));
        // A name of only spaces is refused like an empty one, and the name screen stays open.
        type(name, R.id.username, "   ");
        tap(name, R.string.save);
        assertEquals(str(R.string.update_nickname), toast());
        assertFalse(name.isFinishing());

        shadowOf((android.app.Application) context).grantPermissions(CameraUtils.PERMISSIONS_STORAGE);
        // Ten seeded certificates: the add tile refuses an eleventh with a tip and starts no
        // picker.
        seedCertificates(10);
        UserInfoActivity full = profile();
        full.findViewById(R.id.edit).performClick();
        full.findViewById(R.id.lyAdd).performClick();
        assertEquals(str(R.string.uploadTip), toast());
        assertNull(shadowOf(full).getNextStartedActivity());

        synchronized (server) {
            // A stored empty userName makes saving the unchanged profile fail with the same
            // nickname message.
            user("1001").addProperty("userName", "");
        }
        UserInfoActivity unnamed = profile();
        unnamed.findViewById(R.id.edit).performClick();
        unnamed.findViewById(R.id.save).performClick();
        assertEquals(str(R.string.update_nickname), toast());
    }
}
