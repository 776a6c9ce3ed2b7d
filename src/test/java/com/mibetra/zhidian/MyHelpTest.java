/*
 * Robolectric tests drive the help center, feedback form, the Me tab's hotline and share dialogs,
 * and the voice recorder as a user would, against the test server inherited through MyScreens.
 * Most tests log in, open a screen, tap views and wait for server replies, then check both the
 * screen and the server's stored data. The Me tab has no reachable host, so me() builds a bare
 * AppCompat activity for it. dialogView() finds the dialogs that tab opens by their class name,
 * and row() lays a RecyclerView out so a given row exists to be read and clicked. MyGallery
 * replaces MediaStore's image insert for every test in the class.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.mibetra.zhidian.LinTools.CameraUtils;
import com.mibetra.zhidian.my.MeFragment;
import com.mibetra.zhidian.my.RecodActivity;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.ui.activity.FeedbackActivity;
import com.mibetra.zhidian.ui.activity.HelpCenterActivity;
import com.mibetra.zhidian.ui.activity.HelpDetailActivity;
import com.mibetra.zhidian.ui.fragment.ServiceHotlineFragment;
import com.mibetra.zhidian.ui.fragment.ShareFragment;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/** M7 help, M8 feedback, M9 hotline, M10 share, M12 recorder. */
@Config(shadows = MyGallery.class)
public class MyHelpTest extends MyScreens {

