/*
 * Starts WeChat login and delivers its result to a single registered callback. The single instance
 * registers itself on MyEventBus for WechatLoginModel events when first created. login sends an
 * authorization request through WXApiInstance, and the result later arrives as an event in
 * onEvent, which wraps it in a LoginResponse marked successful and passes it to the callback. A
 * screen must register its callback before that event arrives; when no callback is held, the event
 * is dropped.
 */
package com.mibetra.zhidian.login.thirdplatform;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.event.EventObserver;
import com.mibetra.zhidian.event.MyEventBus;
import com.mibetra.zhidian.model.WechatLoginModel;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.pub.WXApiInstance;

/**
 * 得到第三方登录的信息
 * 微信登录
 */
public class ThirdLoginUtil implements EventObserver<WechatLoginModel> {
    public static final int LOGIN_WECHAT = 1;

    private static ThirdLoginUtil instance;
    private LoginCallback mCallback;

    /**
     * Created on first call, and creation also registers for events, so results reach this class
     * only after getInstance has run once.
     */
    public static ThirdLoginUtil getInstance() {
        if (instance == null) {
            synchronized (ThirdLoginUtil.class) {
                if (instance == null) {
                    instance = new ThirdLoginUtil();
                }
            }
        }
        return instance;
    }

    private ThirdLoginUtil() {
        MyEventBus.getInstance().register(WechatLoginModel.class, this);
    }

    /**
     * Any loginType other than LOGIN_WECHAT does nothing.
     */
    public void login(int loginType) {
        if (loginType == LOGIN_WECHAT) {
            wechatLogin();
        }
    }

    private void wechatLogin() {
        // 判断微信是否安装
        if (!WXApiInstance.getIWXApi().isWXAppInstalled()) {
            ToastUtils.showShort(R.string.wechat_not_install_tip);
            return;
        }

        // 向微信发送请求
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        WXApiInstance.getIWXApi().sendReq(req);
    }

    @Override
    public void onEvent(WechatLoginModel data) {
        if (mCallback != null) {
            LoginResponse response = new LoginResponse();
            response.setSuccess(true);
            response.setLoginType(LOGIN_WECHAT);
            response.setResponse(data);
            mCallback.onCallback(response);
        }
    }

    /**
     * Replaces any callback already held; only one is kept at a time.
     */
    public void registerLoginCallback(LoginCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Removes callback only while it is still the one held: a screen that stops after the next one
     * started leaves that screen's callback in place.
     */
    public void unregisterLoginCallback(LoginCallback callback) {
        if (this.mCallback == callback) {
            this.mCallback = null;
        }
    }
}
