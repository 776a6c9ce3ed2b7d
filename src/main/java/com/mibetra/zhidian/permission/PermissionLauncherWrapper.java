/*
 * Drives one permission request for either an activity or a fragment. When time checks are on,
 * launch first gives up on any ungranted permission denied within the last two days. It then shows
 * the pre-auth dialog until the user has accepted it once. After that, checkCanRequest either
 * starts the system request or shows a dialog that leads to the app settings page. Dialog choices
 * arrive through LiveData observed with the host as lifecycle owner, and every launched request is
 * recorded so later checks can tell a first request from a permanent denial.
 */
package com.mibetra.zhidian.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.mibetra.zhidian.ZhidianApp;
import com.mibetra.zhidian.widght.DialogPermissionContent;

import java.util.Collection;

public class PermissionLauncherWrapper {
    private ActivityResultLauncher<String[]> mLauncher;
    private Context mContext;
    private final String[] mPermissions;
    private String mTip;
    private String mContent;
    private FragmentActivity mActivity;
    private Fragment mFragment;
    /**
     * Set by PermissionUtils at registration; when true, launch consults the stored denial times.
     */
    private boolean shouldCheckTime;

    /**
     * Selects which of mActivity and mFragment is set; the other stays null.
     */
    private final boolean fromActivity;

    PermissionLauncherWrapper(FragmentActivity activity, ActivityResultLauncher<String[]> launcher, String[] permissions,
                              String tip, String content){
        this.fromActivity = true;
        this.mActivity = activity;
        this.mContext = activity;
        this.mLauncher = launcher;
        this.mPermissions = permissions;
        this.mTip = tip;
        this.mContent = content;
    }

    PermissionLauncherWrapper(Fragment fragment, ActivityResultLauncher<String[]> launcher, String[] permissions,
                              String tip, String content){
        this.fromActivity = false;
        this.mFragment = fragment;
        // The fragment variant uses the application context, so preference access and starting the
        // settings screen go through the application rather than the fragment.
        this.mContext = ZhidianApp.getInstance().getApplicationContext();
        this.mLauncher = launcher;
        this.mPermissions = permissions;
        this.mTip = tip;
        this.mContent = content;
    }

    /**
     * 请求权限。
     * @return true,表示在做权限申请
     */
    public boolean launch(){
        // An empty permission list does nothing and returns false.
        if(mPermissions.length > 0){
            if(shouldCheckTime){
                // 检查两天内是否已经申请过，如果已授权或者没有拒绝过，那么就继续流程。
                // 如果应用授权，或者上次申请权限的时间大于2天，则继续申请权限流程。
                for (String permission : mPermissions) {
                    if(!PermissionUtils.checkPermissions(mContext, permission)){
                        // Example: a denial stored at time T makes this false until T plus two
                        // days, so launch returns false with no dialog and no callback.
                        if(!PermissionUtils.checkRequestTime(mContext, permission)){
                            return false;
                        }
                    }
                }
            }
            // 已经超过2天，可以继续流程。
            // 1. 先检查是否显示预授权，用户点击"允许"，则继续调用系统权限申请。
            if(PermissionUtils.shouldShowPermissionFragment(mContext)){
                showPermissionFragment();
            }else{
                this.checkCanRequest();
            }
            // True even when the pre-auth dialog is still waiting for the user's choice.
            return true;
        }
        return false;
    }