    /** A laid-out row of a list, as the user sees it. */
    private static View row(RecyclerView list, int position) {
        // Measuring at a fixed 1080-pixel width and at most 1920 pixels tall, then laying out,
        // makes the RecyclerView bind its rows; without layout, findViewHolderForAdapterPosition
        // finds no holder and the return line fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // The height comes from the measure pass, so a short list is laid out no taller than its
        // rows.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The Me tab in a bare host: the app's only host of it, MainActivity, is not reached by the app. */
    private MeFragment me() {
        // The theme is set before setup() runs onCreate, since AppCompat views need an AppCompat
        // theme when they inflate.
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        c.get().setTheme(R.style.AppTheme);
        c.setup();
        MeFragment me = new MeFragment();
        // commitNow attaches the fragment at once, so requireView() works on the returned fragment
        // without idling the looper.
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        return me;
    }

    private static View dialogView(MeFragment me, Class<? extends DialogFragment> c, int id) {
        // Dialog fragments shown by the tab are committed through the main looper, so it is
        // drained before the lookup; the tag searched is the fragment's simple class name.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment f = (DialogFragment) me.getChildFragmentManager().findFragmentByTag(c.getSimpleName());
        return f.requireDialog().findViewById(id);
    }

    @Test
    public void helpAnswerOpensFromTheListAndTheVisitIsCounted() {
        login("1001");
        HelpCenterActivity a = open(HelpCenterActivity.class);
        RecyclerView list = a.findViewById(R.id.help_recycler_view);
        // The list fills from the server asynchronously, so the test polls until all three help
        // entries are present.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        View first = row(list, 0);
        assertEquals("如何修改密码？", ((TextView) first.findViewById(R.id.help_title_tv)).getText().toString());
        // The click both records a visit on the server as a data point and starts the detail
        // screen; both are checked below.
        first.performClick();
        JsonArray points = server.data().getAsJsonArray("dataPoints");
        waitFor(() -> points.size() == 1);
        assertEquals("F1", points.get(0).getAsJsonObject().get("page2").getAsString());
        HelpDetailActivity d = openNext(a, HelpDetailActivity.class);
        // The detail screen uses the com.tencent.smtt WebView; its getView() is a plain Android
        // WebView here, whose shadow keeps the HTML last passed to loadDataWithBaseURL.
        com.tencent.smtt.sdk.WebView web = d.findViewById(R.id.help_detail_web_view);
        assertEquals("<p>进入“我的-设置-修改密码”，输入原密码和新密码。</p>", shadowOf((WebView) web.getView()).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void feedbackWithAPictureReachesTheServer() throws Exception {
        login("1001");
        // Granting storage beforehand lets the add tile open the picker directly instead of asking
        // for permission.
        shadowOf((android.app.Application) context).grantPermissions(CameraUtils.PERMISSIONS_STORAGE);
        FeedbackActivity a = open(FeedbackActivity.class);
        a.findViewById(R.id.lyAdd).performClick();
        // The picker is configured for at most ten pictures while the form has none yet.
        assertEquals(10, PictureSelectionConfig.getInstance().maxSelectNum);
        pick(a, picture("shot.png"));
        // The picked picture is added asynchronously, so the container's child count is polled
        // before the form is filled.
        waitFor(() -> ((ViewGroup) a.findViewById(R.id.lyCertificate)).getChildCount() == 2);
        type(a, R.id.feedback_title_et, "闪退");
        type(a, R.id.feedback_content_et, "打开项目时闪退");
        a.findViewById(R.id.feedback_submit_tv).performClick();
        // Waiting until the screen finishes covers the asynchronous submit before the server data
        // is read.
        waitFor(a::isFinishing);
        assertEquals("提交成功", toast());
        JsonObject f = server.data().getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        assertEquals("闪退", f.get("feedbackTitle").getAsString());
        assertEquals("打开项目时闪退", f.get("feedbackContent").getAsString());
        // The stored feedback names its picture by documentKey; fetching that key from the
        // server's /oss/ path with status 200 shows the uploaded file itself arrived, not only the
        // reference.
        String key = f.getAsJsonArray("feedImgList").get(0).getAsJsonObject().get("documentKey").getAsString();
        assertEquals(200, ((HttpURLConnection) new URL(server.baseUrl() + "/oss/" + key).openConnection()).getResponseCode());
    }

    @Test
    public void feedbackNeedsTitleAndContent() {
        login("1001");
        FeedbackActivity a = open(FeedbackActivity.class);
        // With both fields empty the title is checked first; filling only the title then surfaces
        // the content message.
        a.findViewById(R.id.feedback_submit_tv).performClick();
        assertEquals(str(R.string.please_input_title), toast());
        type(a, R.id.feedback_title_et, "闪退");
        a.findViewById(R.id.feedback_submit_tv).performClick();
        assertEquals(str(R.string.please_input_content), toast());
        // Neither refused submit may create a feedback record on the server.
        assertEquals(0, server.data().getAsJsonArray("feedbacks").size());
    }

    @Test
    public void hotlineFromMeDialsTheChosenNumberOncePermitted() {
        login("1001");
        MeFragment me = me();
        me.requireView().findViewById(R.id.grid_service).performClick();
        RecyclerView list = (RecyclerView) dialogView(me, ServiceHotlineFragment.class, R.id.number_rv);
        // The server answers with two hotline numbers.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        assertEquals("客服热线：4000000000", ((TextView) first.findViewById(R.id.service_hotline_content_tv)).getText().toString());
        first.performClick();
        allowPreAuth();
        Activity host = me.requireActivity();
        // The tap does not dial straight away: a CALL_PHONE request comes first, and only after it
        // is granted does the call intent appear.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        answerPermissions(host, true);
        Intent call = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number dialed is the digits of the row text without its label: 客服热线：4000000000
        // becomes tel:4000000000.
        assertEquals("tel:4000000000", call.getDataString());
    }

    /** WeChat is not on this machine: both targets stop at the SDK's installed check. */
    @Test
    public void shareFromMeStopsWhereWeChatIsMissing() {
        login("1001");
        MeFragment me = me();
        me.requireView().findViewById(R.id.share_iv).performClick();
        dialogView(me, ShareFragment.class, R.id.share_wechat_tv).performClick();
        // Both share targets end in the same not-installed tip.
        assertEquals(str(R.string.wechat_not_install_tip), toast());
        dialogView(me, ShareFragment.class, R.id.share_circle_tv).performClick();
        assertEquals(str(R.string.wechat_not_install_tip), toast());
    }

    /** The recorder stand-in records nothing and delivers no file, so the screen's result (extra "audio") is not reached. */
    @Test
    public void recorderOpenedByThePageCountsPausesAndStops() {
        login("1001");
        shadowOf((android.app.Application) context).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The workbench page is the one whose bridge answers openAudio.
        WebviewActivity web = open(WebviewActivity.class, new Intent(context, WebviewActivity.class).putExtra("action", "workbench"));
        // callHandler invokes the openAudio bridge handler with empty JSON arguments, as the page
        // would.
        callHandler(web.findViewById(R.id.webView), "openAudio", "{}");
        ShadowActivity.IntentForResult req = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(1003, req.requestCode);
        // The recorder is opened from the exact intent the web screen started with request code
        // 1003.
        RecodActivity r = open(RecodActivity.class, req.intent);
        r.findViewById(R.id.startRecod).performClick();
        // A first tap starts recording, and the confirm button stays hidden while recording.
        assertEquals(RecordHelper.RecordState.RECORDING, RecordManager.getInstance().getState());
        assertEquals(View.GONE, r.findViewById(R.id.confirmBt).getVisibility());
        // Seventy-five one-second steps advance the clock: 75 s is 1 min 15 s, shown as 01:15.
        for (int s = 0; s < 75; s++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("01:15", text(r, R.id.tvCurentTime));
        r.findViewById(R.id.startRecod).performClick();
        // A second tap pauses, and only then is confirm offered.
        assertEquals(RecordHelper.RecordState.PAUSE, RecordManager.getInstance().getState());
        assertEquals(View.VISIBLE, r.findViewById(R.id.confirmBt).getVisibility());
        r.findViewById(R.id.confirmBt).performClick();
        // Confirm stops the recorder, returning it to IDLE.
        assertEquals(RecordHelper.RecordState.IDLE, RecordManager.getInstance().getState());
        r.findViewById(R.id.restetBt).performClick();
        // Reset puts the timer back to 00:00.
        assertEquals("00:00", text(r, R.id.tvCurentTime));
    }

    @Test
    public void recorderWithoutMicrophonePermissionAsksAndDoesNotRecord() {
        // With no login and no RECORD_AUDIO grant, opening the recorder already requests the
        // permission.
        RecodActivity r = open(RecodActivity.class);
        allowPreAuth();
        assertNotNull(shadowOf(r).getLastRequestedPermission());
        r.findViewById(R.id.startRecod).performClick();
        // Starting without the grant shows the missing-permission toast instead of recording.
        assertEquals(str(R.string.miss_system_permission), toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds of clock leave the timer at 00:00, so no counting began.
        assertEquals("00:00", text(r, R.id.tvCurentTime));
    }
}
