/*
 * Launch screen that fetches splash images through a ViewModel and shows the first one, then
 * checks whether the user has accepted the agreement. Two delayed checks are posted, 5 s after
 * onResume and 3 s after the image data arrives, and hasCheck lets only the first run proceed.
 * Without a saved agreement, a first dialog is shown; cancelling it opens a second, and cancelling
 * that closes the screen. Accepting either dialog saves the flag and moves on through gotoNext.
 */
package com.mibetra.zhidian;

import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.tbs.reader.TbsFileInterfaceImpl;
import com.mibetra.zhidian.LinTools.H5Urls;
import com.mibetra.zhidian.databinding.ActivitySplashBinding;
import com.mibetra.zhidian.model.BannerModel;
import com.mibetra.zhidian.protocol.RegisterProtocol2Fragment;
import com.mibetra.zhidian.protocol.RegisterProtocolFragment;
import com.mibetra.zhidian.pub.LanguagePubActivity;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.pub.ZhidianPreferences;
import com.mibetra.zhidian.viewmodel.SplashViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//启动页
public class SplashActivity extends LanguagePubActivity {
    private ActivitySplashBinding mBinding;
    private final Handler mHandler = new Handler();
    /**
     * Once set, it is never reset, so later resumes or timers cannot show the dialogs again.
     */
    private boolean hasCheck = false;
    private SplashViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = initBinding(ActivitySplashBinding.class);
        mViewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        // The observer is tied to this activity's lifecycle; each delivered list schedules another
        // agreement check.
        mViewModel.getSplashData().observe(this, bannerModels -> showSplash(bannerModels));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume fetches images again and posts another check; the hasCheck guard turns the
        // extra ones into no-ops.
        mViewModel.getSplashImages();
        mHandler.postDelayed(this::checkAgreement, 5000);
    }

    private synchronized void checkAgreement() {
        if (hasCheck) return;
        hasCheck = true;
        boolean isAgree = ZhidianPreferences.GetBoolean(this, "isAgree", false);
        if (!isAgree) {
            showFirstDialog();
        } else {
            gotoNext();
        }
    }


    //显示首次弹窗
    private void showFirstDialog() {
        // A new dialog is created and shown only when getTargetFragment returns null.
        RegisterProtocolFragment tempFragment = getTargetFragment(RegisterProtocolFragment.class);
        if (tempFragment == null) {
            tempFragment = new RegisterProtocolFragment();
            tempFragment.setButtonClickListener(new RegisterProtocolFragment.ButtonClickListener() {
                @Override
                public void onSure() {
                    // finish inside gotoNext does not end this method, so the flag is still saved
                    // after navigation starts.
                    gotoNext();
                    ZhidianPreferences.PutBoolean(SplashActivity.this, "isAgree", true);
                }

                @Override
                public void onCancel() {
                    showSecondDialog();
                }
            });
            tempFragment.show(getSupportFragmentManager(), "RegisterProtocolFragment");
        }
    }

    private void showSecondDialog() {
        RegisterProtocol2Fragment tempFragment = getTargetFragment(RegisterProtocol2Fragment.class);
        if (tempFragment == null) {
            tempFragment = new RegisterProtocol2Fragment();
            tempFragment.setButtonClickListener(new RegisterProtocol2Fragment.ButtonClickListener() {
                @Override
                public void onSure() {
                    gotoNext();
                    ZhidianPreferences.PutBoolean(SplashActivity.this, "isAgree", true);
                }

                @Override
                public void onCancel() {
                    // Declining the second dialog closes the screen without saving the flag, so
                    // the next launch asks again.
                    finish();
                }
            });
            // The second dialog is shown under the same tag as the first.
            tempFragment.show(getSupportFragmentManager(), "RegisterProtocolFragment");
        }
    }

    /**
     * A null or empty list skips the image but still schedules the 3 s check.
     */
    private void showSplash(List<BannerModel> bannerModels) {
        if (bannerModels != null && !bannerModels.isEmpty()) {
            Glide.with(this).load(bannerModels.get(0).getBannerImg()).into(mBinding.splashIv);
        }
        mHandler.postDelayed(this::checkAgreement, 3000);
    }

    /**
     * Records agreement in GlobalObj and starts the push and crash SDKs through the application.
     * It then opens the web view with an empty path, the same value as H5Urls.MAIN, when not
     * logged in, or with the workbench page after requesting permissions when logged in, and
     * finishes the splash.
     */
    public void gotoNext() {
        GlobalObj.saveIsAgreeYSAndXY();
        ZhidianApp.getInstance().initOtherSdk();
        if (!GlobalObj.IsLogin()) {
            WebviewActivity.launch(SplashActivity.this, "", true);
        } else {
            MainModule.getPermission();
            WebviewActivity.launch(SplashActivity.this, H5Urls.WORK, true);
        }
        finish();
    }


    /**
     * ZhidianApp.isInitTencentSmtt is set at the end whatever the result, so this setup runs at
     * most once per process; isInitTbsFile is set only when initEngine returned 0.
     */
    private void initX5() {
        if (ZhidianApp.isInitTencentSmtt) {
            return;
        }
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(this.getApplicationContext(), null);
        Map<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        TbsFileInterfaceImpl.setLicenseKey("YOUR_TBS_LICENSE_KEY");
        int ret = -1;
        if (!TbsFileInterfaceImpl.isEngineLoaded()) {
            ret = TbsFileInterfaceImpl.initEngine(this);
        }
        if (ret != 0) {
            ToastUtils.showShort("文件浏览初始化失败 ret = " + ret);
        } else {
            ZhidianApp.isInitTbsFile = true;
        }
        ZhidianApp.isInitTencentSmtt = true;
    }

    @Override
    protected void onDestroy() {
        // Drops pending checkAgreement posts, so none of them runs after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The empty body keeps the back key from leaving the splash screen.
     */
    @Override
    public void onBackPressed() {

    }
}
