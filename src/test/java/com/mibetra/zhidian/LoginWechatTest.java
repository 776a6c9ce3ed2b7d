/*
 * Tests WeChat login with no WeChat app installed: the user's taps draw the agreement and
 * not-installed toasts, and the app's reply is posted straight onto the event bus as a
 * WechatLoginModel. A known union id logs in and opens company selection with that user, while an
 * unknown one opens phone binding, after which the server links the id to the phone's account. Two
 * tests replay the lifecycle order of going to the code screen and back, to check that the reply
 * reaches whichever login screen is in front. The last test checks an observer that removes itself
 * during delivery.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CheckBox;

import com.mibetra.zhidian.LinTools.gson.GsonUtil;
import com.mibetra.zhidian.event.EventObserver;
import com.mibetra.zhidian.event.MyEventBus;
import com.mibetra.zhidian.login.BindPhoneActivity;
import com.mibetra.zhidian.login.ChooseCompanyActivity;
import com.mibetra.zhidian.login.PassLoginActivity;
import com.mibetra.zhidian.login.PhoneCodeLoginActivity;
import com.mibetra.zhidian.login.VerifyCodeActivity;
import com.mibetra.zhidian.model.User;
import com.mibetra.zhidian.model.WechatLoginModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

public class LoginWechatTest extends LoginSteps {
    /** WeChat is not on this machine: the user taps its icon, then its reply arrives as WXEntryActivity posts it. */
    private void wechatReplies(String unionId, String openId) {
        PassLoginActivity login = open(PassLoginActivity.class, new Intent(context, PassLoginActivity.class));
        tap(login, R.id.wechat_login_iv);
        // The first tap, with the box unchecked, only shows the agreement toast.
        assertEquals(text(R.string.login_readPrivacyAgreementDOC), toast());
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        tap(login, R.id.wechat_login_iv);
        assertEquals(text(R.string.wechat_not_install_tip), toast());
        reply(unionId, openId);
    }

    /**
     * Builds the reply JSON by concatenation, so the ids must hold no quote or backslash, then
     * parses it and posts the model on the bus.
     */
    private static void reply(String unionId, String openId) {
        MyEventBus.getInstance().post(GsonUtil.getDataFromJson(
                "{\"unionid\":\"" + unionId + "\",\"openid\":\"" + openId + "\"}", WechatLoginModel.class));
    }

    /** The user goes from the password screen to the code screen: Android starts the new one before it stops the old. */
    private ActivityController<PhoneCodeLoginActivity> codeScreen(ActivityController<PassLoginActivity> pass) {
        pass.get().GoRegister(null);
        ActivityController<PhoneCodeLoginActivity> code =
                Robolectric.buildActivity(PhoneCodeLoginActivity.class, nextIntent(PhoneCodeLoginActivity.class));
        // The old screen pauses, the new one is created through resume, and only then does the old
        // one stop, matching Android's order.
        pass.pause();
        code.setup();
        pass.stop();
        return code;
    }

    @Test
    public void wechatReplyReachesTheCodeScreenOpenedFromThePasswordScreen() {
        codeScreen(Robolectric.buildActivity(PassLoginActivity.class).setup());
        reply("wx-union-1001", "wx-open-1001");
        assertEquals("1001", ((User) nextIntent(ChooseCompanyActivity.class).getSerializableExtra("user")).getUserId());
    }

    @Test
    public void wechatReplyReachesThePasswordScreenAfterBackFromTheCodeScreen() {
        ActivityController<PassLoginActivity> pass = Robolectric.buildActivity(PassLoginActivity.class).setup();
        ActivityController<PhoneCodeLoginActivity> code = codeScreen(pass);
        // Going back from the code screen: it pauses, the password screen restarts and resumes,
        // then the code screen stops and is destroyed before the reply arrives.
        code.pause();
        pass.restart().resume();
        code.stop().destroy();
        reply("wx-union-1001", "wx-open-1001");
        assertEquals("1001", ((User) nextIntent(ChooseCompanyActivity.class).getSerializableExtra("user")).getUserId());
    }

    @Test
    public void newWechatAccountBindsAPhoneAndEndsLoggedIn() {
        wechatReplies("wx-union-9", "wx-open-9");
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        type(bind, R.id.phoneEt, "139");
        tap(bind, R.id.getCodeTv);
        assertEquals(text(R.string.error_input_hp), toast());
        VerifyCodeActivity v = askCode(bind, R.id.phoneEt, "13900000000");
        enter(v, server.lastCode("13900000000"));
        chooseCompanyAlone();
        assertEquals("1002", GlobalObj.getUserId());
        // Binding an existing phone stores the union id on that phone's user, the second in the
        // server's list.
        assertEquals("wx-union-9", server.data().getAsJsonArray("users").get(1).getAsJsonObject().get("unionId").getAsString());
    }

    @Test
    public void wechatAccountBindingANewPhoneIsLinkedOnceThePhoneRegisters() {
        wechatReplies("wx-union-7", "wx-open-7");
        VerifyCodeActivity v = askCode(next(BindPhoneActivity.class), R.id.phoneEt, "13700000000");
        enter(v, server.lastCode("13700000000"));
        firstPassword("赵六", "Zhao2024");
        chooseCompanyAlone();
        // A second reply with the same union id now logs straight in as the account the new phone
        // registered.
        wechatReplies("wx-union-7", "wx-open-7");
        assertEquals("1004", ((User) nextIntent(ChooseCompanyActivity.class).getSerializableExtra("user")).getUserId());
    }

    @Test
    public void boundWechatAccountLogsStraightIn() {
        wechatReplies("wx-union-1001", "wx-open-1001");
        Intent choose = nextIntent(ChooseCompanyActivity.class);
        assertEquals("1001", ((User) choose.getSerializableExtra("user")).getUserId());
    }

    @Test
    public void anObserverLeavingTheBusInItsCallDoesNotStopTheLogin() {
        AtomicInteger calls = new AtomicInteger();
        MyEventBus.getInstance().register(WechatLoginModel.class, new EventObserver<WechatLoginModel>() {
            public void onEvent(WechatLoginModel data) {
                calls.incrementAndGet();
                // Unregistering inside onEvent changes the bus's observers during the post; the
                // login must still go on, and this observer must be called exactly once.
                MyEventBus.getInstance().unregister(WechatLoginModel.class, this);
            }
        });
        wechatReplies("wx-union-1001", "wx-open-1001");
        nextIntent(ChooseCompanyActivity.class);
        assertEquals(1, calls.get());
    }
}
