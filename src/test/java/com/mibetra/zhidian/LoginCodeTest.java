/*
 * Drives the code-login screens through their real flows against the test server: phone and e-mail
 * code login, the slider captcha, wrong and expired codes, the resend countdown and the
 * first-password screen. Each flow ends by checking the login state or the user the server stored.
 * The shared steps type, tap, pass the captcha and paste the code, and lastCode reads back the
 * code the server sent, so a test can enter the right one or one that is sure to be wrong. The
 * last two tests only check that the captcha slider draws without throwing.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibetra.zhidian.login.CaptchaDialogFragment;
import com.mibetra.zhidian.login.EmailCodeLoginActivity;
import com.mibetra.zhidian.login.FirstSetPassActivity;
import com.mibetra.zhidian.login.PassLoginActivity;
import com.mibetra.zhidian.login.PhoneCodeLoginActivity;
import com.mibetra.zhidian.login.VerifyCodeActivity;
import com.mibetra.zhidian.model.CaptchaModel;
import com.mibetra.zhidian.widght.captcha.TextSeekbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

public class LoginCodeTest extends LoginSteps {
    private PhoneCodeLoginActivity phoneScreen() {
        return open(PhoneCodeLoginActivity.class, new Intent(context, PhoneCodeLoginActivity.class));
    }

    /**
     * Reads the index-th entry of the server's users array, so tests check what the server stored
     * rather than what a screen shows.
     */
    private JsonObject user(int index) {
        return server.data().getAsJsonArray("users").get(index).getAsJsonObject();
    }

    @Test
    public void phoneCodeLoginEndsLoggedIn() {
        open(PassLoginActivity.class, new Intent(context, PassLoginActivity.class)).GoRegister(null);
        PhoneCodeLoginActivity a = next(PhoneCodeLoginActivity.class);
        TextView country = a.findViewById(R.id.country_code_select_tv);
        // The country field is filled in after the screen opens, so the test waits for the default
        // before typing the number.
        waitFor(() -> "中国+86".equals(country.getText().toString()));
        VerifyCodeActivity v = askCode(a, R.id.phoneEt, "13900000000");
        enter(v, server.lastCode("13900000000"));
        chooseCompanyAlone();
        assertTrue(GlobalObj.IsLogin());
        // The phone belongs to user 1002 in the server's data, so the session is that account's.
        assertEquals("1002", GlobalObj.getUserId());
    }

    @Test
    public void codeScreensRefuseBadInput() {
        PhoneCodeLoginActivity a = phoneScreen();
        type(a, R.id.phoneEt, "+8613900000000");
        tap(a, R.id.getCodeTv);
        assertEquals(text(R.string.error_input_hp), toast());
        type(a, R.id.phoneEt, "13900000000");
        tap(a, R.id.getCodeTv);
        CaptchaDialogFragment d = captcha(a);
        // Aims the release 60 pixels off the hole and turns the miss toward the picture's middle:
        // a hole at x=200 gets -60 (target 140), one at x=100 gets +60 (target 160).
        slide(d, model(d).getCaptchaData().getValue().getX() > 150 ? -60 : 60);
        assertEquals("验证失败", toast());
        // A right slide straight after a failure; the 2 s wait lets any delayed step run, and
        // still no code is sent for the number.
        slide(d, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(server.lastCode("13900000000"));
        CaptchaModel old = model(d).getCaptchaData().getValue();
        // Refresh asks for a new picture, and the test waits until the model holds a different
        // captcha object before passing it.
        d.getDialog().findViewById(R.id.refresh_iv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> model(d).getCaptchaData().getValue() != old);
        passCaptcha(a);
        VerifyCodeActivity v = next(VerifyCodeActivity.class);
        String code = server.lastCode("13900000000");
        // Picks whichever of two codes differs from the one sent, so the entry is always wrong.
        enter(v, code.equals("0000") ? "1111" : "0000");
        waitFor(() -> "验证码错误或已过期".equals(toast()));
        TextView resend = v.findViewById(R.id.resendTv);
        // The resend button stays off during the 60-second countdown that the send started; idling
        // the main looper for 60 s runs the countdown out.
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(resend.isEnabled());
        resend.performClick();
        // Tapping resend starts a new countdown, which turns the button off again.
        waitFor(() -> !resend.isEnabled());
        assertFalse(GlobalObj.IsLogin());
    }

    @Test
    public void emailCodeLoginSetsTheMissingPassword() {
        phoneScreen().findViewById(R.id.toEmailTv).performClick();
        EmailCodeLoginActivity a = next(EmailCodeLoginActivity.class);
        type(a, R.id.emailEt, "wangwu");
        tap(a, R.id.getCodeTv);
        assertEquals(text(R.string.error_input_email), toast());
        VerifyCodeActivity v = askCode(a, R.id.emailEt, "wangwu@example.com");
        enter(v, server.lastCode("wangwu@example.com"));
        FirstSetPassActivity set = firstPassword("王五五", "Wang2024");
        waitFor(set::isFinishing);
        // The e-mail account is the third user (index 2); the first-password screen set both its
        // password and its name.
        assertEquals("Wang2024", user(2).get("password").getAsString());
        assertEquals("王五五", user(2).get("userName").getAsString());
    }

    @Test
    public void firstPasswordRegistrationEndsLoggedIn() {
        VerifyCodeActivity v = askCode(phoneScreen(), R.id.phoneEt, "13700000000");
        enter(v, server.lastCode("13700000000"));
        FirstSetPassActivity set = next(FirstSetPassActivity.class);
        tap(set, R.id.setTv);
        assertEquals(text(R.string.user_name_tip), toast());
        type(set, R.id.nameEt, "赵六");
        type(set, R.id.newPassEt, "abc");
        tap(set, R.id.setTv);
        assertEquals(text(R.string.error_input_password), toast());
        type(set, R.id.newPassEt, "Zhao2024");
        type(set, R.id.insurePassEt, "Zhao2025");
        tap(set, R.id.setTv);
        assertEquals(text(R.string.error_input_passwordrepeat), toast());
        type(set, R.id.insurePassEt, "Zhao2024");
        tap(set, R.id.setTv);
        chooseCompanyAlone();
        assertTrue(GlobalObj.IsLogin());
        // A new user, id 1004 and fourth in the list, was stored with the name typed on the
        // first-password screen.
        assertEquals("1004", GlobalObj.getUserId());
        assertEquals("赵六", user(3).get("userName").getAsString());
    }

    /** The captcha's slider laid out and drawn once, as a screen would. */
    private static void draw(TextSeekbar bar) {
        // Lays the slider out at 300 by 40 and draws it onto a bitmap of the same size; the tests
        // pass when neither call throws.
        bar.layout(0, 0, 300, 40);
        bar.draw(new Canvas(Bitmap.createBitmap(300, 40, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void captchaSliderMadeInCodeDraws() {
        draw(new TextSeekbar(context));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void captchaSliderWithoutTextDraws() {
        // An empty attribute set builds the slider through the attribute constructor with no text
        // attribute, rather than through the plain constructor.
        draw(new TextSeekbar(context, Robolectric.buildAttributeSet().build()));
    }
}
