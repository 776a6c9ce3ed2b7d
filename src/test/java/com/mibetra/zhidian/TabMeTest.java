/*
 * Covers the "me" tab (MeFragment) and the PC login approved through a scan. The tests check the
 * profile line, the grid tiles that start screens, and the service and share dialogs, which open
 * as child fragments. They also follow the camera permission flow behind the scan button and the
 * redirects to login when the token is empty. The scan helper clicks scan, then delivers a scanned
 * code to MainActivity under MeFragment.REQUEST_SCAN and returns the ScanLoginFragment this shows.
 * scanStatus reads that code's status back from the server's scanCodes object, so a test can check
 * what the approve or cancel click stored. Remade "me" views must keep their scan behaviour and
 * top padding.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;


import com.huawei.hms.ml.scan.HmsScan;
import com.mibetra.zhidian.my.MeFragment;
import com.mibetra.zhidian.ui.fragment.ScanLoginFragment;
import com.mibetra.zhidian.ui.fragment.ServiceHotlineFragment;
import com.mibetra.zhidian.ui.fragment.ShareFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** N7 the "me" tab and N8 the PC login approved from a scan. */
public class TabMeTest extends TabBase {
    /**
     * Granted up front in the scan-login test, so the scan button goes straight on without a
     * prompt.
     */
    private static final String[] SCAN = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void meShowsTheUserAndItsGridOpensScreens() {
        MainActivity a = start("1001");
        tab(a, 3);
        View me = page(a, MeFragment.class);
        waitFor(() -> text(me, R.id.tvUserInfo).equals("电工·低压电工证  13800000000"));
        // grid and screens pair by index. Each tile must start the screen whose simple class name
        // has the same position.
        int[] grid = {R.id.grid_account, R.id.grid_set, R.id.grid_feedback, R.id.grid_help};
        String[] screens = {"ActMyAccount", "SettingActivity", "FeedbackActivity", "HelpCenterActivity"};
        for (int i = 0; i < grid.length; i++) {
            me.findViewById(grid[i]).performClick();
            assertEquals(screens[i], nextScreen(a));
        }
        // The service and share taps open dialogs as child fragments of MeFragment rather than
        // screens. They are found by their simple class name tag.
        me.findViewById(R.id.grid_service).performClick();
        me.findViewById(R.id.share_iv).performClick();
        settle();
        MeFragment f = (MeFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof MeFragment).findFirst().get();
        assertNotNull(f.getChildFragmentManager().findFragmentByTag(ServiceHotlineFragment.class.getSimpleName()));
        assertNotNull(f.getChildFragmentManager().findFragmentByTag(ShareFragment.class.getSimpleName()));
        waitFor(() -> dataPoints().contains("\"page1\":\"我的\""));
    }

    @Test
    public void scanAsksForCameraAndLoggedOutGoesToLogin() {
        MainActivity a = start("1001");
        tab(a, 3);
        View me = page(a, MeFragment.class);
        me.findViewById(R.id.imgScan).performClick();
        settle();
        // Once the pre-auth dialog is allowed, the system request is recorded, and camera must be
        // its first permission.
        allowPreAuth();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Three denials are answered, and the fragment reports the missing permission with a
        // toast.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        settle();
        assertEquals(context.getString(R.string.miss_system_permission), ShadowToast.getTextOfLatestToast());

        // With the token set empty, the same scan tap starts PassLoginActivity and the account
        // tile sends the user to the web "login" route.
        GlobalObj.setToken("");
        me.findViewById(R.id.imgScan).performClick();
        assertEquals("PassLoginActivity", nextScreen(a));
        me.findViewById(R.id.grid_account).performClick();
        assertEquals("login", nextScreen(a));
    }

    @Test
    public void scannedPcLoginIsApprovedOrCancelled() {
        shadowOf((Application) context).grantPermissions(SCAN);
        MainActivity a = start("1001");
        tab(a, 3);
        // newScanCode makes a fresh code on the server, so the approval starts from an unanswered
        // state.
        String approve = server.newScanCode();
        ScanLoginFragment f = scan(a, approve);
        // The agree button appears only once the dialog has checked the code with the server.
        waitFor(() -> f.getDialog().findViewById(R.id.login_agree_tv).getVisibility() == View.VISIBLE);
        f.getDialog().findViewById(R.id.login_agree_tv).performClick();
        waitFor(() -> f.getDialog() == null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Approval stores status 2 for the code; the later cancel stores 3.
        assertEquals(2, scanStatus(approve));

        String cancel = server.newScanCode();
        ScanLoginFragment g = scan(a, cancel);
        waitFor(() -> g.getDialog().findViewById(R.id.login_cancel_tv).getVisibility() == View.VISIBLE);
        g.getDialog().findViewById(R.id.login_cancel_tv).performClick();
        waitFor(() -> g.getDialog() == null);
        assertEquals(3, scanStatus(cancel));

        // Scanning the already cancelled code again shows an error and offers a rescan instead of
        // agreement.
        ScanLoginFragment h = scan(a, cancel);
        waitFor(() -> h.getDialog().findViewById(R.id.error_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, h.getDialog().findViewById(R.id.login_rescan_tv).getVisibility());
        assertEquals(View.GONE, h.getDialog().findViewById(R.id.login_agree_tv).getVisibility());
    }

    @Test
    public void scanAsksForCameraFromAMeViewMadeAgain() {
        MainActivity a = start("1001");
        tab(a, 3);
        // The remade view's scan button must still reach the camera request through the activity.
        remake(a, MeFragment.class).findViewById(R.id.imgScan).performClick();
        settle();
        allowPreAuth();
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void meViewMadeAgainKeepsItsPlaceUnderTheStatusBar() {
        MainActivity a = start("1001");
        tab(a, 3);
        // The top padding keeps the page below the status bar. The remade view must get the same
        // value.
        int top = page(a, MeFragment.class).getPaddingTop();
        assertEquals(top, remake(a, MeFragment.class).getPaddingTop());
    }

    /** The user taps scan on "me"; the scanner (no camera here) hands its code back as Android delivers a result. */
    private ScanLoginFragment scan(MainActivity a, String code) {
        // Tapping scan first leaves the fragment in the state it is in while the scanner runs. The
        // code then comes back with MeFragment's request code, as Android would return it.
        page(a, MeFragment.class).findViewById(R.id.imgScan).performClick();
        shadowOf(a).callOnActivityResult(MeFragment.REQUEST_SCAN, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", new HmsScan(code)));
        settle();
        // The login dialog is looked up in the activity's fragment manager under its simple class
        // name.
        ScanLoginFragment f = (ScanLoginFragment) a.getSupportFragmentManager()
                .findFragmentByTag(ScanLoginFragment.class.getSimpleName());
        assertNotNull(f);
        return f;
    }

    private int scanStatus(String state) {
        synchronized (server) {
            // scanCodes is an object keyed by each code, and each entry holds an integer status.
            return server.data().getAsJsonObject("scanCodes").getAsJsonObject(state).get("status").getAsInt();
        }
    }
}
