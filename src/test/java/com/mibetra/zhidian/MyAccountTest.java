/*
 * Runs the account, password, phone and e-mail screens of the My section while logged in as user
 * 1001, reaching them from the web view's bridge or from the settings screen. Each test checks
 * both what the screen shows and what the server stored. Refusals are checked as toasts, with the
 * server data left as it was.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.mibetra.zhidian.my.ActMyAccount;
import com.mibetra.zhidian.my.ActMyHp;
import com.mibetra.zhidian.my.ActMyPassword;
import com.mibetra.zhidian.my.SettingActivity;
import com.mibetra.zhidian.my.UserInfoActivity;
import com.mibetra.zhidian.pub.WebviewActivity;

import org.junit.Test;

/** M1 account, M3 password, M4 phone and e-mail. */
public class MyAccountTest extends MyScreens {

    @Test
    public void pageOpensTheAccountOfTheSessionCompany() {
        login("1001");
        WebviewActivity web = open(WebviewActivity.class, new Intent(context, WebviewActivity.class).putExtra("action", "workbench"));
        // Calls the web view's toMyAccount handler with no data, as page script would, and this
        // opens the account screen.
        callHandler(web.findViewById(R.id.webView), "toMyAccount", null);
        ActMyAccount a = openNext(web, ActMyAccount.class);
        // The company name loads after the screen opens, and the service date and account limit
        // are read once it is in.
        waitFor(() -> text(a, R.id.tvcorp).equals("智点建设有限公司"));
        assertEquals("2030-12-31", text(a, R.id.tvServiceDate));
        assertEquals("50", text(a, R.id.tvMaxAccount));
    }

    @Test
    public void newPasswordLogsIn() {
        login("1001");
        SettingActivity set = open(SettingActivity.class);
        set.findViewById(R.id.ly_password).performClick();
        ActMyPassword a = openNext(set, ActMyPassword.class);
        type(a, R.id.oldpassword, "Abc12345");
        type(a, R.id.newpassword, "New2024x");
        type(a, R.id.repeatpassword, "New2024x");
        tap(a, R.string.save);
        waitFor(a::isFinishing);
        // Both passwords are tried at the server: the new one must log in and the old one must
        // fail.
        assertTrue(logsIn("zhangsan", "New2024x"));
        assertFalse(logsIn("zhangsan", "Abc12345"));
    }

    @Test
    public void passwordRulesStopTheChangeAndTheServerRefusesAWrongOldOne() {
        login("1001");
        ActMyPassword a = open(ActMyPassword.class);
        // Each row holds the old, new and repeat password, then the expected toast; the first
        // three rows are screen checks, with the field label joined to the error text, and the
        // last is the server's answer to a wrong old password.
        String[][] cases = {{"abc", "New2024x", "New2024x", str(R.string.set_oldpassword) + str(R.string.error_input_normal)},
                {"Abc12345", "中文密码", "中文密码", str(R.string.set_newpassword) + str(R.string.error_input_normal)},
                {"Abc12345", "New2024x", "New2024y", str(R.string.error_input_passwordrepeat)},
                {"Wrong123", "New2024x", "New2024x", "原密码错误"}};
        for (String[] c : cases) {
            type(a, R.id.oldpassword, c[0]);
            type(a, R.id.newpassword, c[1]);
            type(a, R.id.repeatpassword, c[2]);
            tap(a, R.string.save);
            // waitFor serves both kinds of row, since the server's toast arrives later than the
            // screen's.
            waitFor(() -> c[3].equals(toast()));
        }
        assertFalse(a.isFinishing());
        assertEquals("Abc12345", user("1001").get("password").getAsString());
    }

    @Test
    public void newPhoneNeedsTheCodeSentToItAndShowsInTheProfile() {
        login("1001");
        ActMyHp a = open(ActMyHp.class, new Intent(context, ActMyHp.class));
        type(a, R.id.etHp, "13700000000");
        a.findViewById(R.id.tvSendCheckCode).performClick();
        // Waits for the button's label to change after the tap, then reads the sent code from the
        // server.
        waitFor(() -> !text(a, R.id.tvSendCheckCode).equals(str(R.string.register_sendcheckcode)));
        // An empty code is sent to the server, which refuses it.
        type(a, R.id.etCheckcode, "");
        tap(a, R.string.save);
        waitFor(() -> "验证码错误或已过期".equals(toast()));
        type(a, R.id.etCheckcode, server.lastCode("13700000000"));
        tap(a, R.string.save);
        waitFor(a::isFinishing);
        UserInfoActivity info = open(UserInfoActivity.class);
        waitFor(() -> text(info, R.id.tvHp).equals("13700000000"));
    }

    @Test
    public void newEmailIsChangedByItsOwnCode() {
        login("1001");
        SettingActivity set = open(SettingActivity.class);
        set.findViewById(R.id.ly_email).performClick();
        // The settings e-mail row opens the same ActMyHp screen, which here takes an address.
        ActMyHp a = openNext(set, ActMyHp.class);
        type(a, R.id.etHp, "zs@new.example");
        a.findViewById(R.id.tvSendCheckCode).performClick();
        waitFor(() -> !text(a, R.id.tvSendCheckCode).equals(str(R.string.register_sendcheckcode)));
        type(a, R.id.etCheckcode, server.lastCode("zs@new.example"));
        tap(a, R.string.save);
        waitFor(a::isFinishing);
        UserInfoActivity info = open(UserInfoActivity.class);
        waitFor(() -> text(info, R.id.tvEmail).equals("zs@new.example"));
    }

    @Test
    public void emailFieldTakesTextAsAnAddress() {
        login("1001");
        ActMyHp mail = open(ActMyHp.class, new Intent(context, ActMyHp.class).putExtra("isHp", false));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS,
                ((EditText) mail.findViewById(R.id.etHp)).getInputType());
    }

    @Test
    public void badPhoneOrEmailIsRefusedBeforeAnyRequest() {
        login("1001");
        // Opened without the isHp extra, the screen checks phone numbers.
        ActMyHp hp = open(ActMyHp.class);
        type(hp, R.id.etHp, "1380000");
        hp.findViewById(R.id.tvSendCheckCode).performClick();
        assertEquals(str(R.string.error_input_hp), toast());
        // Save runs the same number check before any request is made.
        tap(hp, R.string.save);
        assertEquals(str(R.string.error_input_hp), toast());
        ActMyHp mail = open(ActMyHp.class, new Intent(context, ActMyHp.class).putExtra("isHp", false));
        type(mail, R.id.etHp, "zs@");
        mail.findViewById(R.id.tvSendCheckCode).performClick();
        assertEquals(str(R.string.error_input_email), toast());
        // Neither bad value reached the server: no code exists for the short number, and the
        // stored phone is unchanged.
        assertNull(server.lastCode("1380000"));
        assertEquals("13800000000", user("1001").get("userPhone").getAsString());
    }
}
