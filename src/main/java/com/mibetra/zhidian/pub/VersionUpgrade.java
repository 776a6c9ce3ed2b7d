/*
 * Checks a server config for a newer app build and walks the user through updating. OnCheckVersion
 * posts a config request through the ZhiDianNet instance built in the constructor. Its success
 * callback lands in OnSuccess, which compares the server versionCode with the installed one and
 * shows either an update dialog or, if asked, an up-to-date dialog. Tapping update calls
 * downloadAPK, which streams the file on a worker thread and then passes it to installAPK on the
 * UI thread. The apkFile field carries the download target from downloadAPK to installAPK.
 */
package com.mibetra.zhidian.pub;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.mibetra.zhidian.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionUpgrade {
    /**
     * Set by each OnCheckVersion call and read later in OnSuccess. When false, a check that finds
     * no newer build shows nothing.
     */
    private boolean needPromptWhenNoUpdate = true;
    /**
     * Written by downloadAPK before its thread starts and read by installAPK, so an install
     * depends on a download having set it first.
     */
    private File apkFile;

    protected ZhiDianNet netBus;
    Activity activity;

    public VersionUpgrade(Activity activity){
        this.activity=activity;
        // Network errors surface as a long toast, and successful replies are forwarded to the
        // outer OnSuccess.
        netBus=new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject j) {
                VersionUpgrade.this.OnSuccess(j);
            }
            @Override
            protected void OnError(String msg) {
                Toast.makeText(activity,msg, Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * 检查版本
     */
    public void OnCheckVersion(boolean hasPrompt) {
        // Stored before the request because the reply arrives later in OnSuccess, which reads this
        // flag.
        needPromptWhenNoUpdate= hasPrompt;
        JSONObject j = ZhidianJson.CreateJSonObject("configType", 2);
        // If building the JSON body yields null, the same endpoint is still requested without a
        // body.
        if(j!=null)
            netBus.request("account/queryBasieConfigByType",j);
        else
            netBus.request("account/queryBasieConfigByType");
    }

    /**
     * 检查版本是否要升级
     */
    private void OnSuccess(JSONObject j){
        JSONObject vObj = ZhidianJson.GetJsonData(j);
        // A reply with no data object, or one lacking versionCode or remindType, is dropped
        // without any message.
        if (vObj != null && !vObj.isNull("versionCode") && !vObj.isNull("remindType")) {
            try {
                // Example: a server versionCode of 12 against an installed 11 takes the update
                // branch. A code of 11 or lower goes to the up-to-date branch, which runs only if
                // needPromptWhenNoUpdate is set.
                if (HasNewVersion(vObj.getInt("versionCode"))) {
                    if(!vObj.isNull("downloadUrl")) {
                        String download = vObj.getString("downloadUrl");
                        // A remindType of 2 makes the update mandatory: the close icon is hidden
                        // and the dialog cannot be cancelled.
                        int type= vObj.getInt("remindType");
                        String str = java.lang.String.format("%s%s,%s", activity.getResources().getString(R.string.version_found), ZhidianJson.GetJsonString(vObj, "configContent"), activity.getResources().getString(R.string.version_upgrade_prompt));

                        View contentHolder = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
                        // Density converts the 52dp side margins to pixels; for example, 52 × 3.0
                        // gives 156 px on a density-3 screen.
                        float density  = activity.getResources().getDisplayMetrics().density;

                        TextView tv_title = contentHolder.findViewById(R.id.tv_title);
                        TextView tv_version = contentHolder.findViewById(R.id.tv_version);
                        TextView tv_desc = contentHolder.findViewById(R.id.tv_desc);
                        ImageView iv_close = contentHolder.findViewById(R.id.iv_close);
                        TextView tv_update = contentHolder.findViewById(R.id.tv_update);
                        tv_desc.setText(activity.getResources().getString(R.string.new_version_desc));
                        tv_update.setText(activity.getResources().getString(R.string.update_now));
                        tv_version.setText("v"+ZhidianJson.GetJsonString(vObj,"configContent"));
                        // 为2时强制更新
                        if (type==2){
                            iv_close.setVisibility(View.GONE); // 隐藏关闭按钮
                        }
                        DialogPlus dialog = DialogPlus.newDialog(activity)
                                .setContentHolder(new ViewHolder(contentHolder))
                                .setExpanded(false)
                                .setCancelable(type != 2)
                                .setMargin((int) (52 * density),0,(int) (52*density),0)
                                .setGravity(Gravity.CENTER)
                                .setContentBackgroundResource(R.color.transparent)
                                .create();
                        dialog.show();
                        // For a mandatory update, closing finishes the activity and calls
                        // System.exit, ending the process instead of returning to the app.
                        iv_close.setOnClickListener(view -> {
                            dialog.dismiss();
                            if (type == 2) {
                                activity.finish();
                                System.exit(0);
                            }
                        });
                        // The download URL captured from the reply is used here, and the dialog is
                        // dismissed before the progress dialog of downloadAPK appears.
                        tv_update.setOnClickListener((view) -> {
                            dialog.dismiss();
                            downloadAPK(download);
                        });
                    }
                    else
                        Toast.makeText(activity,"发现新版本，但没有找到下载地址！",Toast.LENGTH_LONG).show();
                } else if (needPromptWhenNoUpdate) {
                    // 已是最新版本提示
                    View contentHolder = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
                    float density  = activity.getResources().getDisplayMetrics().density;

                    TextView tv_title = contentHolder.findViewById(R.id.tv_title);
                    TextView tv_version = contentHolder.findViewById(R.id.tv_version);
                    TextView tv_desc = contentHolder.findViewById(R.id.tv_desc);
                    ImageView iv_close = contentHolder.findViewById(R.id.iv_close);
                    TextView tv_update = contentHolder.findViewById(R.id.tv_update);
                    // Reuses the update layout with different texts. The description says the app
                    // is current, the button becomes a confirm that only dismisses the dialog, and
                    // the version shown is the installed versionName.
                    tv_desc.setText(activity.getResources().getString(R.string.version_lastest_prompt));
                    tv_update.setText(activity.getResources().getString(R.string.const_confirm));
                    tv_version.setText("v"+getVersionName());

                    // No setCancelable call here, so cancelling this dialog follows the library's
                    // default.
                    DialogPlus dialog = DialogPlus.newDialog(activity)
                            .setContentHolder(new ViewHolder(contentHolder))
                            .setExpanded(false)
                            .setMargin((int) (52 * density),0,(int) (52*density),0)
                            .setGravity(Gravity.CENTER)
                            .setContentBackgroundResource(R.color.transparent)
                            .create();
                    dialog.show();
                    iv_close.setOnClickListener(view -> {
                        dialog.dismiss();
                    });
                    tv_update.setOnClickListener((view) -> {
                        dialog.dismiss();
                    });
                }
            } catch (JSONException e) {
                // A field of the wrong type in the reply is only logged, and no dialog appears.
                e.printStackTrace();
            }
        }
    }

    /**
     * 比较版本号的大小
     */
    private boolean HasNewVersion(int vCode) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup fails, the local code counts as 0, so any positive server code
        // reports a new version.
        int localVCode = packageInfo != null ? packageInfo.versionCode : 0;
        // The comparison is strict, so a server code equal to the installed one is not treated as
        // new.
        if (vCode > localVCode) {
            return true;
        }
        return false;
    }

    /**
     *  获取本地软件版本号名称
     */
    private String getVersionName() {
        // An empty string is returned when the package lookup fails.
        String versionName = "";
        PackageManager manager = activity.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取版本号
     */
    private int getVersionCode() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Uses the same fallback of 0 as HasNewVersion when the package lookup fails.
        int versionCode = packageInfo != null ? packageInfo.versionCode : 0;
        return versionCode;
    }

    /**
     * 在子线程中下载apk文件,带下载进度条
     */
    public void downloadAPK(String apkPath) {
        // The dialog is shown on the calling thread before the worker starts; its maximum is set
        // only once the response length is known.
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
        // Always the same file name in the app's external files directory, so each download
        // overwrites the previous one.
        apkFile = new File(activity.getExternalFilesDir(null),"zhidian.apk");
        new Thread(() -> {
            try {
                URL url = new URL(apkPath);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setConnectTimeout(5 * 1000); // 设置连接超时：5s
                httpURLConnection.setReadTimeout(10000); // 设置读取超时：10s
                httpURLConnection.connect();
                int responseCode = httpURLConnection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // getContentLength yields -1 when the server sends no length. The value
                    // becomes the bar's maximum, while each chunk read adds its byte count to the
                    // progress.
                    int length = httpURLConnection.getContentLength(); // 获取文件大小
                    progressDialog.setMax(length);
                    // try-with-resources closes both streams even if a read or write throws.
                    try (InputStream is = httpURLConnection.getInputStream();
                         FileOutputStream fileOutputStream = new FileOutputStream(apkFile)) {
                        byte[] buffer = new byte[1024];
                        int len;
                        // Copies in 1024-byte chunks. read returns -1 at end of stream, and only
                        // the len bytes actually read are written.
                        while ((len = is.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, len);
                            progressDialog.incrementProgressBy(len);
                        }
                    }
                }
                // Reached only when nothing above threw. A non-200 code is then turned into an
                // IOException so that it takes the shared error path below.
                httpURLConnection.disconnect();
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + responseCode);
                }
                // Success is posted back to the UI thread, where the progress dialog closes and
                // installAPK launches the installer.
                activity.runOnUiThread(()->{
                    progressDialog.dismiss();
                    installAPK();
                });

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, whether a bad URL, a timeout, a non-200 status or a write error,
                // dismisses the progress dialog and shows the exception message as a toast.
                activity.runOnUiThread(()->{
                    progressDialog.dismiss();
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
                });
            }
        }).start();
    }

    private void installAPK() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            data = FileProvider.getUriForFile(activity, "com.mibetra.zhidian.fileprovider",apkFile);
        }else {
            data = Uri.parse("file://" + apkFile.toString());
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        activity.startActivity(intent);
        System.out.println("启动安装："+apkFile.getAbsolutePath());
    }

}
