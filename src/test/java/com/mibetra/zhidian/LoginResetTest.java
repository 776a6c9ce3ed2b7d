/*
 * Drives the two forgot-password steps. Step one checks the account, passes the captcha and asks
 * for a code, and the code screen then leads to step two, which checks the new password before the
 * server stores it. An unregistered account passes the captcha but is refused by the server.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mibetra.zhidian.login.ForgetPassStep1Activity;
import com.mibetra.zhidian.login.ForgetPassStep2Activity;
import com.mibetra.zhidian.login.PassLoginActivity;
import com.mibetra.zhidian.login.VerifyCodeActivity;

import org.junit.Test;

public class LoginResetTest extends LoginSteps {
    @Test
    public void forgottenPasswordIsResetByCode() {
        open(PassLoginActivity.class, new Intent(context, PassLoginActivity.class)).GoForgetPassword(null);
        ForgetPassStep1Activity step1 = next(ForgetPassStep1Activity.class);
        // A bare name, neither a phone number nor an e-mail address, is refused before the
        // captcha.
        type(step1, R.id.accountEt, "lisi");
        tap(step1, R.id.getCodeTv);
        assertEquals(text(R.string.error_input_normal), toast());
        VerifyCodeActivity v = askCode(step1, R.id.accountEt, "lisi@example.com");
        // An e-mail account is marked as not a phone in the code screen's intent.
        assertFalse(v.getIntent().getBooleanExtra("isPhone", true));
        enter(v, server.lastCode("lisi@example.com"));
        ForgetPassStep2Activity step2 = next(ForgetPassStep2Activity.class);
        type(step2, R.id.newPassEt, "abc");
        tap(step2, R.id.modifyTv);
        assertEquals(text(R.string.error_input_password), toast());
        type(step2, R.id.newPassEt, "Lisi2025");
        type(step2, R.id.insurePassEt, "Lisi2026");
        tap(step2, R.id.modifyTv);
        assertEquals(text(R.string.error_input_passwordrepeat), toast());
        type(step2, R.id.insurePassEt, "Lisi2025");
        tap(step2, R.id.modifyTv);
        waitFor(() -> text(R.string.modify_success).equals(toast()));
        // waitFor returned on the success toast, and by then the screen is finishing.
        assertTrue(step2.isFinishing());
        assertEquals("Lisi2025", server.data().getAsJsonArray("users").get(1).getAsJsonObject().get("password").getAsString());
    }

    @Test
    public void resetCodeIsOnlySentToAKnownAccount() {
        ForgetPassStep1Activity step1 = open(ForgetPassStep1Activity.class, new Intent(context, ForgetPassStep1Activity.class));
        type(step1, R.id.accountEt, "13700000000");
        tap(step1, R.id.getCodeTv);
        passCaptcha(step1);
        waitFor(() -> "该账号未注册".equals(toast()));
    }
}
