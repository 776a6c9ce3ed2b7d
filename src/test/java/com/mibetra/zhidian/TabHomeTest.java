/*
 * Drives MainActivity's home tab under Robolectric against the test server's data, along with the
 * notice list and message list that home opens. Each test starts the activity logged in as a user
 * id, or logged out. It clicks views, then polls with waitFor until the rendered texts, a started
 * intent or the server's stored JSON shows the expected result. Where a test follows a screen that
 * home starts, it builds that activity from the caught intent so the new screen gets the same
 * extras. The last two tests remake the home fragment's view to check that its clicks and banners
 * still work.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.mibetra.zhidian.home.HomeVMFragment;
import com.mibetra.zhidian.ui.activity.MessageListActivity;
import com.mibetra.zhidian.ui.activity.NoticeListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** N2-N4: the home tab, the notice list and the message list it opens. */
public class TabHomeTest extends TabBase {
    @Test
    public void homeShowsTheUsersWorkAndOpensShortcuts() {
        // start logs in user 1001, waits for the trade model and drains the intents started during
        // launch, so each later getNextStartedActivity sees only what this test's clicks start.
        MainActivity a = start("1001");
        // The profile line fills in only after the server answers, so the test polls instead of
        // reading it once.
        waitFor(() -> text(a, R.id.home_user_tv).equals("电工·低压电工证  13800000000"));
        waitFor(() -> texts(a.findViewById(R.id.lv_myproject)).contains("福田住宅楼"));
        assertEquals("4", text(a, R.id.num_uncomplete_task));
        assertEquals("2", text(a, R.id.num_uncomplete_project));
        assertEquals("2", text(a, R.id.num_uncomplete_other));
        String recent = texts(a.findViewById(R.id.lv_complete));
        // Checks order as well as presence: if "电缆敷设" were missing, its indexOf would be -1, the
        // second comparison would be false and the assertion would fail.
        assertTrue(recent, recent.indexOf("机柜安装") >= 0 && recent.indexOf("机柜安装") < recent.indexOf("电缆敷设"));
        String assigned = texts(a.findViewById(R.id.recyclerViewStandAloneTask));
        // The assigned list must hold two of the tasks and leave out "电缆敷设", which the recent list
        // shows.
        assertTrue(assigned, assigned.contains("桥架安装") && assigned.contains("现场勘察") && !assigned.contains("电缆敷设"));
        assertTrue(texts(a.findViewById(R.id.notice_carousel_mv)).contains("夏季高温作业提醒"));
        // getCreatedFromResId tells which resource the bell drawable came from, so this asserts
        // the unread icon.
        assertEquals(R.mipmap.main_message_unread, shadowOf(((ImageView) a.findViewById(R.id.home_message_iv)).getDrawable()).getCreatedFromResId());

        ViewPager banners = a.findViewById(R.id.home_banner_vp);
        banners.getChildAt(0).performClick();
        // Read directly rather than through nextScreen, which would return the "action" extra,
        // because the banner's target is in the "url" extra.
        Intent banner = shadowOf(a).getNextStartedActivity();
        assertEquals(server.baseUrl() + "/files/readme.txt", banner.getStringExtra("url"));

        a.findViewById(R.id.lyOffer).performClick();
        assertEquals("quotation", nextScreen(a));
        // The offer tile also records a data point whose page1 is "报价". It is polled because the
        // record reaches the server after the click returns.
        waitFor(() -> dataPoints().contains("\"page1\":\"报价\""));
        a.findViewById(R.id.lyproject).performClick();
        // The project tile starts no screen; it moves the main pager to index 2.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.mViewPager)).getCurrentItem());
    }

    @Test
    public void tilesOutsideTheUsersMenusAreRefused() {
        // User 1003's menus do not hold these tiles. The offer tile only toasts, the pager stays
        // on 0, and nextScreen returning null shows neither click started anything.
        MainActivity a = start("1003");
        a.findViewById(R.id.lyOffer).performClick();
        assertEquals(context.getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.lyproject).performClick();
        assertEquals(0, ((ViewPager) a.findViewById(R.id.mViewPager)).getCurrentItem());
        assertNull(nextScreen(a));
    }

    @Test
    public void loggedOutHomeSendsToLogin() {
        MainActivity a = start(null);
        // When logged out, the block of counts stays visible while the list of recent work is
        // hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ly_uncomplete).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lv_complete).getVisibility());
        a.findViewById(R.id.lySurvey).performClick();
        // Native screens are reported by their simple class name, because their intent has no
        // "action" extra.
        assertEquals("PassLoginActivity", nextScreen(a));
        a.findViewById(R.id.home_message_iv).performClick();
        assertEquals("PassLoginActivity", nextScreen(a));
        a.findViewById(R.id.notice_more_view).performClick();
        // The notice "more" view sends a logged-out user to the web "login" route instead of
        // PassLoginActivity.
        assertEquals("login", nextScreen(a));
    }

