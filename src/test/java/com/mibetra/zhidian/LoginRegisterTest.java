/*
 * Covers RegisterPublicActivity in both of its modes, opened from LoginActivity: registering by
 * phone or e-mail, the input checks before and after the code request, and resetting a password.
 * Each flow asks for a code, reads it back from the server, fills the form and checks the server's
 * stored user. Registering returns the account to the login screen, which must still go through a
 * first login.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.mibetra.zhidian.login.LoginActivity;
import com.mibetra.zhidian.login.RegisterPublicActivity;
import com.mibetra.zhidian.my.UserInfoActivity;

import org.junit.Test;

public class LoginRegisterTest extends LoginSteps {
    /**
     * Set by screen, so that a test can hand the register screen's result back to this login
     * screen.
     */
    private LoginActivity login;

    private RegisterPublicActivity screen(boolean register) {
        login = open(LoginActivity.class, new Intent(context, LoginActivity.class));
        if (register) login.GoRegister(null);
        else login.GoForgetPassword(null);
        return next(RegisterPublicActivity.class);
    }

    /** Taps "send code" and waits for the countdown the answer starts. */
    private String sendCode(RegisterPublicActivity r, String account) {
        tap(r, R.id.tvSendCheckCode);
        TextView send = r.findViewById(R.id.tvSendCheckCode);
        // Text starting with 59 is the first second counted down, so by then lastCode can read the
        // stored code.
        waitFor(() -> send.getText().toString().startsWith("59"));
        return server.lastCode(account);
    }

    private void fill(RegisterPublicActivity r, String name, String code, String pwd, String repeat) {
        type(r, R.id.etUserName, name);
        type(r, R.id.etCheckcode, code);
        type(r, R.id.etPwd, pwd);
        type(r, R.id.etPwdRepeat, repeat);
        tap(r, R.id.btnRegister);
    }

    /**
     * Searches the server's users one by one for a matching userAccount, and returns null when
     * none matches.
     */
    private JsonObject user(String account) {
        for (var u : server.data().getAsJsonArray("users")) {
            if (account.equals(u.getAsJsonObject().get("userAccount").getAsString())) return u.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void registerByPhoneOrEmailFillsTheLoginScreen() {
        RegisterPublicActivity r = screen(true);
        type(r, R.id.etHp, "13700000000");
        fill(r, "赵六", sendCode(r, "13700000000"), "Zhao2024", "Zhao2024");
        waitFor(r::isFinishing);
        // Robolectric does not pass results between activities by itself, so the register screen's
        // result intent is delivered to the login screen as RESULT_OK for the request it started.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(r).getResultIntent());
        assertEquals("13700000000", ((EditText) login.findViewById(R.id.etUser)).getText().toString());
        assertEquals("Zhao2024", user("13700000000").get("password").getAsString());
        // registering was no login: the first login opens the first-time profile
        type(login, R.id.etPwd, "Zhao2024");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        tap(login, R.id.btnLogin);
        nextIntent(UserInfoActivity.class);

        r = screen(true);
        ((TabLayout) r.findViewById(R.id.mytab)).getTabAt(1).select();
        type(r, R.id.etEmail, "zhao@example.com");
        fill(r, "赵六", sendCode(r, "zhao@example.com"), "Zhao2024", "Zhao2024");
        waitFor(r::isFinishing);
        assertEquals("zhao@example.com", shadowOf(r).getResultIntent().getStringExtra("account"));
        assertEquals("赵六", user("zhao@example.com").get("userName").getAsString());
    }

    @Test
    public void registerRefusesBadInput() {
        RegisterPublicActivity r = screen(true);
        type(r, R.id.etHp, "1370000");
        tap(r, R.id.tvSendCheckCode);
        assertEquals(text(R.string.error_input_hp), toast());
        type(r, R.id.etHp, "13700000000");
        // The code 1234 was never sent, because the 7-digit number was refused; it lets the name,
        // password and repeat checks run on the screen, and at the end it draws the server's
        // refusal.
        fill(r, "", "1234", "Zhao2024", "Zhao2024");
        assertEquals(text(R.string.update_nickname), toast());
        fill(r, "赵六", "1234", "abc", "abc");
        assertEquals(text(R.string.error_input_password), toast());
        fill(r, "赵六", "1234", "Zhao2024", "Zhao2025");
        assertEquals(text(R.string.error_input_passwordrepeat), toast());
        fill(r, "赵六", "1234", "Zhao2024", "Zhao2024");
        waitFor(() -> "验证码错误或已过期".equals(toast()));
        ((TabLayout) r.findViewById(R.id.mytab)).getTabAt(1).select();
        type(r, R.id.etEmail, "zhao");
        tap(r, R.id.tvSendCheckCode);
        assertEquals(text(R.string.error_input_email), toast());
    }

    @Test
    public void resetModeSetsANewPassword() {
        RegisterPublicActivity r = screen(false);
        type(r, R.id.etHp, "13900000000");
        // Reset mode accepts an empty name, and the new password lands on the account that holds
        // that phone.
        fill(r, "", sendCode(r, "13900000000"), "Lisi2025", "Lisi2025");
        waitFor(r::isFinishing);
        assertEquals("Lisi2025", user("lisi").get("password").getAsString());
    }
}
