package com.mibetra.zhidian.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mibetra.zhidian.ZhidianApp;
import com.mibetra.zhidian.pub.ZhidianPreferences;

import java.util.Date;

/**
 * 权限申请工具类。
 */
public class PermissionUtils {
    /**
     * 默认选项，尚未做过预授权选择。
     * {@link #getPreAuthStatus(Context)} {@link #setPreAuthStatus(Context, int)}
     */
    public static final int PRE_AUTH_DEFAULT = 0;
    /**
     * 是否允许预授权，用户点击"允许"。然后再进行系统权限授权。
     * {@link #getPreAuthStatus(Context)} {@link #setPreAuthStatus(Context, int)}
     */
    public static final int PRE_AUTH_ACCEPT = 1;
    /**
     * 是否允许预授权，用户点击"禁止"，不再进行系统权限授权。
     * {@link #getPreAuthStatus(Context)} {@link #setPreAuthStatus(Context, int)}
     */
    public static final int PRE_AUTH_IGNORE = -1;

    /**
     * 注册权限申请。
     * @param activity 请求权限的来源
     * @param shouldCheckTime 这个主要针对拒绝之后重复授权问题，这个主要是用来避免一直弹框。
     * @param callback 结果回调。 {@link OnRequestPermissionCallback}
     * @param tip 提示标题，可以为null。
     * @param content 提示内容，可以为null。
     * @param permissions 需要申请的权限
     * @return PermissionLauncherWrapper。{@link PermissionLauncherWrapper#launch()}
     */
    public static PermissionLauncherWrapper registerPermissionLauncher(FragmentActivity activity,
                                                                       boolean shouldCheckTime,
                                                                       OnRequestPermissionCallback callback,
                                                                       String tip, String content,
                                                                       String... permissions){
        // allowAll is false if any result is false. An empty result leaves it true.
        ActivityResultLauncher<String[]> launcher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            boolean allowAll = true;
            for (Boolean v : result.values()) {
                if(!v){
                    allowAll = false;
                    // With the throttle on, every requested permission gets the current time, not
                    // only the denied ones, so all of them wait two days.
                    if(shouldCheckTime){
                        setRequestTime(activity, permissions);
                    }else{
                        // Without the throttle, the first denial settles the result.
                        break;
                    }
                }
            }
            if(callback != null) {
                callback.onRequestCallback(allowAll);
            }
        });

        PermissionLauncherWrapper wrapper = new PermissionLauncherWrapper(activity, launcher, permissions, tip, content);
        wrapper.setShouldCheckTime(shouldCheckTime);
        return wrapper;
    }

    public static PermissionLauncherWrapper registerPermissionLauncher(Fragment fragment,
                                                                       boolean shouldCheckTime,
                                                                       OnRequestPermissionCallback callback,
                                                                       String tip, String content,
                                                                       String... permissions){
        ActivityResultLauncher<String[]> launcher = fragment.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            boolean allowAll = true;
            for (Boolean v : result.values()) {
                if(!v){
                    allowAll = false;
                    if(shouldCheckTime){
                        // Same as the activity overload, but the denial time is stored through the
                        // application context.
                        setRequestTime(ZhidianApp.getInstance().getApplicationContext(), permissions);
                    }else{
                        break;
                    }
                }
            }
            if(callback != null) {
                callback.onRequestCallback(allowAll);
            }
        });

        PermissionLauncherWrapper wrapper = new PermissionLauncherWrapper(fragment, launcher, permissions, tip, content);
        wrapper.setShouldCheckTime(shouldCheckTime);
        return wrapper;
    }

    /**
     * 检查权限，所有权限都授权了，则返回true,否则返回false.
     * @param context Context
     * @param permissions 权限
     * @return 是否全部授权
     */
    public static boolean checkPermissions(Context context, String... permissions){
        for (String permission : permissions) {
            // Returns false at the first missing permission. An empty list counts as all granted.
            if(ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }

    /**
     * 检查是否拒绝过权限。如果在两天内没有拒绝过，则返回true.
     * @param context Context
     * @param permission Permission
     * @return 是否从未记录过拒绝，或距上次记录已超过两天。
     */
    static boolean checkRequestTime(Context context, String permission){
        long time = ZhidianPreferences.getLong(context, "permission-" + permission, 0);
        // No stored time (default 0) means no recorded denial, so the request may go on.
        if(time <= 0){
            return true;
        }else{
            Date now = new Date();
            // Two days is 172,800,000 ms. This still fits in int arithmetic before it is added to
            // the long time.
            Date end = new Date(time + 1000 * 60 * 60 * 24 * 2); // 两天
            // The comparison is strictly before, so the request stays blocked until the two days
            // have fully passed.
            return end.before(now);
        }
    }

    /**
     * 设置权限申请时间
     * @param context Context
     * @param permissions 权限
     */
    static void setRequestTime(Context context, String[] permissions){
        for (String permission : permissions) {
            // The key is "permission-" plus the permission name; checkRequestTime reads the same
            // key.
            ZhidianPreferences.putLong(context, "permission-" + permission, System.currentTimeMillis());
        }
    }

    /**
     * 获取预授权状态，这里包含三种状态{@link #PRE_AUTH_DEFAULT}
     * {@link #PRE_AUTH_ACCEPT} {@link #PRE_AUTH_IGNORE}
     * @param context Context
     * @return int
     */
    static int getPreAuthStatus(Context context){
        return ZhidianPreferences.GetInt(context, "permission_auth", PRE_AUTH_DEFAULT);
    }

    /**
     * 设置是否预授权状态，
     * @param context Context
     * @param status int {@link #PRE_AUTH_DEFAULT} {@link #PRE_AUTH_ACCEPT} {@link #PRE_AUTH_IGNORE}
     */
    static void setPreAuthStatus(Context context, int status){
        ZhidianPreferences.PutInt(context, "permission_auth", status);
    }

    /**
     * 是否应该显示预授权状态
     * @param context Context
     * @return boolean
     */
    public static boolean shouldShowPermissionFragment(Context context){
        // Until the user accepts in the pre-auth dialog (DEFAULT or IGNORE), the dialog is shown;
        // ACCEPT skips it.
        return getPreAuthStatus(context) != PRE_AUTH_ACCEPT;
    }

    /**
     * 记录申请权限
     * @param context Context
     * @param permissions Permissions
     */
    public static void recordPermissionRequest(Context context, String[] permissions){
        for (String permission : permissions) {
            // Nothing in this class resets the flag, so once set it stays for that permission.
            ZhidianPreferences.PutBoolean(context, "permission-request-" + permission, true);
        }
    }

    /**
     * 是否申请过权限
     * @param context Context
     * @param permission Permission
     * @return boolean
     */
    public static boolean permissionHasRequest(Context context, String permission){
        // False until recordPermissionRequest has run for this permission.
        return ZhidianPreferences.GetBoolean(context, "permission-request-" + permission, false);
    }
}
