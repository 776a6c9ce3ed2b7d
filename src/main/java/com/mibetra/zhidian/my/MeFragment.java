/*
 * Shows the "me" tab: a header with the user's name, an info line and an avatar, plus entries for
 * account, settings, feedback, help, service hotline, share and QR scanning. Each resume reads the
 * login state from GlobalObj. When logged in, it requests the user's basic info, and OnSuccess
 * parses the "data" field into a UserDetailModel for ShowUserInfo. The inflated root is kept in
 * fragView and reused by later onCreateView calls, so IniView rebinds views and listeners every
 * time. Scanning checks login first, then the camera and storage permissions; scanLauncher asks
 * for missing ones and its callback either opens the scanner or shows a toast.
 */
package com.mibetra.zhidian.my;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.mibetra.zhidian.GlobalObj;
import com.mibetra.zhidian.LinTools.gson.GsonUtil;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.ZhidianApp;
import com.mibetra.zhidian.login.PassLoginActivity;
import com.mibetra.zhidian.model.UserDetailModel;
import com.mibetra.zhidian.permission.PermissionLauncherWrapper;
import com.mibetra.zhidian.permission.PermissionUtils;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.pub.ZhiDianFragment;
import com.mibetra.zhidian.pub.ZhidianOSS;
import com.mibetra.zhidian.ui.activity.FeedbackActivity;
import com.mibetra.zhidian.ui.activity.HelpCenterActivity;
import com.mibetra.zhidian.ui.fragment.ServiceHotlineFragment;
import com.mibetra.zhidian.ui.fragment.ShareFragment;
import com.mibetra.zhidian.widght.DialogPermissionContent;

import org.json.JSONObject;

public class MeFragment extends ZhiDianFragment implements View.OnClickListener {

    /**
     * The scanner is started from the hosting activity with this request code, so the scan result
     * is delivered to that activity under this code.
     */
    public static final int REQUEST_SCAN = 1001;

    /**
     * The set checked before scanning in checkScanPermission and requested by scanLauncher when it
     * is not yet held.
     */
    private final String[] SCAN_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Built as a field initializer, so it exists from construction and SCAN_PERMISSIONS, declared
     * above it, is already set. The callback first dismisses the permission dialog, then opens the
     * scanner on a grant or shows a toast on a refusal.
     */
    private final PermissionLauncherWrapper scanLauncher = PermissionUtils.registerPermissionLauncher(
            this,
            false,
            isGranted -> {
                DialogPermissionContent.getInstance().permissionDialogDismiss();
                if (isGranted) {
//                   扫描二维码
                    openScan();
                } else {
                    ToastUtils.showShort(R.string.miss_system_permission);
                }
            },
            ZhidianApp.getInstance().getString(R.string.camera_permissions_use_title),
            ZhidianApp.getInstance().getString(R.string.camera_permissions_use_content),
            SCAN_PERMISSIONS
    );


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, and adding the kept root to a new container while it is
        // still attached to the old one throws, so it is detached first.
        if (fragView != null) {
            ViewGroup p = (ViewGroup) fragView.getParent();
            if (p != null) p.removeView(fragView);
        } else {
            fragView = inflater.inflate(R.layout.frmmy, container, false);
            // 设置状态栏padding，避免内容区域与状态栏重叠
            // Only a newly inflated view gets it: the kept view has it already.
            setStatusBarPadding();
        }

        // Runs for both a new and a reused root, so the fields always point at views inside the
        // returned fragView.
        IniView();
        IniNetBus();

