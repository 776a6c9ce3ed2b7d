/*
 * Hosts a Scan Kit camera view that reads one code at a time, or decodes a picture picked from
 * local storage, and returns the first result to the calling screen. onCreate places the controls
 * below the status bar, builds a square scan box centred on the screen, creates the RemoteView and
 * wires its result and flashlight callbacks. Camera results and decoded pictures both end in
 * showResult, which either finishes with RESULT_OK and the HmsScan or shows an error toast and
 * stays open. Every lifecycle method forwards to remoteView, so it must be created in onCreate
 * before any of them run.
 */
package com.mibetra.zhidian.scan;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanFrame;
import com.huawei.hms.ml.scan.HmsScanFrameOptions;
import com.mibetra.zhidian.GlobalObj;
import com.mibetra.zhidian.LinTools.ScreenUtils;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.ZhidianApp;
import com.mibetra.zhidian.permission.PermissionLauncherWrapper;
import com.mibetra.zhidian.permission.PermissionUtils;
import com.mibetra.zhidian.pub.StatusBarUtil;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.widght.DialogPermissionContent;

import java.io.IOException;

public class CustomScanActivity extends FragmentActivity {
    private static final String TAG = "CustomScanActivity";
    private RemoteView remoteView;
    private FrameLayout frameLayout;
    private ImageView ivBack, ivLocalPic, ivFlash;
    private int mScreenWidth;
    private int mScreenHeight;
    private LinearLayout scanTitleLayout, flashLightLl;
    private TextView flashLightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentStatus(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defined);
        frameLayout = findViewById(R.id.rim);
        ivBack = findViewById(R.id.iv_back);
        ivLocalPic = findViewById(R.id.iv_local_pic);
        scanTitleLayout = findViewById(R.id.scan_title_layout);
        flashLightLl = findViewById(R.id.flash_light_ll);
        ivFlash = findViewById(R.id.iv_flash);
        flashLightText = findViewById(R.id.flash_light_text);

        //适配刘海屏
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // Both top icons sit 20dp below the status bar, and the title block 110dp below it, so
        // they clear a notch or cutout.
        int topMargin = statusBarHeight + ScreenUtils.dip2px(this, 20);
        // The casts require these views to be children of a RelativeLayout in activity_defined.
        RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
        backParams.topMargin = topMargin;
        ivBack.setLayoutParams(backParams);

