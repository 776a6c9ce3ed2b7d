/*
 * Handles Xiaomi push callbacks by logging each message under the XMMessageReceiver tag and
 * calling the matching PushMessageReceiver base method, after the log only for notification clicks
 * and before it for every other callback. Only a notification click does more than log: it opens
 * WebviewActivity on the news page, passing the message id when the message extras carry one, then
 * clears this app's Xiaomi notifications.
 */
package com.mibetra.zhidian.push.jpush;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.mibetra.zhidian.pub.WebviewActivity;

public class PushXiaoMiReceiver extends PushMessageReceiver {

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        Log.i("XMMessageReceiver", "onReceiveRegisterResult: " + message.toString());
        String commandStr = message.getCommand();
        if ("register".equals(commandStr)) {
            long resultCode = message.getResultCode();
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        Log.i("XMMessageReceiver", "onReceivePassThroughMessage: " + message.toString());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
        Log.i("XMMessageReceiver", "onReceiveRegisterResult: " + message.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);
        Log.i("XMMessageReceiver", "onNotificationMessageArrived: " + message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.i("XMMessageReceiver", "onNotificationMessageClicked: " + message.toString());
        super.onNotificationMessageClicked(context, message);
        // The id comes from the message's extras map; a missing or empty value falls back to
        // opening the news page with no id.
        String messageId = message.getExtra().get("messageId");
        if (!TextUtils.isEmpty(messageId)) {
            WebviewActivity.notificationLaunch(context, "newspage", messageId);
        } else {
            WebviewActivity.notificationLaunch(context, "newspage");
        }

        // Runs after the launch in both branches, so the notification is only cleared once the
        // page has been started.
        MiPushClient.clearNotification(context);
    }

}
