/*
 * Binds a click on one view to opening WebviewActivity, passing the stored action and optional
 * data as intent extras. A tap is checked in order. A logged-out tap on the report or task tile
 * opens the web page directly. Any other logged-out tap opens login instead. For a logged-in user,
 * the report, resource, task and project tiles each require their own PermModel key; without it
 * the tap shows a "no permission" toast and nothing opens.
 */
package com.mibetra.zhidian.pub;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mibetra.zhidian.GlobalObj;
import com.mibetra.zhidian.MainModule;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.ZhidianApp;
import com.mibetra.zhidian.login.LoginActivity;
import com.mibetra.zhidian.modal.PermModel;

/**
 * H5跳转
 */
public class H5Data {
    /**
     * These public fields are read when the click happens, not when SetListener runs, so changing
     * action or data afterwards changes the next page that opens.
     */
    public int viewID;
    public String action;
    public String data;

    public H5Data(int viewID, String action) {
        SetValue(viewID, action, null);
    }

    public H5Data(int viewID, String action, String data) {
        SetValue(viewID, action, data);
    }

    /**
     * 复制数据
     *
     * @param viewID
     * @param action
     * @param data
     */
    private void SetValue(int viewID, String action, String data) {
        this.viewID = viewID;
        this.action = action;
        this.data = data;
    }

    /**
     * 设置跳转属性
     *
     * @param context
     * @param parent
     */
    public void SetListener(final Context context, View parent) {
        // viewID must name a view inside parent. findViewById returns null otherwise, and setting
        // the listener on null fails.
        parent.findViewById(viewID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guest path: these two tiles skip both the login redirect and the permission
                // checks below.
                if (!GlobalObj.IsLogin() && (view.getId() == R.id.lyreport || view.getId() == R.id.lytask)) {
                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("action", action);
                    intent.putExtra("data", data);
                    context.startActivity(intent);
                    return;
                }
                // Any other tap while logged out is redirected to login, and the web page is not
                // opened.
                if (!GlobalObj.IsLogin()) {
                    Intent intent = new Intent(view.getContext(), LoginActivity.class);
                    view.getContext().startActivity(intent);
                    return;
                }
                if (view.getId() == R.id.lyreport && !MainModule.isPermission(PermModel.APP_HOME_PROJECT_REPORT)) {
                    // Uses the application instance so the toast does not depend on the tapped
                    // view's context.
                    Toast.makeText(ZhidianApp.getInstance(), context.getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (view.getId() == R.id.lyresource && !MainModule.isPermission(PermModel.APP_HOME_RESOURCE)) {
                    Toast.makeText(ZhidianApp.getInstance(), context.getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (view.getId() == R.id.lytask && !MainModule.isPermission(PermModel.APP_HOME_TASK_MANAGE)) {
                    Toast.makeText(ZhidianApp.getInstance(), context.getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (view.getId() == R.id.lyproject && !MainModule.isPermission(PermModel.APP_HOME_PROJECT)) {
                    Toast.makeText(ZhidianApp.getInstance(), context.getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only when logged in and any tile-specific permission check has passed,
                // or for a tile that has no check.
                Intent intent = new Intent(context, WebviewActivity.class);
                intent.putExtra("action", action);
                intent.putExtra("data", data);
                context.startActivity(intent);
                System.out.println("jump:" + action);
            }
        });
    }
}
