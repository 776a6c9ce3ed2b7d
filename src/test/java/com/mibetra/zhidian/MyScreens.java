package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mibetra.zhidian.login.PassLoginActivity;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Helpers of the My*Test classes: screens opened as Android opens them, the user's taps, the outside world's answers. */
abstract class MyScreens extends ServerTest {

    <T extends Activity> T open(Class<T> c) {
        return open(c, new Intent(context, c));
    }

    /** Opens the screen that from started last, from the intent it started. */
    static <T extends Activity> T openNext(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return open(c, i);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the view that shows the string res (the save buttons have no id). */
    static void tap(Activity a, int res) {
        View v = find(a.getWindow().getDecorView(), a.getString(res));
        if (v == null) throw new AssertionError("no view shows " + a.getString(res));
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    String str(int res) {
        return context.getString(res);
    }

    JsonObject user(String id) {
        for (JsonElement u : server.data().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("userId").getAsString().equals(id)) return u.getAsJsonObject();
        }
        return null;
    }

    /** A picture in the phone's gallery. */
    File picture(String name) throws Exception {
        File f = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The gallery answers the request the screen started last with the files picked, as PictureSelector delivers them. */
    static void pick(Activity a, File... files) {
        List<LocalMedia> list = new ArrayList<>();
        for (File f : files) {
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            m.setRealPath(f.getPath());
            list.add(m);
        }
        answer(a, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
    }

    /** Android delivers the result of the activity a started last for a result. */
    static void answer(Activity a, int resultCode, Intent data) {
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(req.intent, resultCode, data);
    }

    /** The system answers the permission prompt a asked for, through the activity's result channel as Android does. */
    static void answerPermissions(Activity a, boolean grant) {
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        int[] results = new int[req.requestedPermissions.length];
        if (grant) shadowOf(a.getApplication()).grantPermissions(req.requestedPermissions);
        else Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, req.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "dispatchActivityResult",
                ClassParameter.from(String.class, "@android:requestPermissions:"), ClassParameter.from(int.class, req.requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, data),
                ClassParameter.from(String.class, "test"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on the password login screen; true when it goes on to the company choice. */
    boolean logsIn(String account, String password) {
        PassLoginActivity a = open(PassLoginActivity.class);
        type(a, R.id.etUser, account);
        type(a, R.id.etPwd, password);
        ((android.widget.CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        ShadowToast.reset();
        a.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> a.isFinishing() || ShadowToast.getLatestToast() != null);
        return a.isFinishing();
    }
}