    @Test
    public void noticesSearchRefreshAndPage() {
        MainActivity a = start("1001");
        a.findViewById(R.id.notice_more_view).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        // The list activity is built from the intent home started, so it runs with the extras home
        // gave it.
        NoticeListActivity n = Robolectric.buildActivity(NoticeListActivity.class, open).setup().get();
        RecyclerView list = n.findViewById(R.id.notice_recycler_view);
        // startsWith also pins the newest notice as the first row.
        waitFor(() -> texts(list).startsWith("夏季高温作业提醒|"));
        assertTrue(texts(list).contains("五一假期安全生产通知"));

        ((EditText) n.findViewById(R.id.search_et)).setText("升级");
        // Typing filters the list. The test waits until the unmatched notice leaves the list, then
        // checks that "系统升级公告" now leads.
        waitFor(() -> !texts(list).contains("夏季高温作业提醒"));
        assertTrue(texts(list).startsWith("系统升级公告|"));
        ((EditText) n.findViewById(R.id.search_et)).setText("");
        waitFor(() -> texts(list).contains("夏季高温作业提醒"));

        // The server's JSON is changed under the same lock that TabBase's readers take.
        synchronized (server) {
            // Adds 20 notices, X10 to X29, dated the 10th to the 29th of 2024-06. "新通知29" becomes
            // the newest, and the older "五一假期安全生产通知" drops off the first page.
            for (int i = 10; i < 30; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("noticeId", "X" + i);
                o.addProperty("noticeTitle", "新通知" + i);
                o.addProperty("createTime", "2024-06-" + i + " 08:00:00");
                server.data().getAsJsonArray("notices").add(o);
            }
        }
        SmartRefreshLayout swipe = n.findViewById(R.id.notice_swipe_layout);
        swipe.autoRefresh();
        // settle runs inside the poll, so the main looper gets to deliver the refresh callback
        // between checks.
        waitFor(() -> { settle(); return texts(list).startsWith("新通知29|"); });
        assertFalse(texts(list).contains("五一假期安全生产通知"));
        // Loading more fetches the next page, which holds the notice the new ones pushed out.
        swipe.autoLoadMore();
        waitFor(() -> { settle(); return texts(list).contains("五一假期安全生产通知"); });
    }

    @Test
    public void readingMessagesClearsHomesUnreadMark() {
        MainActivity a = start("1001");
        ImageView bell = a.findViewById(R.id.home_message_iv);
        // Waits for the unread bell first, so the later change to the read icon is a real change.
        waitFor(() -> shadowOf(bell.getDrawable()).getCreatedFromResId() == R.mipmap.main_message_unread);
        synchronized (server) {
            // Adds 20 read messages for user 1001 dated 2023-01, older than the seeded ones. They
            // fill the pages behind the unread messages.
            for (int i = 10; i < 30; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("messageId", "Y" + i);
                o.addProperty("userId", "1001");
                o.addProperty("messageTitle", "旧消息" + i);
                o.addProperty("createTime", "2023-01-" + i + " 08:00:00");
                o.addProperty("readStatus", 1);
                server.data().getAsJsonArray("messages").add(o);
            }
        }
        bell.performClick();
        // Kept as IntentForResult because its intent is needed later to hand the list's result
        // back to MainActivity.
        ShadowActivity.IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
        MessageListActivity m = Robolectric.buildActivity(MessageListActivity.class, open.intent).setup().get();
        RecyclerView list = m.findViewById(R.id.message_recycler_view);
        waitFor(() -> texts(list).startsWith("新任务派发|"));
        // The whole first page is on screen: its end loads the second page.
        waitFor(() -> texts(list).contains("旧消息10|"));

        // For each unread message, the mark shows, a click reads it, and the poll looks the row up
        // again each time because the list may bind a different view to that message.
        for (String title : new String[]{"新任务派发", "任务被退回"}) {
            View row = row(list, title);
            assertEquals(View.VISIBLE, row.findViewById(R.id.message_read_iv).getVisibility());
            row.performClick();
            waitFor(() -> row(list, title).findViewById(R.id.message_read_iv).getVisibility() == View.GONE);
        }
        // Reading a message writes readStatus 1 into the server's record M1.
        assertEquals(1, row("messages", "messageId", "M1").get("readStatus").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());

        // receiveResult delivers the list's RESULT_OK to MainActivity as if the list had closed.
        // The bell is then expected to switch to the read icon.
        shadowOf(a).receiveResult(open.intent, shadowOf(m).getResultCode(), null);
        waitFor(() -> shadowOf(bell.getDrawable()).getCreatedFromResId() == R.mipmap.main_message_read);
    }

    @Test
    public void messagesOpenFromAHomeViewMadeAgain() {
        MainActivity a = start("1001");
        // remake detaches and reattaches HomeVMFragment. The click on the new view must still
        // start MessageListActivity for a result.
        remake(a, HomeVMFragment.class).findViewById(R.id.home_message_iv).performClick();
        assertEquals(MessageListActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void bannersShowInAHomeViewMadeAgain() {
        MainActivity a = start("1001");
        ViewPager banners = remake(a, HomeVMFragment.class).findViewById(R.id.home_banner_vp);
        // The banners of the remade view load again, so the poll settles the looper until the
        // pager has a child.
        waitFor(() -> { settle(); return banners.getChildCount() > 0; });
        banners.getChildAt(0).performClick();
        assertEquals(server.baseUrl() + "/files/readme.txt", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
    }

    /**
     * Overload for an Activity that searches the window's decor view, where TabBase.text takes a
     * root view.
     */
    private static String text(Activity a, int id) {
        return TabBase.text(a.getWindow().getDecorView(), id);
    }
}
