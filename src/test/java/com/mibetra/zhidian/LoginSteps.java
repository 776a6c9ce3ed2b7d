package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.mibetra.zhidian.login.CaptchaDialogFragment;
import com.mibetra.zhidian.login.ChooseCompanyActivity;
import com.mibetra.zhidian.login.FirstSetPassActivity;
import com.mibetra.zhidian.login.VerifyCodeActivity;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.viewmodel.LoginViewModel;

import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Steps the login tests share: the user's typing and taps, the screens the app starts, the slider captcha. */
abstract class LoginSteps extends ServerTest {
    /** The screen the app starts next (waiting for the server's answer), built as Android would build it. */
    static <T extends Activity> T next(Class<T> cls) {
        Intent i = nextIntent(cls);
        return open(cls, i);
    }

    static Intent nextIntent(Class<?> cls) {
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && i[0].getComponent().getClassName().equals(cls.getName()));
        return i[0];
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /** The captcha dialog the screen shows, once the server's picture is in. */
    static CaptchaDialogFragment captcha(FragmentActivity a) {
        CaptchaDialogFragment[] d = new CaptchaDialogFragment[1];
        waitFor(() -> (d[0] = (CaptchaDialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag(CaptchaDialogFragment.class.getSimpleName())) != null
                && model(d[0]).getCaptchaData().getValue() != null);
        return d[0];
    }

    static LoginViewModel model(androidx.lifecycle.ViewModelStoreOwner owner) {
        return new ViewModelProvider(owner).get(LoginViewModel.class);
    }

    /** The user drags the slider to dx pixels off the hole the server cut at x, and lets go. */
    static void slide(CaptchaDialogFragment d, int dx) {
        View root = d.getDialog().getWindow().getDecorView();
        SeekBar bar = root.findViewById(R.id.captcha_sb);
        View pic = root.findViewById(R.id.pic_iv), block = root.findViewById(R.id.block_iv);
        shadowOf(Looper.getMainLooper()).idle();
        float ratio = pic.getWidth() * 1f / ((android.graphics.drawable.BitmapDrawable) pic.getBackground()).getBitmap().getWidth();
        float target = model(d).getCaptchaData().getValue().getX() * ratio + dx;
        float progress = target / (pic.getWidth() - block.getWidth());
        float x = bar.getPaddingLeft() + progress * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long t = System.currentTimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, bar.getHeight() / 2f, 0));
        }
    }

    /** The user types the account, taps "get code" and passes the captcha: the code screen opens. */
    static VerifyCodeActivity askCode(FragmentActivity a, int field, String account) {
        type(a, field, account);
        tap(a, R.id.getCodeTv);
        passCaptcha(a);
        return next(VerifyCodeActivity.class);
    }

    /** The user pastes the code into the first box. */
    static void enter(VerifyCodeActivity v, String code) {
        ((ClipboardManager) v.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("sms", code));
        ((EditText) v.findViewById(R.id.numberTv1)).onTextContextMenuItem(android.R.id.paste);
    }

    /** The first-password screen the code login opens: the user gives a name and a password twice. */
    static FirstSetPassActivity firstPassword(String name, String password) {
        FirstSetPassActivity set = next(FirstSetPassActivity.class);
        type(set, R.id.nameEt, name);
        type(set, R.id.newPassEt, password);
        type(set, R.id.insurePassEt, password);
        tap(set, R.id.setTv);
        return set;
    }

    /** Company selection with zero or one company goes on by itself to the web view. */
    static void chooseCompanyAlone() {
        next(ChooseCompanyActivity.class);
        nextIntent(WebviewActivity.class);
    }

    /** What the server answers the app's stored token on path, asked as a second client would. */
    String ask(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("authorization", GlobalObj.getToken());
        c.getOutputStream().write("{}".getBytes());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A right slide: the toast, and 1.5 s later the dialog closes and the screen asks for the code. */
    static void passCaptcha(FragmentActivity a) {
        slide(captcha(a), 0);
        assertEquals("验证成功", toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }
}
