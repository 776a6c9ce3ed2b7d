/*
 * Exercises the projects tab, ProjectFragment, for users 1001 and 1002 and for a logged-out user.
 * The tests cover the status tabs and their counts, the sort, trade, country and area filters, the
 * subcontract tab, and delete and close behind a confirm dialog. They also cover the H5 routes
 * that row buttons start. Each action is checked both on the list, through texts and row, and in
 * the server's stored projects, through TabBase.row. Remade views must keep their padding and row
 * gaps. The last three tests build AreaSelectPicker directly on small province data and check what
 * its confirm reports. The pick helper clicks a filter and taps one item of the list dialog that
 * opens.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.citypickerview.widget.wheel.WheelView;
import com.mibetra.zhidian.model.ProvinceModel;
import com.mibetra.zhidian.project.ProjectFragment;
import com.mibetra.zhidian.widght.AreaSelectPicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** N6: the projects tab: status tabs with counts, filters, subcontracts, delete and close, H5 routes. */
public class TabProjectTest extends TabBase {
    @Test
    public void filtersNarrowTheCompanysProjects() {
        MainActivity a = start("1001");
        tab(a, 2);
        View p = page(a, ProjectFragment.class);
        RecyclerView list = p.findViewById(R.id.recyclerView);
        waitFor(() -> texts(list).contains("越秀商场装修"));
        // The counts arrive separately from the list, so the first one is polled before the rest
        // are read.
        waitFor(() -> text(p, R.id.numdoing).equals("2"));
        assertEquals("1", text(p, R.id.numdraft));
        assertEquals("1", text(p, R.id.numColse));
        assertEquals("1", text(p, R.id.numSub));

        // The "doing" status tab swaps the drafts out for the projects in progress.
        p.findViewById(R.id.lydoing).performClick();
        waitFor(() -> texts(list).contains("天河写字楼机电改造"));
        assertTrue(texts(list).contains("福田住宅楼") && !texts(list).contains("越秀商场装修"));

        pick(p, R.id.ll_sort, 1); // newest first
        // After the sort, "福田住宅楼" must come before "天河写字楼机电改造".
        waitFor(() -> texts(list).indexOf("福田住宅楼") < texts(list).indexOf("天河写字楼机电改造"));

        pick(p, R.id.ll_trade, 2); // 机电安装
        waitFor(() -> !texts(list).contains("福田住宅楼"));
        // The chosen trade's name is shown in spIndustry while the list narrows to it.
        assertEquals("机电安装", text(p, R.id.spIndustry));
        pick(p, R.id.ll_trade, 0); // all
        waitFor(() -> texts(list).contains("福田住宅楼"));

        // A country must be picked first. The area tap then opens a popup window, found as the
        // application's latest popup.
        pick(p, R.id.ll_country, 1); // 中国
        p.findViewById(R.id.ll_area).performClick();
        waitFor(() -> shadowOf((Application) context).getLatestPopupWindow() != null);
        View wheels = shadowOf((Application) context).getLatestPopupWindow().getContentView();
        ((WheelView) wheels.findViewById(R.id.id_province)).setCurrentItem(1); // 广东省, 广州市, 天河区
        // Confirming the wheels narrows the list to that district and shows "天河区" in spArea.
        wheels.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> !texts(list).contains("福田住宅楼"));
        assertTrue(texts(list).contains("天河写字楼机电改造"));
        assertEquals("天河区", text(p, R.id.spArea));
        pick(p, R.id.ll_country, 0); // all countries also drops the area
        waitFor(() -> texts(list).contains("福田住宅楼"));

