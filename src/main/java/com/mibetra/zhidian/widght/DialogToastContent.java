/*
 * Shows a toast-like panel at the top of the screen through DialogPlus. It closes itself two
 * seconds after showing, and tapping it opens a system file chooser. getInstance creates one
 * instance that holds the current dialog, Timer and TimerTask in fields. showTipDialog, the
 * timer's task and the click listener all share these fields. Each showTipDialog call replaces all
 * three. The task and the listener act on whatever the fields hold when they run.
 * permissionDialogDismiss closes the current dialog but leaves its timer pending.
 */
package com.mibetra.zhidian.widght;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.ZhidianApp;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 上部に表示されるトースト風ダイアログ
 */
public class DialogToastContent {

    private static DialogToastContent dialogToastContent;

    /**
     * The constructor replaces this static set with an empty HashSet, once, when getInstance first
     * builds the instance.
     */
    public static Set<String> mSelectLikeName;

    private DialogToastContent() {
        mSelectLikeName = new HashSet<String>();
    }

    public static DialogToastContent getInstance() {
        if (dialogToastContent == null) {
            dialogToastContent = new DialogToastContent();
        }
        return dialogToastContent;
    }

    private DialogPlus dialogPlus;

    public void permissionDialogDismiss() {
        if (dialogPlus != null) {
            if (dialogPlus.isShowing()) {
                dialogPlus.dismiss();
            }
        }
    }

    /**
     * Both belong to the latest showTipDialog call. The click listener cancels them and sets them
     * to null, so the next call finds no timer to cancel.
     */
    private Timer timer;
    private TimerTask timerTask;

    public void showTipDialog(Context context, String title, String content,String finalFilePath) {
        // A null content returns before the old timer is cancelled, so the previous dialog's
        // auto-dismiss still fires.
        if (content == null) {
            return;
        }
        // Each call creates a new timer and cancels the one before, so its thread ends. The task
        // reads the dialogPlus field when it fires, so it dismisses whichever dialog is current at
        // that moment.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            // Runs on the Timer's own background thread; the dialog is closed on the UI thread.
            public void run() {
                ZhidianApp.runOnUiThread(() -> {
                    if (dialogPlus != null) {
                        if (dialogPlus.isShowing()) {
                            dialogPlus.dismiss();
                        }
                    }
                });
            }
        };
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.custom_toast_top, null);

        // The 10dp margins become pixels through the density. At density 2.0 that is 20px on the
        // left, top and right, with no bottom margin.
        float mDensity = context.getResources().getDisplayMetrics().density;
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        TextView tvContent = contentView.findViewById(R.id.tv_content);
        tvTitle.setText(title);
        tvContent.setText(content);

        dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(contentView))
                .setExpanded(false)
                .setMargin((int) (10 * mDensity), (int) (10 * mDensity), (int) (10 * mDensity), 0)
                .setGravity(Gravity.TOP)
                .setOverlayBackgroundResource(0)
                .setOnClickListener((dialog, view) -> {
                    // The pending auto-dismiss is stopped before the dialog closes, so the timer
                    // cannot fire afterwards.
                    if (timer != null && timerTask != null) {
                        timerTask.cancel();
                        timer.cancel();
                        timerTask = null;
                        timer = null;
                    }
                    dialog.dismiss();
                    Intent fileIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the given context is not
                    // an Activity.
                    fileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    // API26以上來打開檔案管理
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/primary:" + Environment.DIRECTORY_DOWNLOADS);
                        fileIntent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
                        fileIntent.setType("*/*");
                    } else {
                        fileIntent.setDataAndType(Uri.parse("file://" + finalFilePath), "*/*");
                    }
                    // Any failure to start the chooser, such as no activity matching the intent,
                    // is caught and only printed.
                    try {
                        context.startActivity(Intent.createChooser(fileIntent, "选择"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setContentBackgroundResource(R.color.transparent)
                .create();
        dialogPlus.show();
        // The task is scheduled only after show, so the two-second delay counts from when the
        // dialog appears.
        if (timer != null) {
            timer.schedule(timerTask, 2000);
        }
    }

}
