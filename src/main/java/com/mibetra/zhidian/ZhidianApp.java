/*
 * Application class that keeps a static instance, records every created activity through lifecycle
 * callbacks, and sets a China-locale flag at startup. Push and crash-report SDKs start in onCreate
 * only when agreement is already stored; otherwise push data collection is switched off until
 * SplashActivity.gotoNext calls initOtherSdk. isFirstConnected reads true only during the first
 * 500 ms after the process starts. The static helpers run work on the main thread through a shared
 * Handler.
 */
package com.mibetra.zhidian;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.mibetra.zhidian.pub.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ZhidianApp extends Application {
    static {//下拉刷新统一配置
        //设置全局默认配置（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
        });
        // Any SmartRefreshLayout that does not set its own header gets a ClassicsHeader; the
        // initializer above does nothing.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
    }

    /**
     * Assigned in onCreate, so getInstance returns null before the Application has been created.
     */
    private static ZhidianApp instance;

    public static ZhidianApp getInstance() {
        return instance;
    }

    /**
     * Bound to the main looper, so posts from any thread run on the UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Null until the first onCreate, true for the next 500 ms, then false for the rest of the
     * process.
     */
    public static Boolean isFirstConnected;
    private MutableLiveData<Boolean> loginStuts;
    public static boolean hasActivity;//有已经启动的activity
    /**
     * Filled in onActivityCreated and emptied in onActivityDestroyed, both called on the main
     * thread.
     */
    private final List<Activity> activities = new ArrayList<>();
    public static boolean isInitTbsFile;
    public static boolean isInitTencentSmtt;

    /**
     * finish only schedules destruction, so the destroyed callbacks that remove entries run after
     * this loop; clearing the list here makes their removals no-ops, after which hasActivity turns
     * false.
     */
    public void finishAllActivities() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * Created on first request, then the same instance is returned so observers and setters share
     * it.
     */
    public MutableLiveData<Boolean> getLoginStuts() {
        if (loginStuts == null) {
            loginStuts = new MutableLiveData<>();
        }
        return loginStuts;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initLocale();
        instance = this;
        // The null check means the flag is set and the timer started only once per process.
        if (isFirstConnected == null) {
            isFirstConnected = true;//true为第一次启动，false为重启
            //延迟500毫秒更改状态
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isFirstConnected = false;
                }
            }, 500);
        }
        // When agreement is stored, the SDKs start here and start again whenever
        // SplashActivity.gotoNext runs, so initOtherSdk can run twice in one process.
        if (GlobalObj.getIsAgreeYSAndXY()) {
            initOtherSdk();
        } else {
            JCollectionAuth.setAuth(getApplicationContext(), false);
        }

        //已经打开的Activity
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // hasActivity becomes true on the first creation and stays true until the list
                // empties on destruction.
                activities.add(activity);
                hasActivity = true;
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                activities.remove(activity);
                hasActivity = !activities.isEmpty();
            }
        });
    }

    /**
     * The country is checked first, then the language, against Locale.CHINA. For zh_CN, "CN"
     * matches and gives true; for en_US the result is false; for a bare "zh" the language matches
     * and gives true. With neither field set, setChina is not called.
     */
    private void initLocale() {
        Locale locale = Locale.getDefault();
        if (!locale.getCountry().isEmpty()) {
            GlobalObj.setChina(Locale.CHINA.getCountry().equals(locale.getCountry()));
        } else if (!locale.getLanguage().isEmpty()) {
            GlobalObj.setChina(Locale.CHINA.getLanguage().equals(locale.getLanguage()));
        }
    }

    /**
     * JPush is initialised before its collection permission is turned on, and the notification
     * channels are created last.
     */
    public void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        JCollectionAuth.setAuth(getApplicationContext(), true);
        initChannel();
    }

    private void initChannel() {
        // Notification channels exist only from Android 8.0 (API 26), so older versions skip this
        // block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null) return;
            NotificationChannelGroup channelGroup = new NotificationChannelGroup("MyGroupId", "语音通知");
            manager.createNotificationChannelGroup(channelGroup);

            List<NotificationChannel> channels = new ArrayList<>();
            // The three channels differ only in id, name and raw sound; Android keeps the sound
            // and vibration set when a channel is first created, so later changes here do not
            // reach existing installs.
            NotificationChannel channel = new NotificationChannel("zhidian_channel1", "铃声1", NotificationManager.IMPORTANCE_HIGH);
            channel.setGroup("MyGroupId");
            channel.enableLights(true);//是否显示通知时的灯光
            channel.enableVibration(true);//是否震动
            // The resource URI names the package explicitly, so it has to match the application's
            // package for the sound to resolve.
            Uri defaultUri = Uri.parse("android.resource://com.mibetra.zhidian/raw/m1");
            channel.setSound(defaultUri, null);
            channels.add(channel);


            channel = new NotificationChannel("zhidian_channel2", "铃声2", NotificationManager.IMPORTANCE_HIGH);
            channel.setGroup("MyGroupId");
            channel.enableLights(true);//是否显示通知时的灯光
            channel.enableVibration(true);//是否震动
            defaultUri = Uri.parse("android.resource://com.mibetra.zhidian/raw/m2");
            channel.setSound(defaultUri, null);
            channels.add(channel);


            channel = new NotificationChannel("zhidian_channel3", "铃声3", NotificationManager.IMPORTANCE_HIGH);
            channel.setGroup("MyGroupId");
            channel.enableLights(true);//是否显示通知时的灯光
            channel.enableVibration(true);//是否震动
            defaultUri = Uri.parse("android.resource://com.mibetra.zhidian/raw/m3");
            channel.setSound(defaultUri, null);
            channels.add(channel);
            manager.createNotificationChannels(channels);
        }
    }

    //初始化其他SDK
    public void initOtherSdk() {
        LogUtil.e("初始化 start");
        initJPush();
        // Bugly is started with debug mode off and the app id given as a constant.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        LogUtil.e("初始化 end");
    }

    /**
     * On the main thread the runnable runs inline at once; from any other thread it is posted and
     * runs later.
     */
    public static void runOnUiThread(final Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * Always posts, even from the main thread, so the runnable never runs inline.
     */
    public static void runOnUiThreadDelayed(final Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * Matching is by the same Runnable instance that was posted; work that runOnUiThread ran
     * inline on the main thread was never queued and cannot be removed.
     */
    public static void removeRunnable(Runnable runnable) {
        // Removes only runnables still pending on MAIN_HANDLER.
        MAIN_HANDLER.removeCallbacks(runnable);
    }
}
