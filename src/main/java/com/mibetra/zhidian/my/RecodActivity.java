/*
 * Records an MP3 into the app's cache "audio" folder and hands the file path back to the caller.
 * onCreate carries on only if RECORD_AUDIO is held or a request for it was launched; otherwise it
 * finishes. One button switches between recording and pause and runs a once-per-second timer;
 * while paused, reset and confirm appear, and both stop the recorder. The recorder's result
 * listener returns the path with result code 100 only while AudioRecordState is 1, so a reset,
 * which sets it to 0 before stopping, discards the file and keeps the screen open.
 */
package com.mibetra.zhidian.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.mibetra.zhidian.R;
import com.mibetra.zhidian.ZhidianApp;
import com.mibetra.zhidian.databinding.ActivityRecodBinding;
import com.mibetra.zhidian.permission.PermissionLauncherWrapper;
import com.mibetra.zhidian.permission.PermissionUtils;
import com.mibetra.zhidian.pub.LanguagePubActivity;
import com.mibetra.zhidian.pub.LogUtil;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.widght.DialogPermissionContent;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;

import java.io.File;

public class RecodActivity extends LanguagePubActivity{
    private ActivityRecodBinding binding;
    /**
     * Checked in onCreate and again before every start, because the request started in onCreate
     * may still be pending or refused.
     */
    public static String[] PERMISSIONS_RECORD_AUDIO = {
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * The callback only dismisses the permission dialog; the start button re-checks the permission
     * itself.
     */
    private final PermissionLauncherWrapper recordLauncher = PermissionUtils.registerPermissionLauncher(
            this,
            false,
            result -> DialogPermissionContent.getInstance().permissionDialogDismiss(),
            ZhidianApp.getInstance().getString(R.string.store_permissions_use_title),
            ZhidianApp.getInstance().getString(R.string.store_permissions_use_content),
            PERMISSIONS_RECORD_AUDIO
    );
    /**
     * Started for a result: the path comes back under the "audio" extra with result code 100.
     */
    public static void launch(Activity context, int requestCode) {
        Intent intent = new Intent(context, RecodActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is tried only when the permission is missing. If it cannot be launched, the
        // screen closes before any view is bound. If it is launched, the screen continues while
        // the answer is pending.
        if (!PermissionUtils.checkPermissions(this, PERMISSIONS_RECORD_AUDIO) && !recordLauncher.launch()) {
            ToastUtils.showShort(R.string.miss_system_permission);
            finish();
            return;
        }
        binding = initBinding(ActivityRecodBinding.class);
        binding.titleBar.titleTitle.setText(getString(R.string.audio_recod_title));
//        开始录音
        binding.startRecod.setOnClickListener(view -> startOrPauseRecord());
        binding.restetBt.setOnClickListener(view -> resetRecord());
        binding.confirmBt.setOnClickListener(view -> stopRecord());
        // The recorder is a shared singleton, so this screen sets it up again, including format,
        // folder and listener, each time it is created.
        RecordManager.getInstance().init(this.getApplication(), false);
        // 录音格式
        RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.MP3);
        // 更换路径
        mAudioDir = new File(getCacheDir(), "audio");
        // mkdirs creates the "audio" folder under the cache directory on first use; later runs
        // reuse it.
        if (!mAudioDir.exists()) {
            mAudioDir.mkdirs();
        }
        RecordManager.getInstance().changeRecordDir(mAudioDir.getAbsolutePath());
        RecordManager.getInstance().setRecordResultListener(result -> {
            LogUtil.d("录音文件路径"+result);
            // A state of 0 means the recording was reset, so the file is ignored and the screen
            // stays open.
            if (AudioRecordState == 0)return;
            filePath = result.getPath();
            Intent intent = new Intent();
            intent.putExtra("audio", filePath);
            // The result code is 100, not RESULT_OK.
            setResult(100, intent);
            finish();
        });
    }
    private String filePath;
    private void startOrPauseRecord() {
        if (!PermissionUtils.checkPermissions(this, PERMISSIONS_RECORD_AUDIO)) {
            ToastUtils.showShort(R.string.miss_system_permission);
            return;
        }
        // Each tap flips isStart: true starts or resumes recording, false pauses it.
        isStart=!isStart;
        if(isStart){
            binding.startRecod.setImageResource(R.mipmap.pause_audio);
            // A fresh start only when nothing is held, that is, on first use or after a reset;
            // otherwise the paused recording resumes.
            if (AudioRecordState==0)  RecordManager.getInstance().start();
            else  RecordManager.getInstance().resume();
            // The first tick comes one second later. Pausing removes the callback, so the clock
            // counts only time spent recording.
            handler.postDelayed(time, 1000);
            binding.restetBt.setVisibility(View.GONE);
            binding.confirmBt.setVisibility(View.GONE);
        }else {
            handler.removeCallbacks(time);
            binding.startRecod.setImageResource(R.mipmap.start_audio);
            // Marks a paused recording that can be resumed or delivered through confirm.
            AudioRecordState = 1;
            RecordManager.getInstance().pause();
            binding.restetBt.setVisibility(View.VISIBLE);
            binding.confirmBt.setVisibility(View.VISIBLE);
        }
    }
    boolean isStart=false;
    int AudioRecordState =0;
    /**
     * AudioRecordState must be 0 before stop() so the result listener discards the file instead of
     * returning it.
     */
    private void resetRecord(){
        currentTime=0;
        AudioRecordState=0;
        binding.tvCurentTime.setText("00:00");
        stopRecord();
    }
    private void stopRecord(){
        RecordManager.getInstance().stop();
    }
    private int currentTime;
    private final Handler handler = new Handler();
    /**
     * Counts whole seconds and formats them as mm:ss, for example 75 gives m=1, s=15 and "01:15".
     * From 100 minutes on, the minutes show three digits.
     */
    private final Runnable time = new Runnable() {
        @Override
        public void run() {
            currentTime++;
            int m = currentTime /60;
            int s = currentTime % 60;
            binding.tvCurentTime.setText((m>9?m+"":("0"+m))+":"+(s>9?s+"":("0"+s)));
            // Reposts itself, so it keeps ticking until removeCallbacks is called on pause or
            // destroy.
            handler.postDelayed(time,1000);
        }
    };
    File mAudioDir;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so none arrive after the screen is gone, then stops the recorder if it
        // is not idle.
        handler.removeCallbacks(time);
        if (RecordManager.getInstance().getState() != RecordHelper.RecordState.IDLE) {
            RecordManager.getInstance().stop();
        }
        // The recorder outlives this screen: its result must not reach the destroyed one.
        RecordManager.getInstance().setRecordResultListener(null);
        recordLauncher.unregister();
    }
}
