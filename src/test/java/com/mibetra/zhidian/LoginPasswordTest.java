/*
 * Logs in through the password screens and checks what follows: the company choice, the global
 * login state, the permissions and token the server then honours, and the account saved in
 * preferences without the password. Refusals are covered too, both for a missing agreement and for
 * wrong credentials. The screen's eye, register, forget, back and language controls are checked,
 * and so is the older LoginActivity, which opens the main screen or, for an account whose login
 * count is zero, the first-time profile.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.mibetra.zhidian.login.ChooseCompanyActivity;
import com.mibetra.zhidian.login.ForgetPassStep1Activity;
import com.mibetra.zhidian.login.LoginActivity;
import com.mibetra.zhidian.login.PassLoginActivity;
import com.mibetra.zhidian.login.PhoneCodeLoginActivity;
import com.mibetra.zhidian.my.UserInfoActivity;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.pub.ZhidianPreferences;

import org.junit.Test;

public class LoginPasswordTest extends LoginSteps {
    /**
     * Fills in the account and password, sets the agreement box and taps login, then returns the
     * screen; the answer arrives later, so callers wait with next or waitFor.
     */
    private PassLoginActivity passLogin(String account, String password, boolean agree) {
        PassLoginActivity login = open(PassLoginActivity.class, new Intent(context, PassLoginActivity.class));
        type(login, R.id.etUser, account);
        type(login, R.id.etPwd, password);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(agree);
        tap(login, R.id.btnLogin);
        return login;
    }

    @Test
    public void passwordLoginPicksACompanyAndEndsLoggedIn() throws Exception {
        passLogin("zhangsan", "Abc12345", true);
        ChooseCompanyActivity choose = next(ChooseCompanyActivity.class);
        RecyclerView list = choose.findViewById(R.id.company_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Measure and layout make the RecyclerView create its item views; without them getChildAt
        // would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Picks the second of the two companies.
        list.getChildAt(1).performClick();
        assertEquals("", nextIntent(WebviewActivity.class).getStringExtra("action"));
        assertTrue(GlobalObj.IsLogin());
        assertEquals("1001", GlobalObj.getUserId());
        // Permissions arrive after the login, so the test waits for one to be granted.
        waitFor(() -> MainModule.isPermission("APP_HOME_PROJECT_CREATE"));
        // The app's token, sent by a second client, must bring back account data naming the chosen
        // company, which shows the session is tied to that choice.
        waitFor(() -> {
            try {
                return ask("userBasisManage/getUserAccount").contains("远航机电工程公司");
            } catch (Exception e) {
                // ask throws checked exceptions, which the condition lambda cannot pass on, so
                // they are rethrown unchecked.
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void passwordLoginSavesTheAccountButNotThePassword() {
        passLogin("zhangsan", "Abc12345", true);
        next(ChooseCompanyActivity.class);
        String saved = ZhidianPreferences.GetString(context, "AutoLogin", "");
        assertTrue(saved.contains("zhangsan"));
        assertFalse(saved.contains("Abc12345"));
    }

    @Test
    public void passwordLoginRefusesWhatTheCodeAndServerRefuse() {
        passLogin("zhangsan", "Abc12345", false);
        assertEquals(text(R.string.login_readPrivacyAgreementDOC), toast());
        // The refusal comes before any request: the toast shows at once and the agreement
        // preference stays false.
        assertFalse(ZhidianPreferences.GetBoolean(context, "isLoginAgree", false));
        // The screen does not check for empty fields; they reach the server, whose refusal arrives
        // later, hence the wait.
        passLogin("", "", true);
        waitFor(() -> "账号或密码错误".equals(toast()));
        assertFalse(GlobalObj.IsLogin());
    }

    @Test
    public void passwordScreenControls() {
        PassLoginActivity login = open(PassLoginActivity.class, new Intent(context, PassLoginActivity.class));
        EditText pwd = login.findViewById(R.id.etPwd);
        tap(login, R.id.imgPwd);
        // The eye toggles the field between the visible and hidden password variations, each
        // combined with the text class.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT, pwd.getInputType());
        tap(login, R.id.imgPwd);
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT, pwd.getInputType());
        login.GoRegister(null);
        nextIntent(PhoneCodeLoginActivity.class);
        login.GoForgetPassword(null);
        nextIntent(ForgetPassStep1Activity.class);
        login.onBackPressed();
        assertEquals("my", nextIntent(WebviewActivity.class).getStringExtra("action"));
        login = open(PassLoginActivity.class, new Intent(context, PassLoginActivity.class));
        ((Spinner) login.findViewById(R.id.spLanguage)).setSelection(0);
        nextIntent(PassLoginActivity.class);
        assertEquals(0, ZhidianPreferences.GetInt(context, "indexLanguage", -1));
    }

    @Test
    public void legacyLoginOpensMainOrFirstTimeProfile() {
        LoginActivity login = open(LoginActivity.class, new Intent(context, LoginActivity.class));
        type(login, R.id.etUser, "zhangsan");
        type(login, R.id.etPwd, "Abc12345");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        tap(login, R.id.btnLogin);
        nextIntent(MainActivity.class);
        assertEquals("1001", GlobalObj.getUserId());
        synchronized (server) {
            // Setting the second user's login count to 0 makes that account look new, so the
            // legacy login sends it to the first-time profile instead of the main screen.
            server.data().getAsJsonArray("users").get(1).getAsJsonObject().addProperty("loginNumbers", 0);
        }
        login = open(LoginActivity.class, new Intent(context, LoginActivity.class));
        type(login, R.id.etUser, "lisi");
        type(login, R.id.etPwd, "Lisi2024");
        tap(login, R.id.btnLogin);
        nextIntent(UserInfoActivity.class);
        assertTrue(GlobalObj.IsLogin());
        assertEquals("1002", GlobalObj.getUserId());
    }
}
