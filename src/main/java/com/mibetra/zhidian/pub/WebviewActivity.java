/*
 * Hosts an H5 page in a bridge-enabled WebView and gives its JavaScript access to native features
 * through named handlers such as scanning, media and file upload, location, contacts, sharing,
 * preferences storage and batch download. onCreate builds the page address from the routed host,
 * the requested action, the language and the URL-encoded token, then registers every handler
 * before loading it. A handler that cannot answer at once stores its CallBackFunction in a field;
 * the answer comes later from onActivityResult, a permission launcher, a login callback or an
 * upload or download callback. Uploads fetch OSS credentials through MainViewModel for each file,
 * upload it, count finished files with an AtomicInteger and, once all are counted, post the
 * collected attachments to the "projectManage/ossSplicing" endpoint and hand the server reply to
 * the page. Loading dialogs, status-bar styling, language choice and optional log collection are
 * shared helpers used across these flows.
 */
package com.mibetra.zhidian.pub;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.GsonBuilder;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.language.LanguageConfig;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.mibetra.zhidian.GlobalObj;
import com.mibetra.zhidian.LinTools.VersionUtils;
import com.mibetra.zhidian.MainModule;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.ZhidianApp;
import com.mibetra.zhidian.login.thirdplatform.LoginCallback;
import com.mibetra.zhidian.login.thirdplatform.LoginResponse;
import com.mibetra.zhidian.login.thirdplatform.ThirdLoginUtil;
import com.mibetra.zhidian.model.PreviewModel;
import com.mibetra.zhidian.model.ShareModel;
import com.mibetra.zhidian.model.WechatLoginModel;
import com.mibetra.zhidian.my.ActMyAccount;
import com.mibetra.zhidian.my.PermissionSettingActivity;
import com.mibetra.zhidian.my.RecodActivity;
import com.mibetra.zhidian.my.SettingActivity;
import com.mibetra.zhidian.permission.PermissionLauncherWrapper;
import com.mibetra.zhidian.permission.PermissionUtils;
import com.mibetra.zhidian.share.ShareConstant;
import com.mibetra.zhidian.share.ShareEntity;
import com.mibetra.zhidian.share.ShareUtil;
import com.mibetra.zhidian.ui.activity.FeedbackActivity;
import com.mibetra.zhidian.ui.activity.FilePreviewActivity;
import com.mibetra.zhidian.ui.activity.HelpCenterActivity;
import com.mibetra.zhidian.ui.activity.VideoPreviewActivity;
import com.mibetra.zhidian.ui.fragment.AlbumChooseFragment;
import com.mibetra.zhidian.ui.fragment.FileChooseFragment;
import com.mibetra.zhidian.ui.fragment.ImagePreviewFragment;
import com.mibetra.zhidian.ui.fragment.ScanLoginFragment;
import com.mibetra.zhidian.ui.fragment.ShareFragment;
import com.mibetra.zhidian.viewmodel.MainViewModel;
import com.mibetra.zhidian.viewmodel.NetDataCallback;
import com.mibetra.zhidian.widght.DialogControl;
import com.mibetra.zhidian.widght.DialogPermissionContent;
import com.mibetra.zhidian.widght.DialogToastContent;
import com.mibetra.zhidian.zip.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLEncoder;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.xxin.fileselector.utils.PermissionUtil;

/**
 * Holds state shared between the bridge handlers and the result callbacks: the pending
 * CallBackFunction fields, the upload limits and the OSS folder. A new request of the same kind
 * overwrites those fields, so only the latest caller of a kind receives the next result.
 */
public class WebviewActivity extends FragmentActivity {
    /**
     * Read by getCurrentLanguage and the picture and video pickers; this class only reads it, and
     * a null value is treated as Chinese everywhere it is used.
     */
    public static Locale curLanguage;

    private BridgeWebView webView;
    /**
     * Public Downloads directory, resolved once when the activity object is built; it is the
     * target folder for batch downloads and the zip file, and the base that isInsideDownloadFolder
     * compares against.
     */
    private final String downloadFileParentPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED; the list of picked Uris goes straight to
     * uploadFile.
     */
    private final ActivityResultLauncher<String> getContent = registerForActivityResult(new ActivityResultContracts.GetMultipleContents(),
            this::uploadFile);
    /**
     * Single-pick variant used when the page allows one file; its result Uri is null when the user
     * cancels, which uploadFileSingle ignores.
     */
    private final ActivityResultLauncher<String> getContentSingle = registerForActivityResult(new ActivityResultContracts.GetContent(),
            this::uploadFileSingle);

    /**
     * Assigned in onCreate before the page is loaded, so the handlers that fetch OSS credentials
     * or send collected logs through it find it set.
     */
    private MainViewModel viewModel;


    /**
     * The action is a path relative to the H5 host; onCreate appends it to getH5Host and adds the
     * language and token query parameters.
     */
    public static void launch(Context context, String action) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    /**
     * When isMain is true, onCreate also checks for an app update and registers or clears the push
     * alias.
     */
    public static void launch(Context context, String action, boolean isMain) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("isMain", isMain);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context such as a notification handler start the
     * activity; CLEAR_TOP finishes activities above an existing instance in the task.
     */
    public static void notificationLaunchMain(Context context, String action) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("isMain", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void notificationLaunch(Context context, String action) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("action", action);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * The messageId extra is appended by onCreate as an extra "messageId" query parameter after
     * the language and token parameters.
     */
    public static void notificationLaunch(Context context, String action, String messageId) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("messageId", messageId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Picks the routed H5 prefix for the current region, falling back to the built-in default for
     * that region when no prefix is stored. A trailing slash is added so the action can be
     * concatenated directly; for example a stored prefix "p" yields "p/" and the action "home"
     * loads "p/home".
     */
    public static String getH5Host() {
        if (GlobalObj.isChina() && !TextUtils.isEmpty(GlobalObj.getRoutingH5Prefix())) {
            return GlobalObj.getRoutingH5Prefix() + "/";
        } else if (!GlobalObj.isChina() && !TextUtils.isEmpty(GlobalObj.getInterRoutingH5Prefix())) {
            return GlobalObj.getInterRoutingH5Prefix() + "/";
        } else {
            return GlobalObj.isChina() ? "https://app.h5host.example/" : "https://apps.h5host.example/";
        }
    }

    /**
     * Maps the saved locale to the numeric flag the location helper expects: 0 for Chinese or a
     * null locale, 1 for any other language. The fix arrives through the listener installed by the
     * getLocation handler.
     */
    private void startLocation() {
        Locale locale = LanguagePubActivity.ReadLanguage(this);
        int language = 0;  //0 表示中文，1表示英文
        if (locale != null) {
            if (!Locale.CHINA.getLanguage().equals(locale.getLanguage())) {
                language = 1;
            }
        }
        GDMap.getInstance().StartLocation(this, language);
    }

    public static void launchUrl(Context context, String url) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Keeps the action with the language, token and messageId parameters that onCreate appended,
     * so changeNetWorkAddress can reload the same page under a newly routed host.
     */
    String action;
    /**
     * OSS folder from the most recent upload request; every upload kind shares it and reads it
     * only when the credential request returns, so a newer request can replace it while an older
     * upload is still pending.
     */
    private String ossPath = null;
    /**
     * Picture limits from the last image request; picMaxSize is in megabytes and limitPicFileMax
     * multiplies it by 1024 * 1024, so the default 30 allows 31,457,280 bytes.
     */
    private int picMaxCount = 1;
    private int picMaxSize = 30;
    /**
     * Limits shared by the video, audio and file requests; fileMaxSize is in megabytes, so the
     * default 50 allows 52,428,800 bytes.
     */
    private int fileMaxCount = 1;
    private int fileMaxSize = 50;
    /**
     * Request codes passed to the scanner, the picture selector and the recorder; onActivityResult
     * routes each result by code to the matching stored callback.
     */
    public static final int ScanCode_RequestCode = 1000;
    //扫描我的二维码的请求值
    public static final int MyScanCode_RequestCode = 1100;
    public static final int qc_upload_pic = 1002;
    public static final int qc_record_audio = 1003;
    public static final int qc_upload_video = 1004;
    /**
     * Pending page callbacks, each set by its handler and invoked later when the asynchronous work
     * finishes; a null field means that result is dropped.
     */
    private CallBackFunction batchDownloadFunction;
    private CallBackFunction uploadPicFunction;
    private CallBackFunction wechatLoginFunction;
    private CallBackFunction uploadVideoFunction;
    private CallBackFunction uploadFileFunction;
    private CallBackFunction uploadAudioFunction;
    private CallBackFunction scanCodeFunction = null;
    private CallBackFunction myScanCodeFunction = null;
    private CallBackFunction contactsFunction;
    private IDDShareApi mIDDShareApi;
    /**
     * documentList of the latest batchDownload request; startDownload reads it, possibly only
     * after the storage or all-files permission has been granted.
     */
    private JSONArray list = new JSONArray();
    private String zipName;
    private boolean isZip = false;

    /**
     * Permission groups; their names double as the keys under which GlobalObj records that a
     * prompt has already been shown.
     */
    private final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final String[] SCAN_PERMISSIONS = {Manifest.permission.CAMERA};
    private final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private final String[] CONTACTS_PERMISSIONS = {Manifest.permission.READ_CONTACTS};
    private final String[] CALL_PERMISSIONS = {Manifest.permission.CALL_PHONE};
    /**
     * Each launcher is registered at construction like the result launchers above. When the prompt
     * returns, the callback records in GlobalObj that the group was asked, closes the explanation
     * dialog and, if granted, resumes the action that needed it; a denial only shows a toast. This
     * one resumes a photo capture.
     */
    private final PermissionLauncherWrapper picCameraLauncher = PermissionUtils.registerPermissionLauncher(this, false, granted -> {
        GlobalObj.setGrant("SCAN_PERMISSIONS", true);
        DialogPermissionContent.getInstance().permissionDialogDismiss();
        if (granted) {
            openPicCamera();
        } else {
            ToastUtils.showShort(R.string.miss_system_permission);
        }
    }, ZhidianApp.getInstance().getString(R.string.store_camera_permissions_use_title), ZhidianApp.getInstance().getString(R.string.store_camera_permissions_use_content), SCAN_PERMISSIONS);
    /**
     * Resumes opening the image gallery once storage access is granted.
     */
    private final PermissionLauncherWrapper picAlumLauncher = PermissionUtils.registerPermissionLauncher(this, false, granted -> {
        GlobalObj.setGrant("STORAGE_PERMISSIONS", true);
        DialogPermissionContent.getInstance().permissionDialogDismiss();
        if (granted) {
            openPicSelector();
        } else {
            ToastUtils.showShort(R.string.miss_system_permission);
        }
    }, ZhidianApp.getInstance().getString(R.string.store_permissions_use_title), ZhidianApp.getInstance().getString(R.string.store_permissions_use_content), STORAGE_PERMISSIONS);
    /**
     * Used by savePic; a grant does not save anything, so the page has to call savePic again to
     * store the image.
     */
    private final PermissionLauncherWrapper savePicAlumLauncher = PermissionUtils.registerPermissionLauncher(this, false, granted -> {
        GlobalObj.setGrant("STORAGE_PERMISSIONS", true);
        DialogPermissionContent.getInstance().permissionDialogDismiss();
        if (!granted) {
            ToastUtils.showShort(R.string.miss_system_permission);
        }
    }, ZhidianApp.getInstance().getString(R.string.store_permissions_use_title), ZhidianApp.getInstance().getString(R.string.store_permissions_use_content), STORAGE_PERMISSIONS);
    /**
     * Resumes video recording with the camera once camera access is granted.
     */
    private final PermissionLauncherWrapper videoCameraLauncher = PermissionUtils.registerPermissionLauncher(this, false, granted -> {
        GlobalObj.setGrant("SCAN_PERMISSIONS", true);
        DialogPermissionContent.getInstance().permissionDialogDismiss();
        if (granted) {
            openVideoCamera();
        } else {
            ToastUtils.showShort(R.string.miss_system_permission);
        }
    }, ZhidianApp.getInstance().getString(R.string.store_camera_permissions_use_title), ZhidianApp.getInstance().getString(R.string.store_camera_permissions_use_content), SCAN_PERMISSIONS);
    /**
     * Resumes opening the video gallery once storage access is granted.
     */
    private final PermissionLauncherWrapper videoAlumLauncher = PermissionUtils.registerPermissionLauncher(this, false, granted -> {
        GlobalObj.setGrant("STORAGE_PERMISSIONS", true);
        DialogPermissionContent.getInstance().permissionDialogDismiss();
        if (granted) {
            openVideoSelector();
        } else {
            ToastUtils.showShort(R.string.miss_system_permission);
        }
    }, ZhidianApp.getInstance().getString(R.string.store_permissions_use_title), ZhidianApp.getInstance().getString(R.string.store_permissions_use_content), STORAGE_PERMISSIONS);
    /**
     * Resumes the page scan with ScanCode_RequestCode, so the result is answered through
     * scanCodeFunction.
     */
    private final PermissionLauncherWrapper scanLauncher = PermissionUtils.registerPermissionLauncher(this, false, granted -> {
        GlobalObj.setGrant("SCAN_PERMISSIONS", true);
        DialogPermissionContent.getInstance().permissionDialogDismiss();
        if (granted) {
            openScan(ScanCode_RequestCode);
        } else {
            ToastUtils.showShort(R.string.miss_system_permission);
        }
    }, ZhidianApp.getInstance().getString(R.string.camera_permissions_use_title), ZhidianApp.getInstance().getString(R.string.camera_permissions_use_content), SCAN_PERMISSIONS);

    /**
     * Resumes the scan with MyScanCode_RequestCode, whose result may start a scan login instead of
     * answering the page.
     */
    private final PermissionLauncherWrapper myScanLauncher = PermissionUtils.registerPermissionLauncher(this, false, granted -> {
        GlobalObj.setGrant("SCAN_PERMISSIONS", true);
        DialogPermissionContent.getInstance().permissionDialogDismiss();
        if (granted) {
            openScan(MyScanCode_RequestCode);
        } else {
            ToastUtils.showShort(R.string.miss_system_permission);
        }
    }, ZhidianApp.getInstance().getString(R.string.camera_permissions_use_title), ZhidianApp.getInstance().getString(R.string.camera_permissions_use_content), SCAN_PERMISSIONS);

    /**
     * On a grant, starts locating so the listener set by getLocation answers the page; on a denial
     * the listener is removed and getLocation's callback receives no reply.
     */
    private final PermissionLauncherWrapper locationLauncher = PermissionUtils.registerPermissionLauncher(this, false, granted -> {
        GlobalObj.setGrant("LOCATION_PERMISSIONS", true);
        DialogPermissionContent.getInstance().permissionDialogDismiss();
        if (granted) {
            startLocation();
        } else {
            ToastUtils.showShort(R.string.miss_system_permission);
            GDMap.getInstance().setLocationListener(null);
        }
    }, ZhidianApp.getInstance().getString(R.string.location_information_permission_use_title), ZhidianApp.getInstance().getString(R.string.location_information_permission_use_content), LOCATION_PERMISSIONS);

    /**
     * Answers the pending connectGetAllow call with {"allow": true} or {"allow": false} depending
     * on the prompt outcome.
     */
    private final PermissionLauncherWrapper contactsLauncher = PermissionUtils.registerPermissionLauncher(this, false, granted -> {
        GlobalObj.setGrant("CONTACTS_PERMISSIONS", true);
        DialogPermissionContent.getInstance().permissionDialogDismiss();
        if (granted) {
            submitContacts(true, 2);
        } else {
            ToastUtils.showShort(R.string.miss_system_permission);
            submitContacts(false, 2);
        }
    }, ZhidianApp.getInstance().getString(R.string.contacts_permissions_use_title), ZhidianApp.getInstance().getString(R.string.contacts_permissions_use_content), CONTACTS_PERMISSIONS);

    /**
     * Used by makeACall; a grant does not open the dialer, so the page has to call again.
     */
    private final PermissionLauncherWrapper callLauncher = PermissionUtils.registerPermissionLauncher(this, false, granted -> {
        GlobalObj.setGrant("CALL_PERMISSIONS", true);
        DialogPermissionContent.getInstance().permissionDialogDismiss();
        if (!granted) {
            ToastUtils.showShort(R.string.miss_system_permission);
        }
    }, ZhidianApp.getInstance().getString(R.string.call_permissions_use_title), ZhidianApp.getInstance().getString(R.string.call_permissions_use_content), CALL_PERMISSIONS);
    /**
     * On Android 11 and later the download also needs all-files access; that request uses code
     * 11003, and onActivityResult starts the download when it comes back with access granted.
     * Earlier versions start the download directly.
     */
    private final PermissionLauncherWrapper downloadAlumLauncher = PermissionUtils.registerPermissionLauncher(this, false, granted -> {
        GlobalObj.setGrant("STORAGE_PERMISSIONS", true);
        DialogPermissionContent.getInstance().permissionDialogDismiss();
        if (granted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!PermissionUtil.isAllFilePermission()) {
                    PermissionUtil.requestAllFilePermission(this, 11003);
                } else {
                    startDownload();
                }
            } else {
                startDownload();
            }
        } else {
            ToastUtils.showShort(R.string.miss_system_permission);
        }
    }, ZhidianApp.getInstance().getString(R.string.store_permissions_use_title), ZhidianApp.getInstance().getString(R.string.store_permissions_use_content), STORAGE_PERMISSIONS);

