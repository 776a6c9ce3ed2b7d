/*
 * Receives JPush callbacks and turns notification events into in-app navigation. When a
 * notification is opened, or when the first one arrives while ZhidianApp.isFirstConnected is set,
 * getMsgModel pulls the current user's entry from the notification extras. toWebPage then opens
 * the news page, with the message id when one is found, and clears the launcher badge. The raw
 * extras of every arrived notification are also forwarded to PushHelper, which relays them to
 * registered handlers on the main thread. A connection callback launches the news page only when
 * ZhidianApp.hasActivity is false, and the remaining callbacks only log or call the base class.
 */
package com.mibetra.zhidian.push.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.mibetra.zhidian.GlobalObj;
import com.mibetra.zhidian.LinTools.gson.GsonUtil;
import com.mibetra.zhidian.ZhidianApp;
import com.mibetra.zhidian.model.MessageModel;
import com.mibetra.zhidian.pub.LogUtil;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.pub.ZhiDianNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MessageReceiver extends JPushMessageReceiver {
    private static final String TAG = MessageReceiver.class.getSimpleName();

    @Override
    public void onRegister(Context context, String registrationId) {
        LogUtil.d(TAG, "[onRegister] " + registrationId);
        super.onRegister(context, registrationId);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        LogUtil.d(TAG, "[onMessage] " + customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        toWebPage(context, notificationMessage);
        
        LogUtil.d(TAG, "[onNotifyMessageOpened] " + notificationMessage);
    }

    /**
     * Falls back to the page without an id when the extras hold no entry for the user or parsing
     * fails. Opening a notification therefore leads to the news page in either case.
     */
    private void toWebPage(Context context, NotificationMessage message) {
        MessageModel messageModel = getMsgModel(message);
        if (null != messageModel && !TextUtils.isEmpty(messageModel.getMessageId())) {
            WebviewActivity.notificationLaunch(context, "newspage", messageModel.getMessageId());
        } else {
            WebviewActivity.notificationLaunch(context, "newspage");
        }
        
        //重置apk的桌面角标,置为0
        JPushInterface.setBadgeNumber(context.getApplicationContext(), 0);
    }

    /**
     * Extras are a JSON object keyed by user id, and only the value under GlobalObj.getUserId() is
     * parsed, so a push for another user yields null. Example: with extras {"42":"{...}"} and user
     * id 42, the inner string is parsed into a MessageModel. With user id 7, optString returns an
     * empty string and null comes back. Malformed extras are caught and also give null.
     */
    private MessageModel getMsgModel(NotificationMessage notificationMessage) {
        try {
            JSONObject extras = new JSONObject(notificationMessage.notificationExtras);
            String userId = GlobalObj.getUserId();
            String userData = extras.optString(userId);
            LogUtil.d(TAG, "userId:" + userId);
            if (!TextUtils.isEmpty(userData)) {
                MessageModel messageModel = GsonUtil.getDataFromJson(userData, MessageModel.class);
                LogUtil.d(TAG, "MessageModel=" + messageModel);
                return messageModel;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sends the message id to the server from a new HandlerThread, so the network call does not
     * run on the caller's thread. Errors are dropped by the empty OnError.
     */
    private void markRead(MessageModel data) {
        new HandlerThread("mark_read") {
            @Override
            protected void onLooperPrepared() {
                ZhiDianNet zhiDianNet = new ZhiDianNet() {
                    @Override
                    protected void OnError(String msg) {

                    }
                };
                JSONObject object = new JSONObject();
                try {
                    object.put("messageId", data.getMessageId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                zhiDianNet.requestLogin("message/updateMessageByMessageId", object);
            }
        }.start();
    }

    /**
     * Prefers the task page over the project page. A non-empty task id wins; otherwise the project
     * id is used; with neither, nothing is opened.
     */
    private void toDetail(Context context, MessageModel data) {
        if (data == null) return;

        String taskId = data.getTaskId();

        if (!TextUtils.isEmpty(taskId)) {
            String url = "task-detail?taskId=" + taskId;
            WebviewActivity.notificationLaunch(context, url);
        } else {
            String projId = data.getProjectId();
            if (!TextUtils.isEmpty(projId)) {
                String url = "projectDetail?projectId=" + projId + "&source=pushMessage";
                WebviewActivity.notificationLaunch(context, url);
            }
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        LogUtil.d(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        // Forwarded before any navigation, so registered handlers see every arrived notification,
        // including the one that triggers the first-launch jump below.
        PushHelper.getInstance().postMessageArrived(notificationMessage.notificationExtras);
        LogUtil.d(TAG, "[onNotifyMessageArrived] " + notificationMessage);
    
        // The flag is cleared before navigating, so only the first notification after it is set
        // opens the page. Later notifications are only forwarded.
        if(ZhidianApp.isFirstConnected){
            ZhidianApp.isFirstConnected = false;
            toWebPage(context,notificationMessage);
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        LogUtil.d(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        LogUtil.d(TAG, "[onConnected] " + isConnected);
        //如果已经存在activity，则不用处理
        if(ZhidianApp.hasActivity){
            return;
        }else {
            // Reached on every onConnected call while no activity exists, whether isConnected is
            // true or false.
            WebviewActivity.notificationLaunchMain(context,"newspage");
            //重置apk的桌面角标,置为0
            JPushInterface.setBadgeNumber(context.getApplicationContext(), 0);
        }
        
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        LogUtil.d(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        LogUtil.d(TAG, "[onTagOperatorResult] " + jPushMessage.toString());
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
        LogUtil.d(TAG, "[onCheckTagOperatorResult] " + jPushMessage.toString());
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtil.d(TAG, "[onAliasOperatorResult] " + jPushMessage.getAlias());
        super.onAliasOperatorResult(context, jPushMessage);
        LogUtil.d(TAG, "[onAliasOperatorResult] " + jPushMessage.toString());
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        LogUtil.d(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }
}