        // The subcontract tab swaps in subcontracted projects, dropping the ones in progress.
        p.findViewById(R.id.lySub).performClick();
        waitFor(() -> texts(list).contains("滨江数据中心"));
        assertFalse(texts(list).contains("天河写字楼机电改造"));
    }

    @Test
    public void deleteAndCloseAfterConfirmAndRowsOpenTheirPages() {
        MainActivity a = start("1001");
        tab(a, 2);
        View p = page(a, ProjectFragment.class);
        RecyclerView list = p.findViewById(R.id.recyclerView);
        waitFor(() -> texts(list).contains("越秀商场装修"));
        // Delete asks first. tv_sure confirms, and the server must then lose P102, since row
        // returns null when no record matches.
        row(list, "越秀商场装修").findViewById(R.id.btn_Del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor(() -> !texts(list).contains("越秀商场装修"));
        assertNull(row("projects", "projectId", "P102"));

        p.findViewById(R.id.lydoing).performClick();
        waitFor(() -> texts(list).contains("天河写字楼机电改造"));
        // Close also asks first. It sets P101's projectStatus to 5 on the server, toasts success
        // and raises the closed count to 2.
        row(list, "天河写字楼机电改造").findViewById(R.id.btn_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor(() -> !texts(list).contains("天河写字楼机电改造"));
        assertEquals(context.getString(R.string.project_close_success), ShadowToast.getTextOfLatestToast());
        assertEquals(5, row("projects", "projectId", "P101").get("projectStatus").getAsInt());
        waitFor(() -> text(p, R.id.numColse).equals("2"));

        row(list, "福田住宅楼").findViewById(R.id.btn_view).performClick();
        // The row buttons start web routes carrying the row's projectId, P106 for "福田住宅楼".
        assertEquals("projectDetail?projectId=P106", nextScreen(a));
        row(list, "福田住宅楼").findViewById(R.id.btn_check).performClick();
        assertEquals("acceptance?projectId=P106", nextScreen(a));
        p.findViewById(R.id.btn_add).performClick();
        assertEquals("newProject", nextScreen(a));
    }

    @Test
    public void closeNeedsItsMenu() {
        // User 1002 has no add button, and closing only toasts "无权限", leaving P103 at status 2.
        MainActivity a = start("1002");
        tab(a, 2);
        View p = page(a, ProjectFragment.class);
        RecyclerView list = p.findViewById(R.id.recyclerView);
        p.findViewById(R.id.lyapproved).performClick();
        waitFor(() -> texts(list).contains("南山厂房建设"));
        assertEquals(View.GONE, p.findViewById(R.id.btn_add).getVisibility());
        row(list, "南山厂房建设").findViewById(R.id.btn_close).performClick();
        assertEquals("无权限", ShadowToast.getTextOfLatestToast());
        assertEquals(2, row("projects", "projectId", "P103").get("projectStatus").getAsInt());
    }

    @Test
    public void loggedOutFiltersAskForLogin() {
        MainActivity a = start(null);
        tab(a, 2);
        View p = page(a, ProjectFragment.class);
        // Logged out, the counts stay "0" and a filter tap sends the user to the web "login"
        // route.
        assertEquals("0", text(p, R.id.numdoing));
        p.findViewById(R.id.ll_trade).performClick();
        assertEquals("login", nextScreen(a));
    }

    @Test
    public void aDraftDeletedWhileSubcontractsLoadLeavesThemShown() {
        MainActivity a = start("1001");
        tab(a, 2);
        View p = page(a, ProjectFragment.class);
        RecyclerView list = p.findViewById(R.id.recyclerView);
        waitFor(() -> texts(list).contains("越秀商场装修"));
        // The delete is confirmed after switching to subcontracts but before they arrive, so the
        // delete and the subcontract query overlap.
        p.findViewById(R.id.lySub).performClick();
        // the drafts are still on screen while the subcontracts load
        row(list, "越秀商场装修").findViewById(R.id.btn_Del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // Waits both for the draft to be gone on the server and for the subcontract query to be
        // the last request seen.
        waitFor(() -> row("projects", "projectId", "P102") == null && server.lastRequest().contains("pageProjectSubcontractByCondition"));
        waitFor(() -> texts(list).contains("滨江数据中心"));
        // The list must end up on the subcontracts, with no draft shown again by the delete's
        // refresh.
        assertFalse(texts(list).contains("福田住宅楼"));
    }

    @Test
    public void projectViewMadeAgainKeepsItsPlaceUnderTheStatusBar() {
        MainActivity a = start("1001");
        tab(a, 2);
        // The top padding is read before and after the remake and must match.
        int top = page(a, ProjectFragment.class).getPaddingTop();
        assertEquals(top, remake(a, ProjectFragment.class).getPaddingTop());
    }

    @Test
    public void rowGapsStayWhenTheProjectViewIsMadeAgain() {
        MainActivity a = start("1001");
        tab(a, 2);
        // The gap between rows is measured on the first view and again on the remade one, which
        // must not add or lose spacing.
        int gap = doingGap(page(a, ProjectFragment.class));
        assertEquals(gap, doingGap(remake(a, ProjectFragment.class)));
    }

    /** The space between the two rows of the "doing" tab. */
    private static int doingGap(View p) {
        RecyclerView list = p.findViewById(R.id.recyclerView);
        p.findViewById(R.id.lydoing).performClick();
        // Waits until exactly the two "doing" rows are laid out, so children 0 and 1 are those
        // rows.
        waitFor(() -> texts(list).contains("天河写字楼机电改造") && list.getChildCount() == 2);
        // The gap is the second row's top minus the first row's bottom.
        return list.getChildAt(1).getTop() - list.getChildAt(0).getBottom();
    }

    @Test
    public void areaPickerReportsTheDefaultDistrictItFoundByPartOfItsName() {
        // The default "越秀" is only part of the name "越秀区" and is not the first district, yet the
        // picker must report 越秀区 and its code 440104.
        assertEquals("[广东省, 广州市, 越秀区, 440104]", areaPicked("[{addressName:'广东省',citys:[{addressName:'广州市',list:["
                + "{addressName:'天河区',addressCode:'440106'},{addressName:'越秀区',addressCode:'440104'}]}]}]", "越秀"));
    }

    @Test
    public void areaPickerReportsTheCodeOfADistrictNamedLikeOneInAnotherCity() {
        // 朝阳区 exists in both provinces. With the first province shown, the reported code must be
        // 110105, not 220104.
        assertEquals("[北京市, 北京市, 朝阳区, 110105]", areaPicked("[{addressName:'北京市',citys:[{addressName:'北京市',list:[{addressName:'朝阳区',addressCode:'110105'}]}]},"
                + "{addressName:'吉林省',citys:[{addressName:'长春市',list:[{addressName:'朝阳区',addressCode:'220104'}]}]}]", ""));
    }

    @Test
    public void areaPickerShowsTheDistrictsOfACityNamedLikeOneInAnotherProvince() {
        // Both provinces have a city named 市辖区. The first province's list, 东城区 110101, must be the
        // one shown.
        assertEquals("[北京市, 市辖区, 东城区, 110101]", areaPicked("[{addressName:'北京市',citys:[{addressName:'市辖区',list:[{addressName:'东城区',addressCode:'110101'}]}]},"
                + "{addressName:'天津市',citys:[{addressName:'市辖区',list:[{addressName:'和平区',addressCode:'120101'}]}]}]", ""));
    }

    /** The area picker on these provinces (first one shown), with that default district: what OK reports. */
    private String areaPicked(String provinces, String district) {
        // The province text is parsed by Gson into the picker's ProvinceModel list.
        List<ProvinceModel> data = new Gson().fromJson(provinces, new TypeToken<List<ProvinceModel>>() { }.getType());
        // The picker is built on a bare Activity with the data and the default district under
        // test.
        AreaSelectPicker picker = new AreaSelectPicker.Builder(open(Activity.class, new Intent(context, Activity.class)))
                .setData(data).district(district).build();
        // One-slot array, so the listener lambda can hand back what the picker reports.
        String[][] picked = new String[1][];
        picker.setOnCityItemClickListener(area -> picked[0] = area);
        picker.show();
        // Confirms at once without turning any wheel, so the result is the picker's initial
        // selection.
        shadowOf((Application) context).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        // Gives the "[province, city, district, code]" form the tests compare, or "null" if
        // confirm reported nothing.
        return Arrays.toString(picked[0]);
    }

    /** Opens the filter behind view id and picks an item of the list it shows. */
    private static void pick(View p, int id, int item) {
        // The previous dialog is remembered so the wait ends only when this click has opened a new
        // one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        p.findViewById(id).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        // clickOnItem taps the entry at that index of the dialog's list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }
}