    /**
     * Order matters here: the view model exists before any handler can use it, the DingTalk API
     * exists before dingTalkShare can run, and IniWebView registers every handler before the first
     * loadUrl so the page's first bridge calls find them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the launcher icon badge each time this activity is created.
        JPushInterface.setBadgeNumber(getApplicationContext(), 0);
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        StatusBarUtil.setStatusBarLight(this, true);
        setContentView(R.layout.acth5);

        initDD();

        Locale locale = LanguagePubActivity.ReadLanguage(this);
        LanguagePubActivity.SetConfigLanguage(this, locale);
        webView = findViewById(R.id.webView);
        IniWebView();

        Intent intent = this.getIntent();
        action = intent.getStringExtra("action");
        String messageId = intent.getStringExtra("messageId");
        String url = intent.getStringExtra("url");
        // An empty colour keeps the white default and false keeps dark status-bar icons.
        resetStatusBarColor("", false);
        // A launch made with launchUrl has no action and loads the given address as is, with no
        // language or token parameters.
        if (action == null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            // Example: an English locale and the action "home" give
            // "home?language=enUS&from=app&jwtToken=<encoded token>"; an action that already holds
            // a "?" gets the parameters joined with "&" instead.
            String locateLanguage = "zhCN";
            if (locale != null) {
                if (!Locale.CHINA.getLanguage().equals(locale.getLanguage())) {
                    locateLanguage = "enUS";
                }
            }
            // The token is URL-encoded so characters such as '+', '/' and '=' survive inside the
            // query string.
            String params = "language=" + locateLanguage + "&from=app&jwtToken=" + getURLEncoderString(GlobalObj.getToken());
            if (!action.contains("?")) {
                action += "?" + params;
            } else {
                action += "&" + params;
            }
            if (!TextUtils.isEmpty(messageId)) {
                action += "&messageId=" + messageId;
            }
            String loadUrl = getH5Host() + action;
            // Logs the final address with the encoded token masked by hideToken.
            LogUtil.e("xxl-loadUrl:编码前" + hideToken(loadUrl));

            webView.loadUrl(loadUrl);

        }
        // Only launches that pass isMain true check for updates and set up the push alias, so
        // secondary pages skip both.
        if (intent.getBooleanExtra("isMain", false)) {
            checkUpdate();
            initPush();
        }
    }

    private void initDD(){
         // Creates the DingTalk share client that dingTalkShare uses to check installation and
         // support and to send requests.
         mIDDShareApi = DDShareApiFactory.createDDShareApi(this,"YOUR_DINGTALK_APP_ID",false);
    }

    /**
     * An empty stored alias removes the JPush alias; otherwise the alias is set to the stored
     * value. setToken stores the userId as the alias and then calls this.
     */
    private void initPush() {
        if (TextUtils.isEmpty(GlobalObj.getPushAlias())) {
            unregisterJPushAlias(this);
        } else {
            registerJPushAlias(this);
        }
    }

