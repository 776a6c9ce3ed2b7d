/*
 * Shows a title-and-content panel pinned to the top of the screen through DialogPlus, and lets
 * callers close it later. getInstance creates one instance on first use, with no locking. That
 * instance keeps the latest dialog in dialogPlus, so permissionDialogDismiss can only close the
 * one from the most recent permissionDialog call. Earlier dialogs stay open but are no longer
 * referenced.
 */
package com.mibetra.zhidian.widght;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.mibetra.zhidian.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 権限中のダイアログウィンドウ
 */
public class DialogPermissionContent {

    private static DialogPermissionContent dialogPermissionContent;

    /**
     * The constructor replaces this static set with an empty HashSet. That happens once, since
     * getInstance builds the instance only once.
     */
    public static Set<String> mSelectLikeName;

    private DialogPermissionContent() {
        mSelectLikeName = new HashSet<String>();
    }

    public static DialogPermissionContent getInstance() {
        if (dialogPermissionContent == null) {
            dialogPermissionContent = new DialogPermissionContent();
        }
        return dialogPermissionContent;
    }


    private DialogPlus dialogPlus;

    public void permissionDialogDismiss() {
        if (dialogPlus != null) {
            if (dialogPlus.isShowing()) {
                dialogPlus.dismiss();
            }
        }
    }

    public void permissionDialog(Context context,String title,String content) {
        // A null content returns before anything is built, which leaves the field pointing at any
        // earlier dialog. A null title is still passed to setText.
        if (content == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_permission_top, null);

        // The 10dp margins are turned into pixels with the screen density. For example, density
        // 3.0 gives 30px on the left, top and right, and no bottom margin.
        float mDensity = context.getResources().getDisplayMetrics().density;
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        TextView tvContent = contentView.findViewById(R.id.tv_content);
        tvTitle.setText(title);
        tvContent.setText(content);

        // The new dialog replaces the field reference without dismissing the one before it.
        dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(contentView))
                .setExpanded(false)
                .setMargin((int)(10*mDensity),(int)(10*mDensity),(int)(10*mDensity),0)
                .setGravity(Gravity.TOP)
                .setContentBackgroundResource(R.color.transparent)
                .create();
        dialogPlus.show();
    }

}
