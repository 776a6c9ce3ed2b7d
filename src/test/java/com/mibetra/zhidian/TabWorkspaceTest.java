/*
 * Drives the workspace tab of MainActivity under Robolectric against the test server's data, then
 * checks both the screen and the server's rows after each user action. Each test starts the
 * activity for a user id, or null for logged out, switches to tab index 1 and takes the
 * WorkspaceVMFragment's view. waitFor polls because lists and counts load asynchronously. Actions
 * are clicks on rows, status filters and the dialogs they open, and results are read back from the
 * server's JSON with row(table, key, value). The paging test edits the server's task array under
 * its lock, both before the run and while it goes on.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.mibetra.zhidian.workspace.WorkspaceVMFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** N5: the workspace tab: company, month hours, tasks by status with counts, leaving, review. */
public class TabWorkspaceTest extends TabBase {
    @Test
    public void tasksShowAndTheUserLeavesThem() {
        MainActivity a = start("1001");
        tab(a, 1);
        View w = page(a, WorkspaceVMFragment.class);
        RecyclerView list = w.findViewById(R.id.recyclerView);
        waitFor(() -> texts(list).contains("电缆敷设"));
        assertTrue(texts(list).contains("机柜安装"));
        // Each status filter ends its label with its count in parentheses, so endsWith("(2)")
        // checks that two tasks are in that status; the returned filter holds one.
        waitFor(() -> text(w, R.id.doing_cb).endsWith("(2)"));
        assertTrue(text(w, R.id.back_cb).endsWith("(1)"));
        waitFor(() -> text(w, R.id.tvTotalTime).endsWith("17.5h/2天"));
        assertEquals("智点建设有限公司", text(w, R.id.tvCompany));

        w.findViewById(R.id.tvCompany).performClick();
        // Tapping the company opens a list dialog; item 1 is the second company, whose name then
        // replaces the label.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("远航机电工程公司", text(w, R.id.tvCompany));

        row(list, "机柜安装").findViewById(R.id.btn_exit).performClick();
        // The exit button hides only once the leave request has come back, and after that the
        // server row's leave flag reads false.
        waitFor(() -> row(list, "机柜安装").findViewById(R.id.btn_exit).getVisibility() == View.GONE);
        assertFalse(row("tasks", "taskId", "K6").get("leave").getAsBoolean());
        assertEquals(View.VISIBLE, row(list, "电缆敷设").findViewById(R.id.btn_exit).getVisibility());

        // The leave-all control also covers the remaining row, so afterwards no exit button stays
        // visible.
        w.findViewById(R.id.tvOutAll).performClick();
        waitFor(() -> row(list, "电缆敷设").findViewById(R.id.btn_exit).getVisibility() == View.GONE);
        assertFalse(row("tasks", "taskId", "K1").get("leave").getAsBoolean());
    }

    @Test
    public void reviewPassesAndQualityCheckFailsWithReasons() {
        MainActivity a = start("1001");
        tab(a, 1);
        View w = page(a, WorkspaceVMFragment.class);
        RecyclerView list = w.findViewById(R.id.recyclerView);
        waitFor(() -> text(w, R.id.wait_check_cb).endsWith("(1)"));

        // The filter has to be switched to waiting-for-check before the row can be found in the
        // list.
        w.findViewById(R.id.wait_check_cb).performClick();
        waitFor(() -> texts(list).contains("防水施工"));
        row(list, "防水施工").findViewById(R.id.btn_pass).performClick();
        answer("做得好", R.id.btn_pass);
        // Passing moves the task out of the filter: its count drops to zero and the row leaves the
        // list, while the server stores status 5 and the typed reason.
        waitFor(() -> text(w, R.id.wait_check_cb).endsWith("(0)"));
        assertFalse(texts(list).contains("防水施工"));
        assertEquals(5, row("tasks", "taskId", "K4").get("taskStatus").getAsInt());
        assertEquals("做得好", row("tasks", "taskId", "K4").get("checkResultsReason").getAsString());

        w.findViewById(R.id.quality_cb).performClick();
        waitFor(() -> texts(list).contains("灯具安装"));
        row(list, "灯具安装").findViewById(R.id.btn_noPass).performClick();
        answer("灯具松动", R.id.btn_noPass);
        waitFor(() -> text(w, R.id.quality_cb).endsWith("(0)"));
        // Failing the quality check stores check status 3 and puts the typed reason in
        // checkFailReason.
        assertEquals(3, row("tasks", "taskId", "K5").get("checkStatus").getAsInt());
        assertEquals("灯具松动", row("tasks", "taskId", "K5").get("checkFailReason").getAsString());
    }