    /**
     * An empty or unparsable colour falls back to white, since parse errors are caught.
     * lightStatus true swaps the light-status flag for LAYOUT_STABLE, giving light icons; false or
     * null keeps dark icons. Example: ("#000000", true) gives a black bar with light icons.
     */
    private void resetStatusBarColor(String backGroudColor, Boolean lightStatus) {
        int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        int color = Color.parseColor("#ffffff");
        try {
            if (!TextUtils.isEmpty(backGroudColor)) {
                color = Color.parseColor(backGroudColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("xxl-resetStatusBarColor=" + backGroudColor + "," + lightStatus);
        if (lightStatus != null) {
            if (lightStatus) {
                flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
        }
        Window w = getWindow();
        // Clearing the translucent flag and asking the window to draw the bar background are both
        // needed for setStatusBarColor to take effect.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(color);
        w.getDecorView().setSystemUiVisibility(flag);
        // The first content child stops fitting system windows and insets are requested again, so
        // the layout is recomputed for the new bar settings.
        ViewGroup mContentView = w.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            mChildView.setFitsSystemWindows(false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    private void checkUpdate() {
        VersionUpgrade versionUpgrade = new VersionUpgrade(this);
        versionUpgrade.OnCheckVersion(false);
    }

    /**
     * Returns at once for a null view. The data-directory check runs before the settings are
     * applied; the settings enable JavaScript and DOM storage, fit wide pages to the screen,
     * always load from the network, pin text zoom to 100 so the system font scale does not resize
     * the page, and allow file and mixed-content access.
     */
    public void setWebViewConfig(WebView webView, Context context) {
        if (webView == null) {
            return;
        }
        dispatchWebViewDataAccess(context);
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setSupportZoom(false);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setAppCachePath(context.getFilesDir().getAbsolutePath() + "cache/");
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        mWebSettings.setTextZoom(100);
        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setAllowFileAccessFromFileURLs(true);
        mWebSettings.setAllowUniversalAccessFromFileURLs(true);
        mWebSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /**
     * WebView Data Directory Suffix
     *
     * @param context 上下文
     */
    private void dispatchWebViewDataAccess(Context context) {
        // On Android P and later, a process whose name differs from the package name gets its own
        // WebView data-directory suffix, since the platform does not allow processes to share one.
        // Example: a process "pkg:remote" gives the suffix "pkg:remote_" and the lock file under
        // "app_webviewpkg:remote_". If the name cannot be found it is null, differs from the
        // package name, and the package name is used as the suffix. Any exception is logged and
        // ignored.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = getProcessName(context);
                String packageName = context.getPackageName();
                String suffix = "";
                if (!TextUtils.equals(packageName, processName)) {//判断不等于默认进程名称
                    if (TextUtils.isEmpty(processName)) {
                        processName = packageName;
                    }
                    WebView.setDataDirectorySuffix(processName);
                    suffix = processName + "_";
                }
                tryLockOrRecreateFile(context, suffix);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 尝试加锁或重新创建文件
     *
     * @param context 上下文
     * @param suffix  后缀名
     */
    private void tryLockOrRecreateFile(Context context, String suffix) {
        // Works only on an existing lock file. If the lock can be taken it is released at once; if
        // tryLock returns null because another process holds it, or throws (for example an
        // OverlappingFileLockException when this process already holds it), the file is deleted
        // and recreated.
        String path = context.getDataDir().getAbsolutePath() + "/app_webview" + suffix + "/webview_data.lock";
        File file = new File(path);

        /*
         * 当文件存在时，先尝试加锁，加锁成功则解锁即可
         * 加锁失败或出错时，先删除文件，再重新创建
         */
        if (file.exists()) {
            try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw")) {
                FileLock fileLock = randomAccessFile.getChannel().tryLock();
                if (fileLock != null) {
                    fileLock.close();
                } else {
                    boolean deleted = file.delete();
                    createFile(file, deleted);
                }
            } catch (Exception e) {
                e.printStackTrace();
                boolean fileExists = file.exists();
                boolean deleted = false;
                if (fileExists) {
                    deleted = file.delete();
                }
                createFile(file, deleted);
            }
        }
    }

    /**
     * Recreates the file only when the delete succeeded and nothing has created it again since;
     * creation errors are logged.
     */
    private void createFile(File file, boolean deleted) {
        try {
            if (deleted && !file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            //多个进程同时操作同一个文件时可能创建失败
            e.printStackTrace();
        }
    }

    /**
     * 获取进程名称
     *
     * @param context 上下文
     * @return 进程名称
     */
    private String getProcessName(Context context) {
        // Finds this process by matching its pid in the running-process list; returns null for a
        // null context or when no entry matches.
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == android.os.Process.myPid()) {
                return process.processName;
            }
        }
        return null;
    }


    /**
     * Null becomes "". URLEncoder uses form encoding, which writes spaces as '+', so each '+' is
     * turned into "%20"; a literal plus is already "%2B" and is not touched. Example: "a b+c"
     * becomes "a+b%2Bc" and then "a%20b%2Bc". An encoding failure returns "".
     */
    public static String getURLEncoderString(String str) {
        String result = "";
        if (str == null) {
            return "";
        }
        try {
            result = URLEncoder.encode(str, "UTF-8").replaceAll("\\+", "%20");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //日志中隐藏url里的jwtToken
    private static String hideToken(String url) {
        // Encodes the token the same way onCreate does so the masked text matches the URL; an
        // empty token returns the URL unchanged.
        String token = getURLEncoderString(GlobalObj.getToken());
        return TextUtils.isEmpty(token) ? url : url.replace(token, "***");
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void IniWebView() {
        setWebViewConfig(webView, this);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                uploadLogs("jsLoadFinish","true","");
            }
        });
        // Closes this page when the script asks; the calling page gets no answer.
        webView.registerHandler("finish", (data, function) -> {
            uploadLogs("finish",data,"");
            finish();
        });

        /**
         * 获取token
         */
        webView.registerHandler("getUser", (data, function) -> {
            // Answers {"jwtToken": <token>} from GlobalObj; the answer is null if the JSON object
            // could not be created.
            JSONObject callbackJson = ZhidianJson.CreateJSonObject("jwtToken", GlobalObj.getToken());
            String jsonStr = null;
            if (callbackJson != null) {
                jsonStr = callbackJson.toString();
            }
            function.onCallBack(jsonStr);
            uploadLogs("getUser",data,jsonStr);
        });
        /**
         * 获取unionId和openId
         */
        webView.registerHandler("getUserId", (data, function) -> {
            // Stores the callback and starts WeChat login; the result arrives through
            // mLoginCallback, and dispatchWechatLogin answers with the unionId and openId.
            uploadLogs("getUserId",data,"");
            wechatLoginFunction = function;
            ThirdLoginUtil.getInstance().login(ThirdLoginUtil.LOGIN_WECHAT);
        });
        /**
         * 设置token和userId
         */
        webView.registerHandler("setToken", (data, function) -> {
            // Expects {"token", "userId"}; the userId is also stored as the push alias before
            // initPush and the permission refresh run. Missing keys read as "", which stores an
            // empty token and removes the alias. Data that is not JSON clears the stored token.
            try {
                uploadLogs("setToken",data,"");
                JSONObject callbackJson = new JSONObject(data);
                String token = callbackJson.optString("token");
                GlobalObj.setToken(token);
                String userId = callbackJson.optString("userId");
                GlobalObj.setUserId(userId);
                GlobalObj.setPushAlias(userId);
                initPush();
                MainModule.getPermission();
            } catch (JSONException e) {
                uploadLogs("setToken",e.getMessage(),"");
                GlobalObj.setToken("");
                e.printStackTrace();
            }
        });
        /**
         * 获取经纬度
         */

        webView.registerHandler("getLocation", (data, function) -> {
            // Reads the last known fix first, for the denied case. The listener answers once with
            // the new fix and then removes itself. If the location prompt was already shown once
            // and access is still missing, the page gets zero coordinates and a toast instead of
            // another prompt; otherwise a missing permission opens the prompt.
            uploadLogs("getLocation",data,"");
            AMapLocation aMapLocation = GDMap.getInstance().GetLocation();
            GDMap.getInstance().setLocationListener(amapLocation -> {
                callbackLocation(amapLocation, true, function);
                GDMap.getInstance().setLocationListener(null);
            });
            LogUtil.d("请求定位权限");
            if (GlobalObj.getGrant("LOCATION_PERMISSIONS")) {
                if (PermissionUtils.checkPermissions(this, LOCATION_PERMISSIONS)) {
                    startLocation();
                } else {
                    ToastUtils.showShort(getString(R.string.open_location_tips));
                    callbackLocation(aMapLocation, false, function);
                }
            } else {
                if (PermissionUtils.checkPermissions(this, LOCATION_PERMISSIONS)) {
                    startLocation();
                } else {
                    locationLauncher.launch();
                }
            }


        });
        /**
         * 跳转到登录页
         */
        webView.registerHandler("toLogin", (data, function) -> {
            // Opens a new page instance for the H5 login route.
            uploadLogs("toLogin",data,"");
            launch(this, "login");
        });

        // The callback is stored before the permission check, so both the direct scan and the one
        // resumed by scanLauncher answer it; launch() returning false means no prompt could be
        // shown.
        webView.registerHandler("scanCode", (data, function) -> {
            uploadLogs("scanCode",data,"");
            scanCodeFunction = function;
            if (PermissionUtils.checkPermissions(this, SCAN_PERMISSIONS)) {
                openScan(ScanCode_RequestCode);
            } else {
                if (!scanLauncher.launch()) {
                    ToastUtils.showShort(R.string.miss_system_permission);
                }
            }
        });
        /**
         * 打开图片/相机(回传oss路径)
         */
        webView.registerHandler("uploadImage", (data, function) -> {
            // Reads maxNum, maxSize in megabytes and ossPath; optInt gives 0 for missing or
            // non-numeric values, which fall back to 1 picture and 30 MB. Example: {"maxSize": 0}
            // allows one picture of up to 31,457,280 bytes. If the data is not JSON the previous
            // limits stay in force. The chooser then offers camera or album.
            uploadPicFunction = function;
            uploadLogs("uploadImage",data,"");
            try {
                JSONObject callbackJson = new JSONObject(data);
                picMaxCount = callbackJson.optInt("maxNum");
                picMaxSize = callbackJson.optInt("maxSize");
                ossPath = callbackJson.optString("ossPath");
                if (picMaxCount <= 0) {
                    picMaxCount = 1;
                }
                if (picMaxSize <= 0) {
                    picMaxSize = 30;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            openAlbumSelectDialog(false);
        });
        /**
         * 打开相册视频(回传oss路径)
         */
        webView.registerHandler("uploadVideo", (data, function) -> {
            // Same parsing as uploadImage but into the shared file limits, with defaults of 1 item
            // and 50 MB; the chooser is opened in video mode.
            uploadLogs("uploadVideo",data,"");
            uploadVideoFunction = function;
            try {
                JSONObject callbackJson = new JSONObject(data);
                fileMaxCount = callbackJson.optInt("maxNum");
                fileMaxSize = callbackJson.optInt("maxSize");
                ossPath = callbackJson.optString("ossPath");
                if (fileMaxCount <= 0) {
                    fileMaxCount = 1;
                }
                if (fileMaxSize <= 0) {
                    fileMaxSize = 50;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            openAlbumSelectDialog(true);
        });
        /**
         * 打开相机上传视频(回传oss路径)
         */
        webView.registerHandler("openCameraUploadVideo", (data, function) -> {
            // Skips the chooser and records a video directly, prompting for the camera if needed;
            // the result is uploaded through the qc_upload_video path.
            uploadLogs("openCameraUploadVideo",data,"");
            uploadVideoFunction = function;
            try {
                JSONObject callbackJson = new JSONObject(data);
                fileMaxCount = callbackJson.optInt("maxNum");
                fileMaxSize = callbackJson.optInt("maxSize");
                ossPath = callbackJson.optString("ossPath");
                if (fileMaxCount <= 0) {
                    fileMaxCount = 1;
                }
                if (fileMaxSize <= 0) {
                    fileMaxSize = 50;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean success = true;
            if (PermissionUtils.checkPermissions(this, SCAN_PERMISSIONS)) {
                openVideoCamera();
            } else {
                success = videoCameraLauncher.launch();
            }
            if (!success) {
                ToastUtils.showShort(R.string.miss_system_permission);
            }
        });
        /**
         * 打开录音(回传oss路径)
         */
        webView.registerHandler("openAudio", (data, function) -> {
            // Opens the recorder, which returns its file as the "audio" extra under
            // qc_record_audio; the upload result is answered through uploadAudioFunction.
            try {
                uploadLogs("openAudio",data,"");
                uploadAudioFunction = function;
                try {
                    JSONObject callbackJson = new JSONObject(data);
                    fileMaxCount = callbackJson.optInt("maxNum");
                    fileMaxSize = callbackJson.optInt("maxSize");
                    ossPath = callbackJson.optString("ossPath");
                    if (fileMaxCount <= 0) {
                        fileMaxCount = 1;
                    }
                    if (fileMaxSize <= 0) {
                        fileMaxSize = 50;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RecodActivity.launch(this, qc_record_audio);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        /**
         * 录音/上传文件(回传oss路径)
         */
        webView.registerHandler("openAudioOrFile", (data, function) -> {
            // Shows a dialog that lets the user record audio or pick existing audio files; both
            // paths end in uploadAudioFunction.
            try {
                uploadLogs("openAudioOrFile",data,"");
                uploadAudioFunction = function;
                try {
                    JSONObject callbackJson = new JSONObject(data);
                    fileMaxCount = callbackJson.optInt("maxNum");
                    fileMaxSize = callbackJson.optInt("maxSize");
                    ossPath = callbackJson.optString("ossPath");
                    if (fileMaxCount <= 0) {
                        fileMaxCount = 1;
                    }
                    if (fileMaxSize <= 0) {
                        fileMaxSize = 50;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openFileChooseDialog(fileMaxCount, fileMaxSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        /**
         * 拨打电话
         */
        webView.registerHandler("makeACall", (data, function) -> {
            // Even with the call permission, ACTION_DIAL only opens the dialer with
            // "tel:<phoneNumber>" filled in; it does not place the call. A missing phoneNumber
            // throws and is logged.
            uploadLogs("makeACall",data,"");
            if (PermissionUtils.checkPermissions(this, CALL_PERMISSIONS)) {
                try {
                    JSONObject callbackJson = new JSONObject(data);
                    String phoneNumber = callbackJson.getString("phoneNumber");
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri phoneUri = Uri.parse("tel:" + phoneNumber);
                    intent.setData(phoneUri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (!callLauncher.launch()) {
                    ToastUtils.showShort(R.string.miss_system_permission);
                }
            }
        });
        /**
         * 打开第三方地图
         */
        webView.registerHandler("openMap", (data, function) -> {
            // Expects "latitude" and "longitude" strings and lets DialogControl offer the
            // installed map apps.
            try {
                uploadLogs("openMap",data,"");
                JSONObject callbackJson = new JSONObject(data);
                String lat = callbackJson.getString("latitude");
                String lon = callbackJson.getString("longitude");
                DialogControl dialogControl = new DialogControl(this);
                dialogControl.gotoMap(lat, lon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        /**
         * 返回到首页
         */
        webView.registerHandler("gotoHome", (data, function) -> {
            // Sets the page the home screen should show through MainModule and closes this page; a
            // missing pageType throws before finish, so the page stays open.
            try {
                uploadLogs("gotoHome",data,"");
                JSONObject callbackJson = new JSONObject(data);
                int pageType = callbackJson.getInt("pageType");
                MainModule.getCurentPage().setValue(pageType);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        /**
         * 当前语言
         */
        webView.registerHandler("getCurrentLanguage", (data, function) -> {
            // Answers {"language": "zhCN"} or {"language": "enUS"} from curLanguage, with null
            // read as Chinese.
            try {
                int language = 0;  //0 表示中文，1表示英文
                if (curLanguage != null) {
                    if (!Locale.CHINA.getLanguage().equals(curLanguage.getLanguage())) {
                        language = 1;
                    }
                }
                JSONObject callbackJson = ZhidianJson.CreateJSonObject("language", language == 0 ? "zhCN" : "enUS");
                String jsonStr = null;
                if (callbackJson != null) {
                    jsonStr = callbackJson.toString();
                }
                function.onCallBack(jsonStr);
                uploadLogs("getCurrentLanguage",data,jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        /**
         * 获取权限
         */
        webView.registerHandler("getPermission", (data, function) -> {
            // Expects {"menuCode"} and answers {"isPermission": true or false} from MainModule; a
            // missing menuCode throws and no answer is sent.
            LogUtil.d("权限调用" + data);
            try {
                JSONObject callbackJson = new JSONObject(data);
                String menuCode = callbackJson.getString("menuCode");
                boolean isPermission = MainModule.isPermission(menuCode);
                JSONObject resultJson = ZhidianJson.CreateJSonObject("isPermission", isPermission);
                String jsonStr = null;
                if (resultJson != null) {
                    jsonStr = resultJson.toString();
                }
                function.onCallBack(jsonStr);
                uploadLogs("getPermission",data,jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        /**
         * 保存图片到手机存储
         */
        webView.registerHandler("savePic", (data, function) -> {
            // Expects {"picBase64str"}; without storage permission it only prompts, and the page
            // must call again after granting.
            if (PermissionUtils.checkPermissions(this, STORAGE_PERMISSIONS)) {
                try {
                    uploadLogs("savePic",data,"");
                    JSONObject callbackJson = new JSONObject(data);
                    String picBase64Str = callbackJson.getString("picBase64str");
                    saveCodeImg(picBase64Str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (!savePicAlumLauncher.launch()) {
                    ToastUtils.showShort(R.string.miss_system_permission);
                }
            }

        });
        // Hands a non-empty URL to openBrowser.
        webView.registerHandler("openPdf", (data, function) -> {
            try {
                uploadLogs("openPdf",data,"");
                JSONObject callbackJson = new JSONObject(data);
                String url = callbackJson.getString("url");
                if (!TextUtils.isEmpty(url)) {
                    openBrowser(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Opens a non-empty URL in the in-app file preview screen.
        webView.registerHandler("openFileOnlinePreview", (data, function) -> {
            LogUtil.d("openFileOnlinePreview" + data);
            try {
                uploadLogs("openFileOnlinePreview",data,"");
                JSONObject callbackJson = new JSONObject(data);
                String url = callbackJson.getString("url");
                if (!TextUtils.isEmpty(url)) {
                    FilePreviewActivity.launch(this, url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        /**
         * 屏幕旋转控制
         */
        webView.registerHandler("screenRotation", (data, function) -> {
            // The data is only logged; the request always locks the screen to portrait.
            LogUtil.d("screenRotation" + data);
            try {
                uploadLogs("screenRotation",data,"");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        webView.registerHandler("uploadFile", (data, function) -> {
            try {
                uploadLogs("uploadFile",data,"");
                uploadFileFunction = function;
                try {
                    JSONObject callbackJson = new JSONObject(data);
                    fileMaxCount = callbackJson.optInt("maxNum");
                    fileMaxSize = callbackJson.optInt("maxSize");
                    ossPath = callbackJson.optString("ossPath");
                    if (fileMaxCount <= 0) {
                        fileMaxCount = 1;
                    }
                    if (fileMaxSize <= 0) {
                        fileMaxSize = 50;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (fileMaxCount == 1) {
                    getContentSingle.launch("*/*");
                } else {
                    getContent.launch("*/*");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Same as openPdf: a non-empty URL is handed to openBrowser.
        webView.registerHandler("openFile", (data, function) -> {
            try {
                uploadLogs("openFile",data,"");
                JSONObject callbackJson = new JSONObject(data);
                String url = callbackJson.getString("url");
                if (!TextUtils.isEmpty(url)) {
                    openBrowser(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        /**
         * 查看图片
         */
        webView.registerHandler("openPreview", (data, function) -> {
            // Gson maps the data onto PreviewModel for its list and current index; a null model,
            // as Gson gives for empty input, shows nothing.
            uploadLogs("openPreview",data,"");

            PreviewModel previewModel = new GsonBuilder().create().fromJson(data, PreviewModel.class);
            if (previewModel != null) {
                showImagePreviewDialog(previewModel);
            }
        });
        /**
         * 查看视频
         */
        webView.registerHandler("openVideo", (data, function) -> {
            uploadLogs("openVideo",data,"");

            PreviewModel previewModel = new GsonBuilder().create().fromJson(data, PreviewModel.class);
            if (previewModel != null) {
                showVideoPreview(previewModel);
            }
        });
        // Stores only the non-empty prefixes from the request, then reloads the saved action under
        // the host getH5Host now resolves. The reload reuses the query string built in onCreate,
        // including the token from that time.
        webView.registerHandler("changeNetWorkAddress", (data, function) -> {
            try {
                uploadLogs("changeNetWorkAddress",data,"");

                uploadFileFunction = function;
                try {
                    JSONObject callbackJson = new JSONObject(data);
                    String publicCloudApiPrefix = callbackJson.optString("publicCloudApiPrefix");
                    String routingH5Prefix = callbackJson.optString("routingH5Prefix");
                    String internationalPublicCloudApiPrefix = callbackJson.optString("internationalPublicCloudApiPrefix");
                    String internationalRoutingH5Prefix = callbackJson.optString("internationalRoutingH5Prefix");
                    if (!TextUtils.isEmpty(publicCloudApiPrefix)) {
                        GlobalObj.setPublicCloudApiPrefix(publicCloudApiPrefix);
                    }
                    if (!TextUtils.isEmpty(routingH5Prefix)) {
                        GlobalObj.setRoutingH5Prefix(routingH5Prefix);
                    }
                    if (!TextUtils.isEmpty(internationalPublicCloudApiPrefix)) {
                        GlobalObj.setInterPublicCloudApiPrefix(internationalPublicCloudApiPrefix);
                    }
                    if (!TextUtils.isEmpty(internationalRoutingH5Prefix)) {
                        GlobalObj.setInterRoutingH5Prefix(internationalRoutingH5Prefix);
                    }
                    String loadUrl = getH5Host() + action;
                    LogUtil.d("loadUrl:编码前" + hideToken(loadUrl));

                    webView.loadUrl(loadUrl);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        //微信分享
        webView.registerHandler("weChatSharing", (data, function) -> {
            // Opens the share sheet when logged in; otherwise opens the login page.
            if (!GlobalObj.IsLogin()) {
                launch(this, "login");
            } else {
                uploadLogs("weChatSharing",data,"");
                toShare();
            }
        });
        //跳转到我的权限
        webView.registerHandler("privacySet", (data, function) -> {
            if (!GlobalObj.IsLogin()) {
                launch(this, "login");
            } else {
                uploadLogs("privacySet",data,"");
                PermissionSettingActivity.launch(this);
            }
        });

        //分享(第三方)
        webView.registerHandler("wechatShare", (data, function) -> {
            // A null share model means the data was missing a required field, and nothing is
            // shared.
            uploadLogs("wechatShare",data,"");
            ShareModel shareData = getShareData(data);
            if (shareData==null) return;
            ShareUtil.getInstance().shareBean(this, ShareConstant.PLATFORM_WECHAT, shareData, null);
        });
        //分享(第三方)
        webView.registerHandler("wechatCircleShare", (data, function) -> {
            uploadLogs("wechatCircleShare",data,"");
            ShareModel shareData = getShareData(data);
            if (shareData==null) return;
            ShareUtil.getInstance().shareBean(this, ShareConstant.PLATFORM_CIRCLE, shareData, null);
        });
        //钉钉分享
        webView.registerHandler("dingTalkShare", (data, function) -> {
            // Stops with a toast when DingTalk is not installed or does not support the share API.
            uploadLogs("dingTalkShare",data,"");
            ShareModel shareData = getShareData(data);
            if (shareData==null) return;
            boolean app_install = mIDDShareApi.isDDAppInstalled();
            boolean support = mIDDShareApi.isDDSupportAPI();
            if (!app_install) {
                ToastUtils.showShort(R.string.dd_not_install_tip);
                return;
            } else if (!support) {
                ToastUtils.showShort(R.string.dingtalk_friends_is_not_supported);
                return;
            }

            DDMediaMessage mediaMessage = new DDMediaMessage();
            // shareType 0 sends a webpage and requires a URL; shareType 1 sends an image and
            // requires an image URL; any other type sends a message with no media object.
            if (shareData.getShareType() == 0) {
                if (shareData.getUrl().isEmpty()) {
                    ToastUtils.showShort(getResources().getString(R.string.share_url_error));
                    return;
                }
                DDWebpageMessage webPageObject = new DDWebpageMessage();
                webPageObject.mUrl = shareData.getUrl();
                mediaMessage.mMediaObject = webPageObject;
            }

            if (shareData.getShareType() == 1) {
                if (shareData.getImage().isEmpty()) {
                    ToastUtils.showShort(getResources().getString(R.string.share_iamge_url_error));
                    return;
                }
                String imagePath = shareData.getImage();
                DDImageMessage image = new DDImageMessage();
                image.mImageUrl = imagePath;
                mediaMessage.mMediaObject = image;
            }


            mediaMessage.mTitle = shareData.getTitle();
            mediaMessage.mContent = shareData.getDescription();

            // Uses the page's thumbnail URL when given, otherwise the bundled thumbnail bitmap.
            if(!shareData.getThumImageUrl().isEmpty()){
                mediaMessage.mThumbUrl = shareData.getThumImageUrl();
            }else{
                Bitmap bgImage = BitmapFactory.decodeResource(getResources(), R.drawable.corp_thumb);
                mediaMessage.setThumbImage(bgImage);
            }


            SendMessageToDD.Req req = new SendMessageToDD.Req();
            req.mMediaMessage = mediaMessage;
            mIDDShareApi.sendReq(req);
        });
        //获取当前APP版本信息
        webView.registerHandler("getAPPVersion", (data, function) -> {
            // Answers {"appVersionCode", "appVersionName"} when logged in; otherwise opens the
            // login page and the page gets no answer.
            if (!GlobalObj.IsLogin()) {
                launch(this, "login");
            } else {
                uploadLogs("getAPPVersion",data,"");
                VersionUtils versionUtils = new VersionUtils();
                int versionCode = versionUtils.getVersionCode(this);
                String versionName = versionUtils.getVersionName(this);
                JSONObject callbackJson = new JSONObject();

                try {
                    callbackJson.put("appVersionCode", versionCode);
                    callbackJson.put("appVersionName", versionName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                function.onCallBack(callbackJson.toString());
            }
        });

        //上传用户联系人
        webView.registerHandler("getConnectList", (data, function) -> {
            // Does not prompt: without the contacts permission it shows a toast and still answers,
            // and the contacts query then fails, so readContacts returns an empty array.
            if (!GlobalObj.IsLogin()) {
                launch(this, "login");
            } else {
                uploadLogs("getConnectList",data,"");
                contactsFunction = function;
                if (PermissionUtils.checkPermissions(this, CONTACTS_PERMISSIONS)) {
                    submitContacts(true, 1);
                } else {
                    ToastUtils.showShort(R.string.miss_system_permission);
                    submitContacts(false, 1);
                }
            }
        });

        //通讯录权限状态
        webView.registerHandler("connectAuthorizationStatus", (data, function) -> {
            // Answers {"status": flag}, where the flag is the one this class sets to true whenever
            // the contacts prompt returns, granted or not.
            if (!GlobalObj.IsLogin()) {
                launch(this, "login");
            } else {
                uploadLogs("connectAuthorizationStatus",data,"");
                JSONObject callbackJson = new JSONObject();

                try {
                    callbackJson.put("status", GlobalObj.getGrant("CONTACTS_PERMISSIONS"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                function.onCallBack(callbackJson.toString());
            }
        });
        //通讯录授权获取
        webView.registerHandler("connectGetAllow", (data, function) -> {
            // Prompts when the permission is missing; otherwise answers {"allow": true} at once.
            if (!GlobalObj.IsLogin()) {
                launch(this, "login");
            } else {
                uploadLogs("connectGetAllow",data,"");
                contactsFunction = function;
                if (!PermissionUtils.checkPermissions(this, CONTACTS_PERMISSIONS)) {
                    contactsLauncher.launch();
                } else {
                    submitContacts(true, 2);
                }
            }
        });
        //跳转APP商店
        webView.registerHandler("goToFeedback", (data, function) -> {
            // Opens this app's store page; the empty market package lets the system choose the
            // store.
            if (!GlobalObj.IsLogin()) {
                launch(this, "login");
            } else {
                uploadLogs("goToFeedback",data,"");
                launchAppDetail(getPackageName(), "");
            }
        });

        //版本更新
        webView.registerHandler("checkUpdate", (data, function) -> {
           // A missing downloadUrl leaves it "", and no download starts.
           String downloadUrl = "";
            uploadLogs("checkUpdate",data,"");
            try {
                JSONObject callbackJson = new JSONObject(data);
                downloadUrl = callbackJson.getString("downloadUrl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(!downloadUrl.isEmpty()){
                VersionUpgrade versionUpgrade = new VersionUpgrade(this);
                versionUpgrade.downloadAPK(downloadUrl);
            }
        });

        //跳转我的账户
        webView.registerHandler("toMyAccount", (data, function) -> {
            // Opens the account screen, or the login page when logged out.
            uploadLogs("toMyAccount",data,"");
            jumpWithCheckLogin(ActMyAccount.class);
        });
        //跳转到意见反馈
        webView.registerHandler("toFeedback", (data, function) -> {
            // Opens the feedback screen, or the login page when logged out.
            uploadLogs("toFeedback",data,"");
            jumpWithCheckLogin(FeedbackActivity.class);
        });
        //跳转帮助中心
        webView.registerHandler("toHelpCenter", (data, function) -> {
            // Opens the help centre, or the login page when logged out.
            uploadLogs("toHelpCenter",data,"");
            jumpWithCheckLogin(HelpCenterActivity.class);
        });
        //跳转设置
        webView.registerHandler("toSetUp", (data, function) -> {
            // Opens settings, or the login page when logged out.
            uploadLogs("toSetUp",data,"");
            jumpWithCheckLogin(SettingActivity.class);
        });
        //扫描我的二维码
        webView.registerHandler("myScanCode", (data, function) -> {
            uploadLogs("myScanCode",data,"");
            // Stored separately from scanCodeFunction so a scan from this entry is answered or
            // turned into a scan login by its own branch in onActivityResult.
            myScanCodeFunction = function;
            if (PermissionUtils.checkPermissions(this, SCAN_PERMISSIONS)) {
                openScan(MyScanCode_RequestCode);
            } else {
                if (!myScanLauncher.launch()) {
                    ToastUtils.showShort(R.string.miss_system_permission);
                }
            }
        });
        //设置状态栏颜色
        webView.registerHandler("statusBarColor", (data, function) -> {
            // Expects {"backGroudColor", "highlight"}; empty data changes nothing.
            uploadLogs("statusBarColor",data,"");
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    resetStatusBarColor(jsonObject.optString("backGroudColor"), jsonObject.optBoolean("highlight"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //设置语言
        webView.registerHandler("setLanguages", (data, function) -> {
            // Exactly "en" selects English (index 1); any other value, including a missing key,
            // selects Chinese (index 0). The page is not reloaded here.
            try {
                uploadLogs("setLanguages",data,"");
                JSONObject jsonObject = new JSONObject(data);
                String language = jsonObject.optString("setLanguages");
                if ("en".equals(language)) {
                    saveLanguage(1);
                } else {
                    saveLanguage(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        //只打开相机
        webView.registerHandler("openCamera", (data, function) -> {
            // Same limits as uploadImage, but goes straight to the camera without the chooser.
            uploadLogs("openCamera",data,"");
            uploadPicFunction = function;

            try {
                JSONObject callbackJson = new JSONObject(data);
                picMaxCount = callbackJson.optInt("maxNum");
                picMaxSize = callbackJson.optInt("maxSize");
                ossPath = callbackJson.optString("ossPath");
                if (picMaxCount <= 0) {
                    picMaxCount = 1;
                }
                if (picMaxSize <= 0) {
                    picMaxSize = 30;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (PermissionUtils.checkPermissions(this, SCAN_PERMISSIONS)) {
                openPicCamera();
            } else {
                if (!picCameraLauncher.launch()) {
                    ToastUtils.showShort(R.string.miss_system_permission);
                }
            }
        });
        //只打开相册
        webView.registerHandler("openPhotoAlbum", (data, function) -> {
            // Same limits as uploadImage, but goes straight to the gallery without the chooser.
            uploadLogs("openPhotoAlbum",data,"");
            uploadPicFunction = function;

            try {
                JSONObject callbackJson = new JSONObject(data);
                picMaxCount = callbackJson.optInt("maxNum");
                picMaxSize = callbackJson.optInt("maxSize");
                ossPath = callbackJson.optString("ossPath");
                if (picMaxCount <= 0) {
                    picMaxCount = 1;
                }
                if (picMaxSize <= 0) {
                    picMaxSize = 30;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (PermissionUtils.checkPermissions(this, STORAGE_PERMISSIONS)) {
                openPicSelector();
            } else {
                if (!picAlumLauncher.launch()) {
                    ToastUtils.showShort(R.string.miss_system_permission);
                }
            }
        });
        //存储数据
        webView.registerHandler("memoryData", (data, function) -> {
            // Stores each non-empty key of the object as a string preference; non-string values
            // are converted by optString, so 5 is stored as "5" and a nested object as its JSON
            // text.
            try {
                uploadLogs("memoryData",data,"");
                JSONObject jsonObject = new JSONObject(data);
                Iterator<String> keyIt = jsonObject.keys();
                while (keyIt.hasNext()) {
                    String key = keyIt.next();
                    if (!TextUtils.isEmpty(key)) {
                        ZhidianPreferences.PutString(this, key, jsonObject.optString(key));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        //读取数据
        webView.registerHandler("getData", (data, function) -> {
            // Answers the raw stored string, or "" when the key was never stored; an empty or
            // missing key sends no answer at all.
            try {
                JSONObject jsonObject = new JSONObject(data);
                String key = jsonObject.optString("key");
                if (!TextUtils.isEmpty(key)) {
                    String callData=ZhidianPreferences.GetString(this, key, "");
                    function.onCallBack(callData);
                    uploadLogs("getData",data,callData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        //推送跳转页面
        webView.registerHandler("linkPush", (data, function) -> {
            // Opens the pushed URL in a new page instance, loaded as given without the language or
            // token parameters.
            try {
                uploadLogs("linkPush",data,"");
                JSONObject jsonObject = new JSONObject(data);
                String url = jsonObject.optString("url");
                if (!TextUtils.isEmpty(url)) {
                    launchUrl(this, url);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        //收集日志
        webView.registerHandler("collectLogs", (data, function) -> {
            // Switches log collection for uploadLogs; turning it on stores the given id, turning
            // it off clears it.
            try {
                JSONObject jsonObject = new JSONObject(data);
                boolean flag = jsonObject.optBoolean("flag", false);
                GlobalObj.setCollectLogFlag(flag);
                if (flag) {
                    GlobalObj.setCollectLogId(jsonObject.optString("id", ""));
                }else{
                    GlobalObj.setCollectLogId("");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        //打开外部链接
        webView.registerHandler("openExternalLink", (data, function) -> {
            // Hands a non-empty URL to openBrowser.
            try {
                JSONObject jsonObject = new JSONObject(data);
                String url = jsonObject.optString("url", "");
                LogUtil.e("xxl-url=" + url);
                if (!TextUtils.isEmpty(url)) {
                    openBrowser(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        //设置APP未读消息数量
        webView.registerHandler("setAppUnreadQuantity", (data, function) -> {
            // A missing num reads as 0, which clears the launcher badge.
            try {
                JSONObject jsonObject = new JSONObject(data);
                int num = jsonObject.optInt("num", 0);
                JPushInterface.setBadgeNumber(getApplicationContext(), num);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        //批量下载
        webView.registerHandler("batchDownload", (data, function) -> {
            // Stores the callback and the request. A missing documentList throws after zipName and
            // isZip are already updated, so the permission checks and the download are skipped.
            // Otherwise it asks for storage permission first, then all-files access, and only then
            // downloads.
            try {
                batchDownloadFunction = function;
                LogUtil.d("batchDownload =>" + data);
                JSONObject jsonObject = new JSONObject(data);
                zipName = jsonObject.optString("zipName");
                isZip = jsonObject.optBoolean("isZip", false);
                list = jsonObject.getJSONArray("documentList");

                if (!PermissionUtils.checkPermissions(this, STORAGE_PERMISSIONS)) {
                    downloadAlumLauncher.launch();
                } else if (!PermissionUtil.isAllFilePermission()) {
                    PermissionUtil.requestAllFilePermission(this, 11003);
                } else {
                    startDownload();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Type 1 answers {"connectList": [...]}, type 2 answers {"allow": status}, and any other type
     * answers "{}". The answer goes to whichever contacts handler stored contactsFunction last.
     */
    private void submitContacts(boolean authorizationStatus, int type) {
        JSONObject callbackJson = new JSONObject();
        try {
            if (type == 1) {
                callbackJson.put("connectList", readContacts());
            }
            if (type == 2) {
                callbackJson.put("allow", authorizationStatus);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (contactsFunction != null) {
            contactsFunction.onCallBack(callbackJson.toString());
        }
    }

    /**
     * A successful fix sends numeric coordinates and the address; a failure sends the strings "0"
     * and an empty address. The callback is passed in rather than stored, so each getLocation call
     * is answered on its own.
     */
    private void callbackLocation(AMapLocation amapLocation, Boolean status, CallBackFunction function) {
        JSONObject callbackJson = new JSONObject();
        try {
            callbackJson.put("longitude", status ? amapLocation.getLongitude() : "0");
            callbackJson.put("latitude", status ? amapLocation.getLatitude() : "0");
            callbackJson.put("address", status ? amapLocation.getAddress() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        function.onCallBack(callbackJson.toString());

        uploadLogs("getLocation","",callbackJson.toString());
    }

    /**
     * 跳转到分享，没登录就先登录
     */
    private void toShare() {
        // Checks for an existing share sheet so repeated calls do not stack copies.
        if (!GlobalObj.IsLogin()) {
            launch(this, "login");
        } else {
            ShareFragment fragment = getTargetFragment(ShareFragment.class);
            if (fragment == null) {
                new ShareFragment().show(getSupportFragmentManager(), ShareFragment.class.getSimpleName());
            }
        }
    }

    /**
     * 跳转到指定页面
     */
    private <T> void jump(Class<T> activity) {
        startActivity(new Intent(this, activity));
    }

    /**
     * 登录后跳转到指定页面
     */
    private <T> void jumpWithCheckLogin(Class<T> activity) {
        if (GlobalObj.IsLogin()) {
            jump(activity);
        } else {
            launch(this, "login");
        }
    }

    /**
     * Does nothing if the dialog is already showing. The observer is tied to this activity's
     * lifecycle. pair.second true opens the recorder; false picks audio files and points
     * uploadFileFunction at uploadAudioFunction, so uploadFile's result goes back to the
     * openAudioOrFile caller.
     */
    private void openFileChooseDialog(int maxCount, int maxSize) {
        FileChooseFragment fragment = getTargetFragment(FileChooseFragment.class);
        if (fragment == null) {
            fragment = new FileChooseFragment();
            fragment.show(getSupportFragmentManager(), FileChooseFragment.class.getSimpleName());
            fragment.getChoice().observe(this, pair -> {
                if (pair.second) {
                    RecodActivity.launch(this, qc_record_audio);
                } else {
                    uploadFileFunction = uploadAudioFunction;
                    if (maxCount == 1) {
                        getContentSingle.launch("audio/*");
                    } else {
                        getContent.launch("audio/*");
                    }
                }
            });
        }
    }

    /**
     * pair.first selects video over picture and pair.second selects camera over gallery. Example:
     * (true, false) opens the video gallery, or its storage prompt when storage access is missing.
     * A prompt that cannot be shown gives the missing-permission toast.
     */
    private void openAlbumSelectDialog(boolean isVideo) {
        AlbumChooseFragment fragment = getTargetFragment(AlbumChooseFragment.class);
        if (fragment == null) {
            fragment = new AlbumChooseFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean("isVideo", isVideo);
            fragment.setArguments(arguments);
            fragment.show(getSupportFragmentManager(), AlbumChooseFragment.class.getSimpleName());
            fragment.getChoice().observe(this, pair -> {
                boolean success = true;
                if (pair.second) {
                    if (!PermissionUtils.checkPermissions(this, SCAN_PERMISSIONS)) {
                        if (pair.first) {
                            success = videoCameraLauncher.launch();
                        } else {
                            success = picCameraLauncher.launch();
                        }
                    } else {
                        if (pair.first) {
                            openVideoCamera();
                        } else {
                            openPicCamera();
                        }
                    }
                } else {
                    if (!PermissionUtils.checkPermissions(this, STORAGE_PERMISSIONS)) {
                        if (pair.first) {
                            success = videoAlumLauncher.launch();
                        } else {
                            success = picAlumLauncher.launch();
                        }
                    } else {
                        if (pair.first) {
                            openVideoSelector();
                        } else {
                            openPicSelector();
                        }
                    }
                }
                if (!success) {
                    ToastUtils.showShort(R.string.miss_system_permission);
                }
            });
        }
    }

    /**
     * Opens a multi-select image gallery with three columns and no camera button, capped at
     * picMaxCount, in the picker language matching curLanguage; results return under
     * qc_upload_pic.
     */
    private void openPicSelector() {
        int language = LanguageConfig.CHINESE;
        if (curLanguage != null) {
            if (!Locale.CHINA.getLanguage().equals(curLanguage.getLanguage())) {
                language = LanguageConfig.ENGLISH;
            }
        }
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()
                .isCamera(false)//是否显示相机按钮
                .imageSpanCount(3)//设置列数
                .maxSelectNum(picMaxCount)//设置最多选择图片数量
                .selectionMode(PictureConfig.MULTIPLE)//单选.PictureConfig.SINGLE或多选.PictureConfig.MULTIPLE
                .setLanguage(language)//设置语言
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(qc_upload_pic);//回调onActivityResult code
    }

    /**
     * Captures one photo; it returns under the same request code as the gallery, so both share the
     * upload path.
     */
    private void openPicCamera() {
        int language = LanguageConfig.CHINESE;
        if (curLanguage != null) {
            if (!Locale.CHINA.getLanguage().equals(curLanguage.getLanguage())) {
                language = LanguageConfig.ENGLISH;
            }
        }
        PictureSelector.create(this).openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()
                .setLanguage(language)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(qc_upload_pic);//回调onActivityResult code
    }

    /**
     * Video gallery capped at fileMaxCount; results return under qc_upload_video and go through
     * uploadVideoAfter.
     */
    private void openVideoSelector() {
        int language = LanguageConfig.CHINESE;
        if (curLanguage != null) {
            if (!Locale.CHINA.getLanguage().equals(curLanguage.getLanguage())) {
                language = LanguageConfig.ENGLISH;
            }
        }
        PictureSelector.create(this).openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()
                .isCamera(false)//是否显示相机按钮
                .imageSpanCount(3)//设置列数
                .maxSelectNum(fileMaxCount)//设置最多选择数量
                .maxVideoSelectNum(fileMaxCount)//设置最多选择视频数量
                .setLanguage(language)//设置语言
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(qc_upload_video);//回调onActivityResult code
    }

    /**
     * Records one video with the picker's default language; the result returns under
     * qc_upload_video.
     */
    private void openVideoCamera() {
        PictureSelector.create(this).openCamera(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(qc_upload_video);//回调onActivityResult code
    }

    /**
     * The list is copied into an ArrayList, a type the Intent extra accepts, and sent with the
     * starting index.
     */
    private void showVideoPreview(PreviewModel model) {
        ArrayList<String> list = new ArrayList<>(model.getList());
        startActivity(new Intent(this, VideoPreviewActivity.class)
                .putExtra("list", list).putExtra("index", model.getCurrIndex()));
    }

    /**
     * Shows the image viewer only when none is open, passing the URL list and starting index as
     * arguments.
     */
    private void showImagePreviewDialog(PreviewModel model) {
        ImagePreviewFragment fragment = getTargetFragment(ImagePreviewFragment.class);
        if (fragment == null) {
            fragment = new ImagePreviewFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("list", new ArrayList<>(model.getList()));
            bundle.putInt("index", model.getCurrIndex());
            fragment.setArguments(bundle);
            fragment.show(getSupportFragmentManager(), ImagePreviewFragment.class.getSimpleName());
        }
    }

    /**
     * Matches the exact class name, so a subclass does not match, and returns the first match; the
     * unchecked cast holds because the names are equal.
     */
    private <T extends Fragment> T getTargetFragment(Class<T> clazz) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getName().equals(clazz.getName())) {
                return (T) fragment;
            }
        }
        return null;
    }

    /**
     * Pictures folder under the external storage root, with a trailing separator; saveCodeImg
     * writes into it.
     */
    private String filePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;

    /**
     * Data that is not valid Base64 throws and is logged; bytes that are not an image make
     * decodeByteArray return null, and nothing is saved or reported. The file name is the current
     * time in milliseconds.
     */
    private void saveCodeImg(String base64) {
        try {
            byte[] bis = Base64.decode(base64, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
            if (bitmap == null) return;
            ZDTools.save(this, bitmap, filePath, String.valueOf(System.currentTimeMillis()));
            ToastUtils.showShort(getString(R.string.pic_save_seccess));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans every barcode type the scan kit supports; the request code decides which callback
     * receives the result.
     */
    private void openScan(int requestCodeOrMyScanCode) {
        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                .setHmsScanTypes(HmsScan.ALL_SCAN_TYPE).create();
        ScanUtil.startScan(this, requestCodeOrMyScanCode, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 11003){
            if (!PermissionUtil.isAllFilePermission()) {
                ToastUtils.showShort("请允许管理文件");
            } else {
                startDownload();
            }
        }
        if (data == null) {
            return;
        }
        try {
            List<LocalMedia> medias;
            LocalMedia media;
            Map<String, String> lastPathCode;
            Map<String, String> map;
            Map<String, String> tag;
            // Answers the page with {"code": <scanned text>} when both the scan and the callback
            // exist.
            if (requestCode == ScanCode_RequestCode) {
                HmsScan scan = data.getParcelableExtra(ScanUtil.RESULT);
                if (scan != null) {
                    if (scanCodeFunction != null && scan.originalValue != null) {
                        JSONObject callbackJson = new JSONObject();
                        callbackJson.put("code", scan.originalValue);
                        scanCodeFunction.onCallBack(callbackJson.toString());
                        uploadLogs("scanCode","",callbackJson.toString());
                    }
                }

            } else if (requestCode == MyScanCode_RequestCode) {
                // Scanned text containing "http" goes back to the page as {"code"}; any other text
                // is treated as a login state and, when logged in, shown in the scan-login dialog.
                HmsScan scan = data.getParcelableExtra(ScanUtil.RESULT);
                if (scan != null) {
                    if (myScanCodeFunction != null && scan.originalValue != null) {
                        String callBackData = scan.originalValue;
                        if (callBackData.contains("http")) {
                            JSONObject callbackJson = new JSONObject();
                            callbackJson.put("code", callBackData);
                            myScanCodeFunction.onCallBack(callbackJson.toString());
                            uploadLogs("myScanCode","",callbackJson.toString());
                        } else {
                            //扫码登录功能
                            if (GlobalObj.IsLogin()) {
                                showScanLoginFragment(callBackData);
                            } else {
                                Toast.makeText(this, getResources().getString(R.string.no_login), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            } else if (requestCode == qc_upload_pic) {
                // Synchronized collections and an atomic counter are used because each picture's
                // upload finishes in its own callback. The first missing or oversized file returns
                // before the later files are requested. Maps are keyed by local path, so results
                // are joined by path.
                medias = Collections.synchronizedList(PictureSelector.obtainMultipleResult(data));
                map = Collections.synchronizedMap(new HashMap<>());
                AtomicInteger completeCount = new AtomicInteger();
                lastPathCode = Collections.synchronizedMap(new HashMap<>());
                tag = Collections.synchronizedMap(new HashMap<>());
                showLoading();
                for (int i = 0; i < medias.size(); i++) {
                    media = medias.get(i);
                    String path = media.getRealPath();
                    LogUtil.d("本地路径" + path);
                    if (!limitPicFileMax(path)) {
                        hideLoading();
                        return;
                    }
                    ZhidianOSS oss = new ZhidianOSS();
                    NetDataCallback callback = new NetDataCallback() {
                        @Override
                        public void OnSuccess(JSONObject result) {
                            oss.setOssInfo(result);
                            oss.uploadImage(getBaseContext(), path, ossPath, (state, objectPath, eTag) -> {
                                if (state && !TextUtils.isEmpty(objectPath)) {
                                    lastPathCode.put(path, getLastPathSegment(path));
                                    map.put(path, objectPath);
                                    tag.put(path, eTag);
                                }
                                // The last finished upload sends the batch. Example: three
                                // pictures where one upload fails bring the counter to 3 with two
                                // entries in the map, so two attachments are sent to the server.
                                if (completeCount.incrementAndGet() == medias.size()) {
                                    hideLoading();
                                    if (map.size() > 0) {
                                        if (uploadPicFunction != null) {
                                            WebviewActivity.this.runOnUiThread(() -> {
                                                getFileJson(lastPathCode, map, tag, uploadPicFunction);
                                            });
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            ToastUtils.showShort(errorMsg);
                            hideLoading();
                        }
                    };
                    viewModel.getOssInfo(callback);
                }

            } else if (requestCode == qc_upload_video) {//视频选择
                // An empty or null selection shows a toast and uploads nothing.
                medias = PictureSelector.obtainMultipleResult(data);
                if (medias == null || medias.isEmpty()) {
                    ToastUtils.showShort(getString(R.string.upload_select_empty));
                    return;
                }
                uploadVideoAfter(medias);
            } else if (requestCode == qc_record_audio) {//录音
                // The recorder returns one file path; its size is checked against fileMaxSize, and
                // the encoded file name is taken before the upload starts.
                String audioPath = data.getStringExtra("audio");
                LogUtil.d("本地路径" + audioPath);
                if (!limitFileMax(audioPath)) return;
                ZhidianOSS oss = new ZhidianOSS();
                showLoading();
                String lastPathName = getLastPathSegment(audioPath);
                NetDataCallback callback = new NetDataCallback() {
                    @Override
                    public void OnSuccess(JSONObject result) {
                        oss.setOssInfo(result);
                        // The loading dialog closes on any outcome, and only a successful upload
                        // with an object path answers the page.
                        oss.uploadAudio(getBaseContext(), audioPath, ossPath, (state, objectPath, eTag) -> {
                            LogUtil.d("路径" + objectPath);
                            WebviewActivity.this.hideLoading();
                            if (state) {
                                if (objectPath != null) {
                                    if (uploadAudioFunction != null) {
                                        WebviewActivity.this.runOnUiThread(() -> {
                                            getFileJson(lastPathName, objectPath, eTag, uploadAudioFunction);
                                        });
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                        WebviewActivity.this.hideLoading();
                    }
                };
                viewModel.getOssInfo(callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the scanned state string to the scan-login dialog, unless one is already showing.
     */
    private void showScanLoginFragment(String state) {
        ScanLoginFragment fragment = getTargetFragment(ScanLoginFragment.class);
        if (fragment == null) {
            fragment = new ScanLoginFragment();
            Bundle bundle = new Bundle();
            bundle.putString("state", state);
            fragment.setArguments(bundle);
            fragment.show(getSupportFragmentManager(), ScanLoginFragment.class.getSimpleName());
        }
    }


    /**
     * Base64-encodes, with NO_WRAP and the platform default charset, whatever ZDTools.getFilePath
     * returns for the file; for example a string "a.mp3" becomes "YS5tcDM=". The result is sent as
     * the attachment name.
     */
    private String getLastPathSegment(String path) {
        String lastName = ZDTools.getFilePath(this, Uri.fromFile(new File(path)));
        return Base64.encodeToString(lastName.getBytes(), Base64.NO_WRAP);
    }

    /**
     * 单个文件选择，可转成多个文件处理
     */
    private void uploadFileSingle(Uri uri) {
        // A cancelled pick gives null and is ignored; a single Uri goes through the multi-file
        // path as a one-item list.
        if (uri == null) {
            return;
        }
        List<Uri> list = new ArrayList<>();
        list.add(uri);
        uploadFile(list);
    }

    /**
     * An empty list returns before the loading dialog is shown. A file that fails the size check
     * against fileMaxSize megabytes stops the whole batch with toasts before the later files are
     * requested.
     */
    private void uploadFile(List<Uri> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        showLoading();
        Map<String, String> map = Collections.synchronizedMap(new HashMap<>());
        AtomicInteger completeCount = new AtomicInteger();
        Map<String, String> lastPathName = Collections.synchronizedMap(new HashMap<>());
        Map<String, String> tag = Collections.synchronizedMap(new HashMap<>());
        for (int i = 0; i < list.size(); i++) {
            Uri uri = list.get(i);
            if (!ZDTools.fileSizeCheck(uri, fileMaxSize * 1024 * 1024)) {
                ToastUtils.showShort(getString(R.string.upload_fail_to_large));
                completeCount.getAndIncrement();
                Toast.makeText(this, getResources().getString(R.string.file_is_too_big), Toast.LENGTH_SHORT).show();
                hideLoading();
                return;
            }
            LogUtil.d("本地路径" + uri);
            ZhidianOSS oss = new ZhidianOSS();
            // Results are keyed by the resolved path while the upload itself uses the Uri.
            String path = ZDTools.getFilePath(this, uri);
            NetDataCallback callback = new NetDataCallback() {
                @Override
                public void OnSuccess(JSONObject result) {
                    oss.setOssInfo(result);
                    oss.uploadFile(getBaseContext(), uri, ossPath, (state, objectPath, eTag) -> {
                        LogUtil.d("路径" + objectPath);
                        // A failed upload hides the dialog early but is still counted, so the
                        // final step runs once every file has reported.
                        if (state && !TextUtils.isEmpty(objectPath)) {
                            lastPathName.put(path, getLastPathSegment(path));
                            map.put(path, objectPath);
                            tag.put(path, eTag);
                        } else {
                            hideLoading();
                        }
                        // When all files are counted and at least one succeeded, the attachments
                        // are posted to the server and its reply answers uploadFileFunction.
                        if (completeCount.incrementAndGet() == list.size()) {
                            WebviewActivity.this.hideLoading();
                            LogUtil.d("completeCount:" + completeCount.get());

                            if (!map.isEmpty()) {
                                if (uploadFileFunction != null) {
                                    WebviewActivity.this.runOnUiThread(() -> {
                                        getFileMultipleJson(lastPathName, map, tag, uploadFileFunction);
                                    });
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailed(String errorMsg) {
                    ToastUtils.showShort(errorMsg);
                    WebviewActivity.this.hideLoading();
                }
            };
            viewModel.getOssInfo(callback);
        }

    }

    /**
     * Checks every file before its upload starts; the first missing or oversized file ends the
     * loop and hides the dialog.
     */
    private void uploadVideoAfter(List<LocalMedia> medias) {
        Map<String, String> map = Collections.synchronizedMap(new HashMap<>());
        AtomicInteger completeCount = new AtomicInteger();
        Map<String, String> lastPathName = Collections.synchronizedMap(new HashMap<>());
        Map<String, String> tag = Collections.synchronizedMap(new HashMap<>());
        showLoading();
        for (int i = 0; i < medias.size(); i++) {
            String path = medias.get(i).getRealPath();
            if (!limitFileMax(path)) {
                completeCount.getAndIncrement();
                hideLoading();
                return;
            }
            uploadVideo(path, lastPathName, map, completeCount, tag, medias.size());
        }
    }

    /**
     * The maps and counter are shared by every call in one batch, and size is the batch total. A
     * credential failure is also counted, but only the upload callback checks whether the total
     * was reached.
     */
    private void uploadVideo(String path, Map<String, String> lastPathName, Map<String, String> map, AtomicInteger completeCount, Map<String, String> tag, int size) {
        ZhidianOSS oss = new ZhidianOSS();
        NetDataCallback callback = new NetDataCallback() {
            @Override
            public void OnSuccess(JSONObject result) {
                oss.setOssInfo(result);
                oss.uploadVideo(getBaseContext(), path, ossPath, (state, objectPath, eTag) -> {
                    if (state && !TextUtils.isEmpty(objectPath)) {
                        lastPathName.put(path, getLastPathSegment(path));
                        map.put(path, objectPath);
                        tag.put(path, eTag);
                    }
                    if (completeCount.incrementAndGet() == size) {
                        WebviewActivity.this.hideLoading();
                        LogUtil.d("completeCount:" + completeCount.get());

                        if (!map.isEmpty()) {
                            if (uploadVideoFunction != null) {
                                WebviewActivity.this.runOnUiThread(() -> {
                                    uploadVideoJson(lastPathName, map, tag);
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(String errorMsg) {
                ToastUtils.showShort(errorMsg);
                completeCount.getAndIncrement();
                WebviewActivity.this.hideLoading();
            }
        };
        viewModel.getOssInfo(callback);
    }

    /**
     * Unlike the picture and file paths, video answers are built here without the server call;
     * each attachment carries its OSS key, encoded name, type 2 and eTag. The formatted time is
     * only logged.
     */
    private void uploadVideoJson(Map<String, String> lastPathName, Map<String, String> map, Map<String, String> tag) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray attachments = new JSONArray();
            for (String key : map.keySet()) {
                JSONObject callbackJson = new JSONObject();
                String fileOssName = map.get(key);
                String pictureName = lastPathName.get(key);
                String eTag = tag.get(key);
                callbackJson.put("attachmentKey", fileOssName);
                callbackJson.put("attachmentName", pictureName);
                callbackJson.put("attachmentType", 2);
                callbackJson.put("tagName", eTag);
                attachments.put(callbackJson);
            }
            jsonObject.put("attachments", attachments);
            SimpleDateFormat formatter = new SimpleDateFormat("HHmmss", Locale.getDefault());
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String str = formatter.format(curDate);
            LogUtil.d("CostTime:" + str);
            uploadVideoFunction.onCallBack(jsonObject.toString());
            uploadLogs("uploadVideo","",jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing file fails without a toast. The long cast keeps the byte limit from overflowing;
     * with the default 50 a file of 52,428,801 bytes is rejected. Exceptions are logged and the
     * file passes.
     */
    private boolean limitFileMax(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return false;
            }
            if (file.length() > ((long) fileMaxSize * 1024 * 1024)) {
                ToastUtils.showShort(getString(R.string.upload_fail_to_large));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same check with picMaxSize; the default 30 allows up to 31,457,280 bytes.
     */
    private boolean limitPicFileMax(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return false;
            }
            if (file.length() > ((long) picMaxSize * 1024 * 1024)) {
                ToastUtils.showShort(getString(R.string.upload_fail_to_large));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Sends one attachment to the server and forwards its reply, unless the activity has been
     * destroyed by then. Errors are shown with the application context so the toast works without
     * this activity.
     */
    private void getFileJson(String lastPathName, String fileOssName, String eTag, CallBackFunction function) {
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject result) {
                try {
                    LogUtil.d("路径json" + result);
                    if (WebviewActivity.this.isDestroyed()) return;
                    if (function != null) {
                        uploadLogs("openAudio/uploadFile","",result.toString());
                        function.onCallBack(result.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void OnError(String message) {
                Toast.makeText(ZhidianApp.getInstance().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        };
        try {
            JSONObject param = new JSONObject();
            JSONArray ar = new JSONArray();
            JSONObject data = new JSONObject();
            data.put("attachmentKey", fileOssName);
            data.put("attachmentName", lastPathName);
            data.put("tagName", eTag);
            ar.put(data);
            param.put("attachments", ar);
            net.request("projectManage/ossSplicing", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one attachment per successfully uploaded path from the three maps and forwards the
     * server reply the same way as the single-file version.
     */
    private void getFileMultipleJson(Map<String, String> lastPathName, Map<String, String> map, Map<String, String> tag, CallBackFunction function) {
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject result) {
                try {
                    LogUtil.d("路径json" + result);
                    if (WebviewActivity.this.isDestroyed()) return;
                    if (function != null) {
                        uploadLogs("openAudio/uploadFile","",result.toString());
                        function.onCallBack(result.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void OnError(String message) {
                Toast.makeText(ZhidianApp.getInstance().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        };
        try {
            JSONObject param = new JSONObject();
            JSONArray ar = new JSONArray();
            for (String key : map.keySet()) {
                JSONObject data = new JSONObject();
                String fileOssName = map.get(key);
                String pictureName = lastPathName.get(key);
                String eTag = tag.get(key);
                data.put("attachmentKey", fileOssName);
                data.put("attachmentName", pictureName);
                data.put("tagName", eTag);
                ar.put(data);
            }
            param.put("attachments", ar);
            net.request("projectManage/ossSplicing", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picture variant of the map-based request; it differs only in the method name written to the
     * collected logs.
     */
    private void getFileJson(Map<String, String> lastPathName, Map<String, String> map, Map<String, String> tag, CallBackFunction function) {
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject result) {
                try {
                    LogUtil.d("路径json" + result);
                    if (WebviewActivity.this.isDestroyed()) return;
                    if (function != null) {
                        uploadLogs("uploadImage/openCamera/openPhotoAlbum","",result.toString());
                        function.onCallBack(result.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void OnError(String message) {
                Toast.makeText(ZhidianApp.getInstance().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        };
        try {
            JSONObject param = new JSONObject();
            JSONArray ar = new JSONArray();
            for (String key : map.keySet()) {
                JSONObject data = new JSONObject();
                String fileOssName = map.get(key);
                String pictureName = lastPathName.get(key);
                String eTag = tag.get(key);
                data.put("attachmentKey", fileOssName);
                data.put("attachmentName", pictureName);
                data.put("tagName", eTag);
                ar.put(data);
            }
            param.put("attachments", ar);
            LogUtil.d("上传路径：" + param);
            net.request("projectManage/ossSplicing", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String orientation = "";
        LogUtil.e("xxl-getScreenStatusEvent1：" + newConfig.orientation);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = "vertical";
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = "landscape";
        }
        webView.callHandler("getScreenStatusEvent", orientation, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtil.e("xxl-getScreenStatusEvent2：" + data);
            }
        });

    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            //交给js处理返回
            getPageBackEvent();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The message sent with the event is fixed text and the reply is ignored.
     */
    protected void getPageBackEvent() {
        webView.callHandler("getPageBackEvent", "原生调用JS,返回啦返回啦", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        picAlumLauncher.unregister();
        savePicAlumLauncher.unregister();
        picCameraLauncher.unregister();
        videoAlumLauncher.unregister();
        videoCameraLauncher.unregister();
        scanLauncher.unregister();
        myScanLauncher.unregister();
        locationLauncher.unregister();
        contactsLauncher.unregister();
        callLauncher.unregister();
        super.onDestroy();
    }

    /**
     * One progress dialog is created lazily and reused by uploads and downloads.
     */
    private ProgressDialog loading;

    /**
     * Runs on the UI thread so upload and download callbacks can call it from any thread; a reused
     * dialog gets its text reset to the upload message.
     */
    private void showLoading() {
        runOnUiThread(() -> {
            if (loading == null) {
                initLoading("");
            } else {
                loading.setMessage(getString(R.string.file_is_uploading));
            }
            loading.show();
        });
    }

    /**
     * Like showLoading but with a caller-supplied message, used for downloads.
     */
    private void showLoading(String message) {
        runOnUiThread(() -> {
            if (loading == null) {
                initLoading(message);
            } else {
                loading.setMessage(message);
            }
            loading.show();
        });
    }

    /**
     * Builds a spinner that back presses cannot dismiss; the window background is removed and
     * create() builds the dialog before its first show.
     */
    private void initLoading(String message) {
        loading = new ProgressDialog(this);
        loading.setCancelable(false);//不可取消
        loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loading.setMessage(TextUtils.isEmpty(message) ? getString(R.string.file_is_uploading) : message);
        Window window = loading.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
        }
        loading.create();
    }

    /**
     * Cancels only a dialog that is showing, so the many failure paths can call it more than once
     * without harm.
     */
    private void hideLoading() {
        runOnUiThread(() -> {
            if (loading != null && loading.isShowing()) {
                loading.cancel();
            }
        });
    }

    @Override
    protected void onResume() {
        // The login callback is registered only while the activity is in the foreground and
        // removed in onPause.
        super.onResume();
        ThirdLoginUtil.getInstance().registerLoginCallback(mLoginCallback);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ThirdLoginUtil.getInstance().unregisterLoginCallback(mLoginCallback);
    }

    /**
     * Held in one final field so the same object is passed to register and unregister; each new
     * method reference would be a different object.
     */
    private final LoginCallback mLoginCallback = WebviewActivity.this::dispatchThirdLoginResponse;

    /**
     * Forwards only WeChat login responses whose payload is a WechatLoginModel.
     */
    private void dispatchThirdLoginResponse(LoginResponse response) {
        if (response.getLoginType() == ThirdLoginUtil.LOGIN_WECHAT) {
            if (response.getResponse() instanceof WechatLoginModel) {
                dispatchWechatLogin((WechatLoginModel) response.getResponse());
            }
        }
    }

    /**
     * Answers the stored getUserId callback with {"unionId", "openId"}; without a stored callback
     * the response is dropped.
     */
    private void dispatchWechatLogin(WechatLoginModel model) {
        if (wechatLoginFunction != null) {
            JSONObject callbackJson = new JSONObject();
            try {
                callbackJson.put("unionId", model.getUnionId());
                callbackJson.put("openId", model.getOpenId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            wechatLoginFunction.onCallBack(callbackJson.toString());
            uploadLogs("getUserId","",callbackJson.toString());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return true;
    }

    //注册极光推送别名
    private void registerJPushAlias(Context context) {
        // Sets the JPush alias to the stored push alias, using sequence number 0.
        JPushInterface.setAlias(context, 0, GlobalObj.getPushAlias());
    }

    //注销极光推送别名
    private void unregisterJPushAlias(Context context) {
        JPushInterface.deleteAlias(context, 0);
    }

    //0 中文 1英文
    private void saveLanguage(int index) {
        ZhidianPreferences.PutInt(this, "indexLanguage", index);
        LanguagePubActivity.curLanguage = LanguagePubActivity.languages[index];
        LanguagePubActivity.SetConfigLanguage(this, LanguagePubActivity.curLanguage);
    }

    /**
     * Does nothing unless collection was enabled by collectLogs. Each record holds the handler
     * name, the collection id, the request and reply text, and device and locale details, and is
     * sent through the view model.
     */
    private void uploadLogs(String method,String data,String callback){
        if(GlobalObj.getCollectLogFlag()){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("method", method);
                jsonObject.put("id", GlobalObj.getCollectLogId());
                jsonObject.put("data", data);
                jsonObject.put("osVersion", "Android " + Build.VERSION.RELEASE);
                jsonObject.put("brand", Build.BRAND);
                jsonObject.put("device", Build.DISPLAY);
                jsonObject.put("timeZone", TimeZone.getDefault().getDisplayName());
                jsonObject.put("area", Locale.getDefault().getDisplayCountry());
                jsonObject.put("callback", callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            viewModel.sendCollectLogs(jsonObject.toString());
        }
    }

    private void share(int mode) {
        ShareEntity shareEntity = getShareEntity();
        ShareUtil.getInstance().share(this, mode, shareEntity, null);
    }

    private ShareEntity getShareEntity() {
        return new ShareEntity.Builder()
                .shareTitle(getString(R.string.share_title))
                .shareContent(getString(R.string.share_content))
                .shareUrl(getH5Host() + "download?VNK=67531262")
                .shareImageRes(R.drawable.corp_thumb)
                .build();
    }

    /**
     * Requires shareType, title and description; reads url only for type 0 and image only for
     * other types; thumImage is optional. Any missing required key returns null. Example:
     * {"shareType":1,"title":"t","description":"d","image":"i"} gives url "", image "i" and
     * thumbnail "".
     */
    private ShareModel getShareData(String data){
        LogUtil.e("分享的data = "+data);
        ShareModel shareModel = new ShareModel();
        try {
            JSONObject jsonObject = new JSONObject(data);
            int shareType = jsonObject.getInt("shareType");
            String title = jsonObject.getString("title");
            String description = jsonObject.getString("description");
            String url = shareType == 0 ? jsonObject.getString("url") : "";
            String image = shareType != 0 ? jsonObject.getString("image") : "";
            String thumImageUrl = jsonObject.has("thumImage") ? jsonObject.getString("thumImage") : "";
            shareModel.setUrl(url);
            shareModel.setShareType(shareType);
            shareModel.setTitle(title);
            shareModel.setDescription(description);
            shareModel.setImage(image);
            shareModel.setThumImageUrl(thumImageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return shareModel;
    }

    //获取联系人参数
    private JSONArray readContacts() {
        // Each phone row becomes its own object mapping the display name to the number, so a
        // contact with two numbers yields two entries. A query failure, such as a missing
        // permission, returns whatever was collected so far.
        JSONArray contacts = new JSONArray();
        Cursor cursor = null;
        try {
            // 查询联系人数据
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, null, null, null);
            while (cursor.moveToNext()) {
                // 获取联系人姓名
                @SuppressLint("Range") String displayName = cursor.
                        getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                // 获取联系人手机号
                @SuppressLint("Range") String number = cursor.getString(cursor.
                        getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                JSONObject contact = new JSONObject();
                contact.put(displayName, number);
                contacts.put(contact);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }

    /**
     * 跳转APP应用详情页
     */
    public void launchAppDetail(String appPkg, String marketPkg) {
        // An empty package name does nothing. An empty market package leaves the choice of store
        // to the system, and a missing store app throws and is logged.
        try {
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) intent.setPackage(marketPkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开默认浏览器访问网页
     *
     * @param targetUrl 网页地址
     */
    public void openBrowser(String targetUrl) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri url = Uri.parse(targetUrl);
        intent.setData(url);
        // 确认有可处理该链接的应用
        if (intent.resolveActivity(getPackageManager()) != null) {
            intent.resolveActivity(getPackageManager());
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every name is checked before any download starts, so one name that escapes the Downloads
     * folder cancels the whole batch. An existing file with the same name is deleted before it is
     * downloaded again.
     */
    private void startDownload() {
        if (list == null || list.length() == 0) {
            return;
        }
        String path = downloadFileParentPath;
        if (isZip && !isInsideDownloadFolder(zipName)) {
            ToastUtils.showShort(R.string.upload_fail);
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject entry = list.optJSONObject(i);
            if (entry != null && !isInsideDownloadFolder(entry.optString("attachmentName"))) {
                ToastUtils.showShort(R.string.upload_fail);
                return;
            }
        }
        List<String> listPath = Collections.synchronizedList(new ArrayList<>());
        AtomicInteger completeCount = new AtomicInteger();
        showLoading(getString(R.string.download_ing));
        for (int i = 0; i < list.length(); i++) {
            JSONObject entry = list.optJSONObject(i);
            String url = entry.optString("url");
            String fileName = entry.optString("attachmentName");
            File file = new File(path, fileName);
            if (file.exists()) {
                file.delete();
            }
            downloadDocument(url, path, fileName, listPath, list.length(), completeCount, isZip, path + File.separator + zipName);
        }
    }

    /**
     * Canonical paths resolve ".." and links before the prefix test, and the base must be followed
     * by a separator, so the name has to point strictly inside. Example: "a/b.pdf" passes, while
     * "../b.pdf", "" and "." fail.
     */
    private boolean isInsideDownloadFolder(String name) {
        try {
            File base = new File(downloadFileParentPath).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Success stores the absolute path, and the call that brings the counter to the total finishes
     * the batch. Failure hides the dialog, shows a toast, counts the file and deletes any partial
     * file, but does not check the total.
     */
    private void downloadDocument(String url, final String path, String fileName, List<String> listPath, int total, AtomicInteger completeCount, boolean isZip, String zipName) {
        DownloadUtil.get().download(url, path, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                listPath.add(file.getAbsolutePath());
                if (total == completeCount.incrementAndGet()) {
                    downloadFinish(listPath);
                }
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception e) {
                try {
                    hideLoading();
                    ToastUtils.showShort(R.string.upload_fail);
                    completeCount.getAndIncrement();
                    File file = new File(path, fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        });
    }

    /**
     * Answers [{"filePath": ...}, ...] for the downloaded files; an empty list sends nothing. A
     * JSON error is rethrown as an unchecked exception.
     */
    private void batchDownloadJson(List<String> list) {
        if (list.isEmpty()) return;
        try {
            JSONArray files=new JSONArray();
            for (String file : list) {
                JSONObject item=new JSONObject();
                item.put("filePath", file);
                files.put(item);
            }
            uploadLogs("batchDownload","",files.toString());
            LogUtil.d("批量下载完成回调到html:" + files);
            batchDownloadFunction.onCallBack(files.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Reserves one extra slot for the zip. Example: three files with isZip give four paths. If
     * zipping fails, the array is cut back to the files alone. The media scanner then indexes the
     * paths, the page is answered on the UI thread, and a success dialog is shown.
     */
    private void downloadFinish(List<String> list) {
        int length=isZip ? list.size() + 1 : list.size();
        String[] paths = new String[length];
        for (int i = 0; i < list.size(); i++) {
            paths[i] = list.get(i);
        }
        if (isZip) {
            try {
                String zip = downloadFileParentPath + File.separator + zipName;
                ZipUtils.zipFiles(list, zip);
                paths[list.size()]=zip;
            } catch (IOException e) {
                paths = Arrays.copyOf(paths, list.size());
                ToastUtils.showShort(getString(R.string.compression_error));
                e.printStackTrace();
            }
        }
        MediaScannerConnection.scanFile(this, paths, null, null);
        //通知html
        if (batchDownloadFunction != null) {
            runOnUiThread(() -> {
                batchDownloadJson(list);
            });
        }
        hideLoading();
        runOnUiThread(() -> {
            showCustomToastTop(getString(R.string.download_success_title), getString(R.string.download_success_content));
        });
    }

    /**
     * Shows the download-complete dialog along with the Downloads folder path.
     */
    private void showCustomToastTop(String title, String content) {
        DialogToastContent.getInstance().showTipDialog(this, title, content, downloadFileParentPath);
    }
}
