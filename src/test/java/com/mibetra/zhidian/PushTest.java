/*
 * Calls the push receivers' callbacks directly, as the JPush, Xiaomi and Huawei SDKs would, then
 * reads the next activity started on the application to see where each one leads. Most paths open
 * WebviewActivity with the newspage action, which assertNewsPage checks. The JPush extras map user
 * ids to message entries, so the user logged in through ServerTest decides which messageId is
 * used. Static state such as the badge count and ZhidianApp's flags is set before each call and
 * checked afterwards.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.huawei.hms.push.RemoteMessage;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.push.jpush.IMessageHandler;
import com.mibetra.zhidian.push.jpush.MessageReceiver;
import com.mibetra.zhidian.push.jpush.PushHelper;
import com.mibetra.zhidian.push.jpush.PushHuaWeiReceiver;
import com.mibetra.zhidian.push.jpush.PushXiaoMiReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

/** P1: the push receivers called as their SDKs would. */
public class PushTest extends ServerTest {
    /**
     * Extras keyed by user id: user 1001 maps to M9 with a task id, user 1002 maps to M10, and
     * user 1003 has no entry.
     */
    private static final String EXTRAS = "{\"1001\":{\"messageId\":\"M9\",\"taskId\":\"T1\"},\"1002\":{\"messageId\":\"M10\"}}";

    private Intent started() {
        // Each call takes the next started intent off the queue, so repeated calls move through
        // the started activities and return null once none is left.
        return shadowOf((Application) context).getNextStartedActivity();
    }

    private static NotificationMessage notification(String extras) {
        NotificationMessage m = new NotificationMessage();
        m.notificationExtras = extras;
        return m;
    }

    /**
     * getFlags is compared for equality, so a news page intent must carry exactly NEW_TASK and
     * CLEAR_TOP and no other flag.
     */
    private static void assertNewsPage(Intent intent, String messageId, boolean isMain) {
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("newspage", intent.getStringExtra("action"));
        assertEquals(messageId, intent.getStringExtra("messageId"));
        assertEquals(isMain, intent.getBooleanExtra("isMain", false));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
    }

    @Test
    public void openingANotificationShowsTheUsersMessage() {
        login("1001");
        // Starts from a non-zero badge, so the test can show that opening a notification resets it
        // to 0.
        JPushInterface.badgeNumber = 5;
        new MessageReceiver().onNotifyMessageOpened(context, notification(EXTRAS));
        Intent intent = started();
        assertNewsPage(intent, "M9", false);
        assertEquals(0, JPushInterface.badgeNumber);
        // The started intent is given to a real WebviewActivity, to check that the loaded H5 URL
        // ends with the chosen messageId.
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        BridgeWebView web = page.findViewById(R.id.webView);
        String url = shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/h5/newspage?") && url.endsWith("&messageId=M9"));

        // User 1003 has no entry in the extras, and "not json" cannot be parsed. Both cases still
        // open the news page, but with no messageId.
        login("1003");
        new MessageReceiver().onNotifyMessageOpened(context, notification(EXTRAS));
        assertNewsPage(started(), null, false);
        new MessageReceiver().onNotifyMessageOpened(context, notification("not json"));
        assertNewsPage(started(), null, false);
    }

    @Test
    public void anArrivingNotificationReachesTheLiveHandlers() {
        List<String> got = new ArrayList<>();
        IMessageHandler live = new IMessageHandler() {
            public void handlerMessage(String m) { got.add(m); }
            public boolean isAlive() { return true; }
        };
        IMessageHandler dead = new IMessageHandler() {
            public void handlerMessage(String m) { got.add("dead"); }
            public boolean isAlive() { return false; }
        };
        PushHelper.getInstance().registerMessageHandler(live);
        PushHelper.getInstance().registerMessageHandler(dead);
        try {
            login("1001");
            // With isFirstConnected false, an arriving notification only reaches the handlers. The
            // live handler gets the raw extras string, the dead one is skipped, and no activity
            // starts.
            ZhidianApp.isFirstConnected = false;
            new MessageReceiver().onNotifyMessageArrived(context, notification(EXTRAS));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(EXTRAS), got);
            assertNull(started());

            // With isFirstConnected true, the arrival opens the user's message directly and clears
            // the flag.
            ZhidianApp.isFirstConnected = true;
            new MessageReceiver().onNotifyMessageArrived(context, notification(EXTRAS));
            assertNewsPage(started(), "M9", false);
            assertFalse(ZhidianApp.isFirstConnected);
        } finally {
            // PushHelper is a shared instance, so the handlers are removed in finally even when an
            // assert fails.
            PushHelper.getInstance().unregisterMessageHandler(live);
            PushHelper.getInstance().unregisterMessageHandler(dead);
        }
    }

    @Test
    public void connectingWithNoScreenOpensTheMainNewsPage() {
        // While hasActivity is true, connecting starts nothing. Once it is false, connecting opens
        // the main news page with isMain set and resets the badge.
        ZhidianApp.hasActivity = true;
        new MessageReceiver().onConnected(context, true);
        assertNull(started());
        ZhidianApp.hasActivity = false;
        JPushInterface.badgeNumber = 3;
        new MessageReceiver().onConnected(context, true);
        assertNewsPage(started(), null, true);
        assertEquals(0, JPushInterface.badgeNumber);
    }

    @Test
    public void xiaomiClickOpensTheMessage() {
        MiPushMessage message = new MiPushMessage();
        // The Xiaomi receiver reads messageId from the message's extra map. A message with no
        // extras gives a news page with a null messageId.
        message.getExtra().put("messageId", "M7");
        new PushXiaoMiReceiver().onNotificationMessageClicked(context, message);
        assertNewsPage(started(), "M7", false);
        new PushXiaoMiReceiver().onNotificationMessageClicked(context, new MiPushMessage());
        assertNewsPage(started(), null, false);
    }

    @Test
    public void huaweiMessagesAndTokensAreTaken() {
        // setupService creates the service through its lifecycle. Neither a new token nor an empty
        // message may start an activity.
        PushHuaWeiReceiver service = Robolectric.setupService(PushHuaWeiReceiver.class);
        service.onNewToken("hms-token-1");
        service.onMessageReceived(new RemoteMessage());
        assertNull(started());
    }
}