        return fragView;
    }

    /**
     * 设置状态栏padding，避免内容区域与状态栏重叠
     */
    private void setStatusBarPadding() {
        // 获取状态栏高度（使用dp值作为默认值）
        int statusBarHeight = (int) (24 * getResources().getDisplayMetrics().density); // 默认24dp
        // The dp value above is only a fallback, for example 24 × 3.0 density = 72px.
        // getIdentifier returns 0 when the system has no such dimen, and the fallback is then
        // kept.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        // 给fragment根视图添加状态栏高度的顶部padding
        if (fragView != null) {
            // Adds to the layout's own top padding instead of replacing it, for example 8px + 72px
            // = 80px.
            fragView.setPadding(
                    fragView.getPaddingLeft(),
                    fragView.getPaddingTop() + statusBarHeight,
                    fragView.getPaddingRight(),
                    fragView.getPaddingBottom()
            );
        }
    }

    private void openScan() {
        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                .setHmsScanTypes(0)
                .create();
        ScanUtil.startScan(getActivity(), REQUEST_SCAN, options);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the header on every resume, so a login or logout made on another screen shows
        // up when the user returns to this tab.
        UpdateLoginView(GlobalObj.IsLogin());
    }

    @Override
    public void onDestroy() {
        // The launcher belongs to the fragment, not to its view: a view made again still uses it.
        scanLauncher.unregister();
        super.onDestroy();
    }

    @Override
    protected void UpdateLoginView(boolean login) {
        // Any exception here is printed and swallowed, and the header keeps whatever it showed
        // before.
        try {
            if (login) {
                tvName.setText(String.format("Hi,%s", GlobalObj.getUserName()));
                tvUserInfo.setText("");
                // The name shows at once, but the info line stays empty until the request answers
                // through OnSuccess.
                RequestInitData();

            } else {
                tvName.setText("");
                tvUserInfo.setText(R.string.my_unlogin);
                // Only the logged-out branch resets the avatar; when logged in, ShowUserInfo
                // replaces it only if the response has a head image.
                imghead.setImageResource( R.mipmap.mine_default_header);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Joins work type, qualification and phone as "A·B  C", skipping empty parts. A null model
     * changes nothing.
     */
    void ShowUserInfo(UserDetailModel model) {
        StringBuilder sb = new StringBuilder();
        if (model != null) {
            if (!TextUtils.isEmpty(model.getWorkTypeName())) {
                sb.append(model.getWorkTypeName());
            }
            if (!TextUtils.isEmpty(model.getQualificationName())) {
                sb.append("·");
                sb.append(model.getQualificationName());
            }
            if (!TextUtils.isEmpty(model.getUserPhone())) {
                sb.append("  ");
                sb.append(model.getUserPhone());
            }
            // With no work type but a qualification, the text would start with "·". It is removed,
            // so "·B  C" becomes "B  C". The trim below then removes the leading spaces left when
            // only the phone is present, so "  C" becomes "C".
            if (sb.indexOf("·") == 0) sb.delete(0, 1);
            tvUserInfo.setText(sb.toString().trim());

            String head = model.getUserHead();
            // With an empty head the previous avatar stays in place.
            if (!TextUtils.isEmpty(head)) {
                ZhidianOSS.ShowPic(getContext(), imghead, head);
            }

        }


    }

    /**
     * 标题栏区域
     */
    private ImageView imghead;
    /**
     * Bound from fragView in IniView each time the view is created or reused.
     */
    private TextView tvName, tvUserInfo;
    /**
     * Title bar whose background the scroll listener switches between transparent and white.
     */
    private View lytitle;

    @Override
    protected void IniView() {
        imghead = fragView.findViewById(R.id.imghead);
        tvName = fragView.findViewById(R.id.tvName);
        tvUserInfo = fragView.findViewById(R.id.tvUserInfo);
        lytitle = fragView.findViewById(R.id.lytitle);
        // The head, settings and account rows go through onClick; the other entries below use
        // their own lambdas.
        fragView.findViewById(R.id.ly_head).setOnClickListener(this);
        fragView.findViewById(R.id.grid_set).setOnClickListener(this);
        fragView.findViewById(R.id.grid_account).setOnClickListener(this);
        ScrollView scrollView = fragView.findViewById(R.id.scrollView);
        fragView.findViewById(R.id.share_iv).setOnClickListener(v -> toShare());
        fragView.findViewById(R.id.imgScan).setOnClickListener(v -> checkScanPermission());
        fragView.findViewById(R.id.grid_feedback).setOnClickListener(v -> toFeedback());
        fragView.findViewById(R.id.grid_service).setOnClickListener(v -> toServiceHotline());
        fragView.findViewById(R.id.grid_help).setOnClickListener(v -> toHelpCenter());

        // 30dp 转 px
        final int finalScrollTo30Px = (int) (30 * getResources().getDisplayMetrics().density + 0.5f);
        scrollView.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            System.out.println("scrollY:" + scrollY);
            // Below the threshold the bar is transparent; at or past it the bar is white. The
            // color is set again on every scroll event, not just when the threshold is crossed.
            if (scrollY < finalScrollTo30Px) {
                // 滚动距离小于某值，透明
                lytitle.setBackgroundColor(Color.TRANSPARENT);
            } else {
                // 滚动距离大于某值，完全不透明
                lytitle.setBackgroundColor(Color.WHITE);
            }
        });

    }

    private void toFeedback() {
        jumpWithCheckLogin(FeedbackActivity.class);
    }

    private void toHelpCenter() {
        jumpWithCheckLogin(HelpCenterActivity.class);
    }

    private void toServiceHotline() {
        // Same order as share and scan: a logged-out user is sent to the login screen instead.
        if (!GlobalObj.IsLogin()) {
            jump(PassLoginActivity.class);
            return;
        }
        ServiceHotlineFragment fragment = getTargetFragment(ServiceHotlineFragment.class);
        // A new dialog is shown only when getTargetFragment returns null; otherwise nothing is
        // shown.
        if (fragment == null) {
            fragment = new ServiceHotlineFragment();
            fragment.show(getChildFragmentManager(), ServiceHotlineFragment.class.getSimpleName());
        }
    }

    private void toShare() {
        if (!GlobalObj.IsLogin()) {
            jump(PassLoginActivity.class);
            return;
        }
        ShareFragment fragment = getTargetFragment(ShareFragment.class);
        // Same rule as the hotline: show a new ShareFragment only when getTargetFragment finds
        // none.
        if (fragment == null) {
            fragment = new ShareFragment();
            fragment.show(getChildFragmentManager(), ShareFragment.class.getSimpleName());
        }
    }


    /**
     * Order: login, then the current permission state, then the request. If launch() returns
     * false, no request was made and the user gets the missing-permission toast.
     */
    private void checkScanPermission() {
        if (!GlobalObj.IsLogin()) {
            jump(PassLoginActivity.class);
            return;
        }
        if (PermissionUtils.checkPermissions(getActivity(), SCAN_PERMISSIONS)) {
            openScan();
        } else {
            if (!scanLauncher.launch()) {
                ToastUtils.showShort(R.string.miss_system_permission);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_head:
                // A logged-in user tapping the head does nothing.
                if (!GlobalObj.IsLogin()) {
                    jump(PassLoginActivity.class);
                }
                break;
            case R.id.grid_account:
                // 进入我的账户
                jumpWithCheckLogin(ActMyAccount.class);
                break;
            case R.id.grid_set:
                // 进入设置
                jumpWithCheckLogin(SettingActivity.class);
                break;

        }
    }


    @Override
    public void RequestInitData() {
        // Sent with no parameters; the answer arrives in OnSuccess.
        netBus.requestLogin("userBasisManage/getUserBasisInfo", null);
    }

    @Override
    public void OnSuccess(JSONObject jObj) {
        String data = jObj.optString("data");
        // An empty or missing "data" leaves isDataInited and the header unchanged.
        if (TextUtils.isEmpty(data)) return;
        // Set before parsing, so it is true even if the model that follows comes back null.
        isDataInited = true;
        UserDetailModel model = GsonUtil.getDataFromJson(data, UserDetailModel.class);
        ShowUserInfo(model);

    }
}