    @Test
    public void loggedOutWorkspaceOffersLogin() {
        MainActivity a = start(null);
        tab(a, 1);
        View w = page(a, WorkspaceVMFragment.class);
        // When logged out, the unlogin panel replaces the list, and its button leads to the screen
        // that nextScreen reports as login.
        assertEquals(View.VISIBLE, w.findViewById(R.id.ly_unlogin).getVisibility());
        assertEquals(View.GONE, w.findViewById(R.id.recyclerView).getVisibility());
        w.findViewById(R.id.btnLogin).performClick();
        assertEquals("login", nextScreen(a));
    }

    @Test
    public void aFailedNextPageIsLoadedByTheNextScroll() {
        // Twelve copies of K1, T10 to T21, are added under the server's lock so the tasks span
        // more than one page: the in-progress count becomes 14 while the first page holds 10 rows.
        JsonArray tasks = server.data().getAsJsonArray("tasks");
        synchronized (server) {
            for (int i = 10; i < 22; i++) {
                JsonObject t = row("tasks", "taskId", "K1").deepCopy();
                t.addProperty("taskId", "T" + i);
                t.addProperty("processName", "后续任务" + i);
                t.addProperty("updateTime", "2024-01-" + i + " 08:00:00");
                tasks.add(t);
            }
        }
        MainActivity a = start("1001");
        tab(a, 1);
        View w = page(a, WorkspaceVMFragment.class);
        RecyclerView list = w.findViewById(R.id.recyclerView);
        waitFor(() -> text(w, R.id.doing_cb).endsWith("(14)") && list.getAdapter().getItemCount() == 10);
        synchronized (server) {
            tasks.add(JsonNull.INSTANCE); // a row the server cannot read: its task lists fail
        }
        // Scrolling to the end asks for the next page, which fails while the unreadable row is
        // present, and the failure shows as a toast.
        scroll(list, 1);
        waitFor(() -> "服务器异常".equals(toast()));
        synchronized (server) {
            // With the bad row removed the next request can succeed; scrolling up and then down
            // again triggers the load once more, and T10 appears.
            tasks.remove(tasks.size() - 1);
        }
        scroll(list, -1);
        scroll(list, 1);
        waitFor(() -> texts(list).contains("后续任务10|"));
    }

    /** The user scrolls list to its end (1) or its top (-1). */
    private static void scroll(RecyclerView list, int direction) {
        // Scrolls 50 pixels at a time until the list can't move further in that direction, capped
        // at 200 steps (10,000 pixels) so a list that keeps growing cannot loop forever.
        for (int i = 0; i < 200 && list.canScrollVertically(direction); i++) list.scrollBy(0, 50 * direction);
    }

    /** The reason dialog of DialogControl.taskPassDialog: types the reason and presses its one button. */
    private static void answer(String reason, int button) {
        // The reason dialog is taken as the latest dialog shown, so answer must follow directly
        // after the click that opens it.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et)).setText(reason);
        TextView b = d.findViewById(button);
        // Asserting that the requested button is visible checks that the dialog opened in the
        // matching mode, pass or fail.
        assertEquals(View.VISIBLE, b.getVisibility());
        b.performClick();
    }
}