    private void checkCanRequest(){
        // Android reports no rationale both before the first request and after a permanent denial,
        // so the recorded request flag separates the two cases; one such permission sends the
        // whole set to the settings dialog.
        boolean canRequest = true;
        if(fromActivity){
            for (String permission : mPermissions) {
                //如果没有权限，
                if(!PermissionUtils.checkPermissions(mContext, permission)){
                    // 且申请过权限
                    if(PermissionUtils.permissionHasRequest(mContext, permission)){
                        // 不需要去解释为什么需要这个权限
                        if(!this.mActivity.shouldShowRequestPermissionRationale(permission)){
                            canRequest = false;
                            break;
                        }
                    }
                }
            }
        }else{
            for (String permission : mPermissions) {
                // 如果没有权限，
                if(!PermissionUtils.checkPermissions(mContext, permission)){
                    // 且申请过权限
                    if(PermissionUtils.permissionHasRequest(mContext, permission)){
                        // 不需要去解释为什么需要这个权限
                        if(!this.mFragment.shouldShowRequestPermissionRationale(permission)){
                            canRequest = false;
                            break;
                        }
                    }
                }
            }
        }

        if(canRequest){
            permissionRequestLaunch();
        }else{
            showSystemSettingFragment();
        }
    }

    /**
     * 显示引导用户前往系统权限设置的对话框
     */
    private void showSystemSettingFragment(){
        FragmentManager manager;
        LifecycleOwner owner;

        if(fromActivity){
            manager = this.mActivity.getSupportFragmentManager();
            owner = this.mActivity;
        }else{
            manager = this.mFragment.getChildFragmentManager();
            owner = this.mFragment;
        }
        // A settings dialog already in the manager is left as is, so repeated launches neither
        // stack dialogs nor add observers.
        PermissionSettingFragment fragment = getTargetFragment(manager, PermissionSettingFragment.class);

        if(fragment == null){
            fragment = new PermissionSettingFragment();
            fragment.getChoice().observe(owner, aBoolean -> {
                if(aBoolean){
                    toSystemPermissionSetting();
                }
            });
            fragment.show(manager, fragment.getClass().getSimpleName());
        }
    }

    private void permissionRequestLaunch(){
        // In the fragment case mContext is the application context, so the hosting activity is
        // passed to permissionDialog instead.
        DialogPermissionContent.getInstance().permissionDialog(fromActivity ? mContext : mFragment.requireActivity(), mTip, mContent);
        // Recorded before launching so a later checkCanRequest knows this permission has already
        // been asked for.
        PermissionUtils.recordPermissionRequest(mContext, mPermissions);
        mLauncher.launch(mPermissions);
    }

    // 跳转到系统权限设置的页面中
    private void toSystemPermissionSetting(){
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + mContext.getPackageName()));
        // NEW_TASK is required when mContext is the application context, which cannot start an
        // activity into an existing task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void showPermissionFragment(){
        final FragmentManager fragmentManager;
        final LifecycleOwner owner;
        if(fromActivity){
            fragmentManager = mActivity.getSupportFragmentManager();
            owner = mActivity;
        }else{
            fragmentManager = mFragment.getChildFragmentManager();
            owner = mFragment;
        }
        // 1. 显示Dialog用来预授权
        PermissionFragment fragment = getTargetFragment(fragmentManager, PermissionFragment.class);
        if(fragment == null){
            fragment = new PermissionFragment();
            // Only acceptance proceeds; a false choice stores IGNORE and ends without launching or
            // calling back.
            fragment.getChoice().observe(owner, aBoolean -> {
                if(aBoolean){
                    checkCanRequest();
                }
            });
            fragment.show(fragmentManager, fragment.getClass().getSimpleName());
        }
    }

    private <T extends Fragment> T getTargetFragment(@NonNull FragmentManager fragmentManager, Class<T> tClass){
        Collection<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            // Matches the exact class name, so an instance of a subclass would not be found.
            if(fragment.getClass().getName().equals(tClass.getName())){
                return (T) fragment;
            }
        }
        return null;
    }

    /**
     * 注销已注册的权限请求
     */
    public void unregister() {
        // Nothing on this wrapper may be used afterward, since launch and the dialogs need the
        // launcher and context cleared here.
        mLauncher.unregister();
        mLauncher = null;
        mContext = null;
        mFragment = null;
        mActivity = null;
    }

    public void setShouldCheckTime(boolean b) {
        shouldCheckTime = b;
    }
}
