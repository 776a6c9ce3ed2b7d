/*
 * Lazily creates one shared IWXAPI client from the application context, registers the app id once
 * and returns that instance on every later call.
 */
package com.mibetra.zhidian.pub;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.mibetra.zhidian.ZhidianApp;

/**
 * 微信单例模式
 */
public class WXApiInstance {

    private static volatile IWXAPI iwxapi = null;

    private WXApiInstance() {
    }

    public static IWXAPI getIWXApi() {
        // The volatile field and the second null check inside the lock keep concurrent first calls
        // from creating two clients.
        if (iwxapi == null) {
            synchronized (WXApiInstance.class) {
                if (iwxapi == null) {
                    IWXAPI api = WXAPIFactory.createWXAPI(ZhidianApp.getInstance().getApplicationContext(), "YOUR_WX_APP_ID", true);
                    api.registerApp("YOUR_WX_APP_ID");
                    iwxapi = api;
                }
            }
        }
        return iwxapi;
    }
}
