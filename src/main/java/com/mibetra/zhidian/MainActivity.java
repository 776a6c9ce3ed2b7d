/*
 * Hosts the main screen: four tab pages shown through a ViewPager that is bound to a TabLayout.
 * The tab list is built once in initFragments, served by the pager adapter and indexed the same
 * way by the tab listeners, so tab index, page index and list index must stay aligned. The static
 * curFragIndex remembers the chosen tab across activity instances; it is updated only after the
 * first onResume, and onResume selects it again. onCreate also registers the push alias, listens
 * for page-switch requests from MainModule, asks for location permission and starts a version
 * check, while scan results in onActivityResult open either a web page or a scan-login dialog.
 */
package com.mibetra.zhidian;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.ml.scan.HmsScan;
import com.mibetra.zhidian.LinTools.PubFragment;
import com.mibetra.zhidian.databinding.ActmainBinding;
import com.mibetra.zhidian.home.HomeVMFragment;
import com.mibetra.zhidian.my.MeFragment;
import com.mibetra.zhidian.permission.PermissionLauncherWrapper;
import com.mibetra.zhidian.permission.PermissionUtils;
import com.mibetra.zhidian.project.ProjectFragment;
import com.mibetra.zhidian.pub.GDMap;
import com.mibetra.zhidian.pub.LanguagePubActivity;
import com.mibetra.zhidian.pub.LogUtil;
import com.mibetra.zhidian.pub.VersionUpgrade;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.ui.fragment.ScanLoginFragment;
import com.mibetra.zhidian.viewmodel.MainViewModel;
import com.mibetra.zhidian.widght.DialogPermissionContent;
import com.mibetra.zhidian.workspace.WorkspaceVMFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends LanguagePubActivity {

    //fragment子组件
    public static class FrmItem {
        public PubFragment fragment;
        public String title;
        public int iconUnSelected;
        public int iconSelected;

        public FrmItem(String _title, int _iconUnSelected, int _iconSelected, PubFragment frg) {
            title = _title;
            iconUnSelected = _iconUnSelected;
            iconSelected = _iconSelected;
            fragment = frg;
        }
    }

    /**
     * Static, so the last chosen tab is kept when the activity is recreated within the same
     * process.
     */
    public static int curFragIndex = 0;

    private List<FrmItem> frmItems;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    //tab 4page
    protected void initFragments() {
        // Builds the list only once per activity instance; the order here fixes the tab, page and
        // sendDataPoints indices.
        if (frmItems == null) {
            Resources resource = getResources();
            frmItems = new ArrayList<FrmItem>();
            frmItems.add(new FrmItem(resource.getString(R.string.main_title), R.mipmap.main_home, R.mipmap.main_home_focus, new HomeVMFragment()));
            frmItems.add(new FrmItem(resource.getString(R.string.main_workspace), R.mipmap.main_workspace, R.mipmap.main_workspace_focus, new WorkspaceVMFragment()));
            frmItems.add(new FrmItem(resource.getString(R.string.main_project), R.mipmap.main_project, R.mipmap.main_project_focus, new ProjectFragment()));
            frmItems.add(new FrmItem(resource.getString(R.string.main_my), R.mipmap.main_my, R.mipmap.main_my_focus, new MeFragment()));
        }
    }

    private MainViewModel mViewModel;
    /**
     * Stays false until the first onResume, so selections made while tabs are being set up in
     * onCreate do not overwrite curFragIndex.
     */
    private boolean isFragInvited = false;

    public void selectTab(int idx) {
        TabLayout.Tab tab = binding.mytab.getTabAt(idx);
        if (tab != null) {
            tab.select();
        }
        // OnActived is called here even when the tab was already selected; when the selection
        // changes, onTabSelected calls it as well.
        if (frmItems.get(idx).fragment != null) {
            frmItems.get(idx).fragment.OnActived();
        }
    }

    private void iniListener() {
        binding.mytab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Finds the tab's position by identity, then uses it to pick the matching FrmItem.
                for (int idx = 0; idx < binding.mytab.getTabCount(); idx++) {
                    if (binding.mytab.getTabAt(idx) == tab) {
                        if (isFragInvited) {
                            curFragIndex = idx;
                        }
                        tab.setIcon(frmItems.get(idx).iconSelected);
                        if (frmItems.get(idx).fragment != null) {
                            frmItems.get(idx).fragment.OnActived();
                        }
                        break;
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                for (int idx = 0; idx < binding.mytab.getTabCount(); idx++) {
                    if (binding.mytab.getTabAt(idx) == tab) {
                        tab.setIcon(frmItems.get(idx).iconUnSelected);
                        break;
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private ActmainBinding binding = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        binding = initBinding(ActmainBinding.class);
        registerJPushAlias();
        initFragments();
        // The listener is added before any tab exists, so it also sees the selections made while
        // tabs are added below.
        iniListener();

        for (int idx = 0; idx < frmItems.size(); idx++) {
            final FrmItem item = frmItems.get(idx);
            // Tabs get the item titles and the remembered index is selected; an item without a
            // title instead takes the text of a tab already at that index, if there is one.
            if (item.title != null) {
                TabLayout.Tab tab = binding.mytab.newTab().setText(item.title);
                binding.mytab.addTab(tab);
                if (idx == curFragIndex) {
                    tab.select();
                }
            } else {
                TabLayout.Tab tab = binding.mytab.getTabAt(idx);
                if (tab != null) {
                    if (tab.getText() != null) {
                        item.title = tab.getText().toString();
                    }
                }
            }
        }
        // The adapter hands out fragments by position, so page i is always the fragment of
        // frmItems entry i.
        binding.mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return frmItems.get(position).fragment;
            }

            @Override
            public int getCount() {
                return frmItems.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return frmItems.get(position).title;
            }
        });
        binding.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Reports each page selection by name through the view model.
                sendDataPoints(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which is why icons
        // are attached later in onResume through initTabIcon.
        binding.mytab.setupWithViewPager(binding.mViewPager);
        final Observer<Integer> observer = integer -> {
            // Values 1 to 4 pick a page, one-based: posting 3 shows the page at index 2. Resetting
            // to 0 marks the request handled, so the value redelivered to a new observer does
            // nothing.
            if (integer > 0 && integer < 5) {
                binding.mViewPager.setCurrentItem(integer - 1);
                MainModule.getCurentPage().setValue(0);
            }
        };
        MainModule.getCurentPage().observe(this, observer);
        // A limit of 4 covers every other page of the four, so no page fragment's view is torn
        // down while switching tabs.
        binding.mViewPager.setOffscreenPageLimit(4);
        // Published for outside access; onDestroy clears it only if it still points to this
        // instance.
        instance = this;
        gdMap = new GDMap();
        // Requests location permission only when PermissionUtils.checkPermissions reports the
        // listed permissions as not held.
        if (!PermissionUtils.checkPermissions(this, permissions)) {
            locationLauncher.launch();
        }
        // The version check runs once per activity instance.
        if (upgrade == null) {
            upgrade = new VersionUpgrade(this);
            upgrade.OnCheckVersion(false);
        }
    }

    private void sendDataPoints(int pageIndex) {
        String pageName = "";
        switch (pageIndex) {
            // Any index not listed, including 0, is reported with the home page name; index 2, for
            // example, gives 项目.
            default: //首页
                pageName = "首页";
                break;
            case 1: //工作台
                pageName = "工作台";
                break;
            case 2: //项目
                pageName = "项目";
                break;
            case 3: //我的
                pageName = "我的";
                break;
        }
        mViewModel.sendDataPoints(pageName, null);
    }

    //注册极光推送别名
    private void registerJPushAlias() {
        // The alias is set only while a token is stored, and it is the stored user id with
        // sequence 0.
        if (GlobalObj.IsLogin()) {
            JPushInterface.setAlias(this, 0, GlobalObj.getUserId());
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the location permission launcher that was registered as a field.
        locationLauncher.unregister();
        // A new main screen may already have taken the place.
        if (instance == this) instance = null;
        super.onDestroy();
        LogUtil.d("首页onDestroy");
    }

    private void initTabIcon() {
        // Gives each tab still lacking an icon its unselected icon; icons for later selection
        // changes come from the tab listener.
        for (int idx = 0; idx < binding.mytab.getTabCount(); idx++) {
            TabLayout.Tab tab = binding.mytab.getTabAt(idx);
            if (tab != null) {
                if (tab.getIcon() == null) {
                    tab.setIcon(frmItems.get(idx).iconUnSelected);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTabIcon();
        // Selects the remembered tab and activates its fragment, then enables curFragIndex
        // tracking for later selections.
        TabLayout.Tab tab = binding.mytab.getTabAt(curFragIndex);
        if (tab != null) {
            tab.select();
        }
        if (frmItems.get(curFragIndex).fragment != null) {
            frmItems.get(curFragIndex).fragment.OnActived();
        }
        isFragInvited = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // Only successful results of the MeFragment scan request are handled here.
            if (requestCode == MeFragment.REQUEST_SCAN) {
                if (null != data) {
                    //从data中获取key为 SCAN_RESULT的value，即为扫码得到的码流
                    HmsScan scanResult = data.getParcelableExtra("SCAN_RESULT");
                    if (scanResult != null && scanResult.originalValue != null) {
                        String qrCodeValue = scanResult.originalValue;
                        // A value containing http anywhere opens in the web view; any other value
                        // is passed as the state argument of the scan-login dialog.
                        if (qrCodeValue.contains("http")) {
                            toWebView(qrCodeValue);
                        } else {
                            showScanLoginFragment(qrCodeValue);
                        }
                    }
                }
            }
        }
    }

    private void showScanLoginFragment(String state) {
        // When getTargetFragment returns an instance, nothing new is shown and this state value is
        // not passed on.
        ScanLoginFragment scanLoginFragment = getTargetFragment(ScanLoginFragment.class);
        if (scanLoginFragment == null) {
            scanLoginFragment = new ScanLoginFragment();
            Bundle bundle = new Bundle();
            bundle.putString("state", state);
            scanLoginFragment.setArguments(bundle);
            scanLoginFragment.show(getSupportFragmentManager(), ScanLoginFragment.class.getSimpleName());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bar settings are reapplied each time the window regains focus.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    private void hideSystemUI() {
        //布局延伸到状态栏下方，状态栏使用深色图标
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        //设置状态栏透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

    }

    private void toWebView(String url) {
        if (url.contains("?")) {
            url = url + "&from=app";
        } else {
            url = url + "?from=app";
        }
        WebviewActivity.launchUrl(this, url);
    }

    public VersionUpgrade upgrade = null;
    public static MainActivity instance;
    /**
     * Static, and replaced by a new GDMap in each onCreate.
     */
    private static GDMap gdMap;
    private final String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Built at field initialisation, so it exists before onCreate calls launch; the callback
     * dismisses the permission explanation dialog whether or not access was granted.
     */
    private final PermissionLauncherWrapper locationLauncher = PermissionUtils.registerPermissionLauncher(
            MainActivity.this,
            true,
            isGranted -> {
                DialogPermissionContent.getInstance().permissionDialogDismiss();
            },
            ZhidianApp.getInstance().getString(R.string.location_information_permission_use_title),
            ZhidianApp.getInstance().getString(R.string.location_information_permission_use_content), this.permissions
    );

}
