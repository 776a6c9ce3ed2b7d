/*
 * Receives Huawei push messages and new push tokens, logs each under the HWMessageReceiver tag,
 * and hands both to the HmsMessageService base handlers.
 */
package com.mibetra.zhidian.push.jpush;

import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class PushHuaWeiReceiver extends HmsMessageService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.i("HWMessageReceiver", "onMessageReceived: " + message.toString());
        super.onMessageReceived(message);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.i("HWMessageReceiver", "onNewToken: " + token);
    }

}