        RelativeLayout.LayoutParams localPicParams = (RelativeLayout.LayoutParams) ivLocalPic.getLayoutParams();
        localPicParams.topMargin = topMargin;
        ivLocalPic.setLayoutParams(localPicParams);

        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) scanTitleLayout.getLayoutParams();
        titleParams.topMargin = statusBarHeight + ScreenUtils.dip2px(this, 110);
        scanTitleLayout.setLayoutParams(titleParams);

        ivBack.setOnClickListener(v -> finish());
        ivLocalPic.setOnClickListener(v -> checkPermissionPic());
        ivFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 闪光灯点击回调
                if (remoteView != null) {
                    // Both the selected state and the label are set from the light state read
                    // before switchLight toggles it: a light that was off leaves the icon selected
                    // and the label scankit_light_off.
                    ivFlash.setSelected(!remoteView.getLightStatus());
                    flashLightText.setText(remoteView.getLightStatus() ? R.string.scankit_light : R.string.scankit_light_off);
                    remoteView.switchLight();
                }
            }
        });

        //获取屏幕的长宽，单位是像素
        float density = getResources().getDisplayMetrics().density;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        // 扫描框为矩形区域，扫描区域的宽度
        int scanAreaWidth = (int) (300 * density);

        // 扫描区域的左右边界，扫描框水平居中
        Rect rect = new Rect();
        // For a 1080x2340 screen at density 3, scanAreaWidth is 900, giving left 90, right 990,
        // top 720 and bottom 1620; integer halving can drop a pixel on odd sizes.
        rect.left = mScreenWidth / 2 - scanAreaWidth / 2;
        rect.right = mScreenWidth / 2 + scanAreaWidth / 2;

        // 扫描区域的上下margin，扫描框是居中的矩形
        rect.top = mScreenHeight / 2 - scanAreaWidth / 2;
        rect.bottom = mScreenHeight / 2 + scanAreaWidth / 2;
        // 初始化RemoteView，注意必须在onCreate方法里初始化此功能
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setContinuouslyScan(
                false).setFormat(HmsScan.QRCODE_SCAN_TYPE, HmsScan.ALL_SCAN_TYPE).build();
        // Built with continuous scanning off and QR plus all formats, limited to rect; the view
        // receives the activity's saved state before it is added to the frame.
        remoteView.onCreate(savedInstanceState);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(remoteView, params);
        // 回调监听
        remoteView.setOnResultCallback(this::showResult);
        // The flashlight row is only ever made visible here, never hidden again.
        remoteView.setOnLightVisibleCallback(visible -> {
            if (visible) {
                flashLightLl.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Picked once per instance from the SDK level: Android 13 and later ask for the three
     * media-read permissions, older versions for external storage read and write.
     */
    private final String[] STORAGE_PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO
    } : new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Registered while the activity is constructed, with its dialog strings read from the
     * application instance. The callback sets the STORAGE_PERMISSIONS grant flag to true and
     * dismisses the permission dialog in both outcomes, then opens the picture picker only when
     * access was granted.
     */
    private final PermissionLauncherWrapper picCameraLauncher = PermissionUtils.registerPermissionLauncher(this, false,
            granted -> {
                GlobalObj.setGrant("STORAGE_PERMISSIONS", true);
                DialogPermissionContent.getInstance().permissionDialogDismiss();
                if (granted) {
                    remoteView.selectPictureFromLocalFile();
                } else {
                    ToastUtils.showShort(R.string.miss_system_permission);
                }
            }, ZhidianApp.getInstance().getString(R.string.store_permissions_use_title),
            ZhidianApp.getInstance().getString(R.string.store_permissions_use_content),
            STORAGE_PERMISSIONS
    );

    private void checkPermissionPic() {
        // When checkPermissions reports the storage permissions held, the picker opens directly
        // without a request.
        if (PermissionUtils.checkPermissions(this, STORAGE_PERMISSIONS)) {
            remoteView.selectPictureFromLocalFile();
        } else {
            picCameraLauncher.launch();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is treated as a picked image, whatever its request code; a cancelled pick
        // does nothing.
        if (resultCode == RESULT_OK) {
            // Input an image for QR code scanning.
            Bitmap bitmap = null;
            try {
                // A failure to read the image shows the same error toast as a picture with no
                // readable code.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                        data.getData());
                // Call the decode method to pass the selected picture as a
                // parameter to parse the QR code.
                showResult(ScanUtil.decode(this, new HmsScanFrame(bitmap),
                        new HmsScanFrameOptions.Creator().setHmsScanTypes(HmsScan.ALL_SCAN_TYPE) // Set the QR code format to be all-inclusive.
                                .setMultiMode(false) // Set this parameter to false to scan a single QR code.
                                .setParseResult(true)
                                .setPhotoMode(true) // Set to photo mode.
                                .create()).getHmsScans());

            } catch (IOException e) {
                Toast.makeText(this, R.string.scan_error_tips, Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void showResult(HmsScan[] res) {
        // A result counts only when the array is non-empty and its first entry has non-empty
        // original text; later entries are ignored.
        boolean isValid = res != null && res.length > 0 && res[0] != null && !TextUtils.isEmpty(res[0].getOriginalValue());

        if (isValid) {
            Intent intent = new Intent();
            // The caller receives code 0 and the first HmsScan under SCAN_RESULT.
            intent.putExtra("SCAN_RESULT_CODE", 0);
            Log.e(TAG, res[0].getShowResult());
            intent.putExtra("SCAN_RESULT", res[0]);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // On failure the activity stays open, so the user can aim again or pick another image.
            Toast.makeText(this, R.string.scan_error_tips, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle forward runs after the activity's own super call, keeping the camera
        // preview in step with the activity.
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        remoteView.onDestroy();
    }

}
