/*
 * Lists the app's runtime permission groups and its notification setting, each with a granted or
 * unauthorized label. onCreate checks every group and writes the result into a boolean field and
 * its label through setTextStatus. Tapping a row calls that group's launcher only while the group
 * is not granted, and the launcher's result returns through setTextStatus. Notifications are not
 * requested here; their row opens the system notification settings, and onResume re-reads the
 * state on return. onDestroy unregisters all six launchers.
 */
package com.mibetra.zhidian.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import com.mibetra.zhidian.R;
import com.mibetra.zhidian.ZhidianApp;
import com.mibetra.zhidian.databinding.ActpermissionsetBinding;
import com.mibetra.zhidian.permission.PermissionLauncherWrapper;
import com.mibetra.zhidian.permission.PermissionUtils;
import com.mibetra.zhidian.pub.LanguagePubActivity;
import com.mibetra.zhidian.widght.DialogPermissionContent;

public class PermissionSettingActivity extends LanguagePubActivity {

    private ActpermissionsetBinding binding;

    /**
     * Plain start with no result expected back.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PermissionSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Each array is one row on screen. checkPermissions is called with the whole array, and its
     * answer decides that row's state.
     */
    private final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,              //文件读取
            Manifest.permission.WRITE_EXTERNAL_STORAGE             //文件写入
    };

    private final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA
    };
    private final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION, //获取当前网络位置信息
            Manifest.permission.ACCESS_FINE_LOCATION  //获取当前GPS位置信息
    };
    private final String[] CALL_PERMISSIONS = {
            Manifest.permission.CALL_PHONE
    };
    private final String[] AUDIO_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO
    };

    private final String[] CONTACTS_PERMISSIONS = {
            Manifest.permission.READ_CONTACTS
    };

    /**
     * Cached row state: the On* handlers read it to skip asking when already granted, and
     * setTextStatus keeps it in step with each label.
     */
    private boolean store;
    private boolean camera;
    private boolean location;
    private boolean call;
    private boolean audio;
    private boolean contacts;
    private boolean notice;
    /**
     * Field initializers run in declaration order, so each launcher must come after its permission
     * array; declared above it, the launcher would receive null.
     */
    private final PermissionLauncherWrapper storeLauncher = PermissionUtils.registerPermissionLauncher(
            this,
            false,
            result -> setTextStatus("store", result),
            ZhidianApp.getInstance().getString(R.string.store_permissions_use_title),
            ZhidianApp.getInstance().getString(R.string.store_permissions_use_content),
            STORAGE_PERMISSIONS
    );

    private final PermissionLauncherWrapper cameraLauncher = PermissionUtils.registerPermissionLauncher(
            this,
            false,
            result -> {
                setTextStatus("camera", result);
            },
            ZhidianApp.getInstance().getString(R.string.camera_permissions_use_title),
            ZhidianApp.getInstance().getString(R.string.camera_permissions_use_content),
            CAMERA_PERMISSIONS
    );

    private final PermissionLauncherWrapper locationLauncher = PermissionUtils.registerPermissionLauncher(
            this,
            false,
            result -> setTextStatus("location", result),
            ZhidianApp.getInstance().getString(R.string.location_information_permission_use_title),
            ZhidianApp.getInstance().getString(R.string.location_information_permission_use_content),
            LOCATION_PERMISSIONS
    );

    private final PermissionLauncherWrapper callLauncher = PermissionUtils.registerPermissionLauncher(
            this,
            false,
            result -> setTextStatus("call", result),
            ZhidianApp.getInstance().getString(R.string.call_permissions_use_title),
            ZhidianApp.getInstance().getString(R.string.call_permissions_use_content),
            CALL_PERMISSIONS
    );

    private final PermissionLauncherWrapper audioLauncher = PermissionUtils.registerPermissionLauncher(
            this,
            false,
            result -> setTextStatus("audio", result),
            ZhidianApp.getInstance().getString(R.string.audio_permissions_use_title),
            ZhidianApp.getInstance().getString(R.string.audio_permissions_use_content),
            AUDIO_PERMISSIONS
    );

    private final PermissionLauncherWrapper contactsLauncher = PermissionUtils.registerPermissionLauncher(
            this,
            false,
            result -> setTextStatus("contacts", result),
            ZhidianApp.getInstance().getString(R.string.contacts_permissions_use_title),
            ZhidianApp.getInstance().getString(R.string.contacts_permissions_use_content),
            CONTACTS_PERMISSIONS
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = initBinding(ActpermissionsetBinding.class);
        SetTitle(R.string.permission_set);
        // The initial state comes from the system before any label is drawn, so rows already
        // granted show as granted.
        store = PermissionUtils.checkPermissions(this, STORAGE_PERMISSIONS);
        camera = PermissionUtils.checkPermissions(this, CAMERA_PERMISSIONS);
        location = PermissionUtils.checkPermissions(this, LOCATION_PERMISSIONS);
        call = PermissionUtils.checkPermissions(this, CALL_PERMISSIONS);
        audio = PermissionUtils.checkPermissions(this, AUDIO_PERMISSIONS);
        contacts = PermissionUtils.checkPermissions(this, CONTACTS_PERMISSIONS);
        setTextStatus("location", location);
        setTextStatus("store", store);
        setTextStatus("call", call);
        setTextStatus("audio", audio);
        setTextStatus("camera", camera);
        setTextStatus("contacts", contacts);


        // Notifications are read separately because they are an app-level switch, not one of the
        // runtime groups above.
        initNotice();
    }

    private void initNotice() {
        boolean areNotificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        setTextStatus("notice", areNotificationsEnabled);

    }


    public void OnLocation(View v) {
        // When the group is already granted the tap does nothing; nothing can be revoked from this
        // screen.
        if(!location) locationLauncher.launch();
    }

    public void OnAudio(View v) {
        if(!audio) audioLauncher.launch();
    }

    public void OnCall(View v) {
        if(!call) callLauncher.launch();
    }

    public void OnStore(View v) {
        if(!store)   storeLauncher.launch();
    }

    public void OnCamera(View v) {
        if(!camera) cameraLauncher.launch();
    }
    public void OnNotice(View v) {
        // Only opens system settings; the new state is picked up by onResume when the user comes
        // back.
        if(!notice) openNotificationSettingsForApp(PermissionSettingActivity.this);
    }

    public void OnContacts(View v) {
        if(!contacts)contactsLauncher.launch();
    }

    /**
     * Single path for both the initial checks and the launcher results. It dismisses the
     * permission dialog on every call, including the calls from onCreate. The name must match a
     * case exactly; any other string changes nothing.
     */
    private void setTextStatus(String name, boolean result){
        DialogPermissionContent.getInstance().permissionDialogDismiss();
        switch (name){
            case "location":
                location = result;
                binding.tvLocation.setText(result? getResources().getString(R.string.be_granted): getResources().getString(R.string.unauthorized));
                // Selected marks an unauthorized row; a granted row is left unselected.
                binding.tvLocation.setSelected(!result);
                break;
            case "audio":
                audio = result;
                binding.tvAudio.setText(result? getResources().getString(R.string.be_granted): getResources().getString(R.string.unauthorized));
                binding.tvAudio.setSelected(!result);
                break;
            case "call":
                call = result;
                binding.tvCall.setText(result? getResources().getString(R.string.be_granted): getResources().getString(R.string.unauthorized));
                binding.tvCall.setSelected(!result);
                break;
            case "store":
                store = result;
                binding.tvStore.setText(result? getResources().getString(R.string.be_granted): getResources().getString(R.string.unauthorized));
                binding.tvStore.setSelected(!result);
                break;
            case "camera":
                camera = result;
                binding.tvCamera.setText(result? getResources().getString(R.string.be_granted): getResources().getString(R.string.unauthorized));
                binding.tvCamera.setSelected(!result);
                break;
            case "notice":
                notice = result;
                binding.tvNotice.setText(result? getResources().getString(R.string.be_granted): getResources().getString(R.string.unauthorized));
                binding.tvNotice.setSelected(!result);
                break;
            case "contacts":
                contacts = result;
                binding.tvContacts.setText(result? getResources().getString(R.string.be_granted): getResources().getString(R.string.unauthorized));
                binding.tvContacts.setSelected(!result);
                break;
        }
    }

    /**
     * 跳转至本应用的通知设置页面
     * @param context
     */
    public static void openNotificationSettingsForApp(Context context) {
        // The package is sent under both the plain keys and the Settings.EXTRA_APP_PACKAGE key, so
        // the settings screen finds it under either name.
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the notification switch each resume, because it can only change in system
        // settings, outside this screen.
        initNotice();
    }

    @Override
    protected void onDestroy() {
        // Each of the six launchers is released here; the notification row has none.
        storeLauncher.unregister();
        callLauncher.unregister();
        cameraLauncher.unregister();
        audioLauncher.unregister();
        locationLauncher.unregister();
        contactsLauncher.unregister();
        super.onDestroy();
    }
}
