/*
 * Shows a non-cancelable dialog asking whether to open the system permission settings. The go-to
 * button posts true and the cancel button posts false to a LiveData exposed by getChoice, and then
 * each button dismisses the dialog. Unlike the pre-auth dialog it stores no preference, and
 * onStart centers the window and sizes it to its content in both directions.
 */
package com.mibetra.zhidian.permission;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mibetra.zhidian.R;
import com.mibetra.zhidian.base.BaseDialogFragment;

public class PermissionSettingFragment extends BaseDialogFragment {
    private final MutableLiveData<Boolean> data = new MutableLiveData<>();

    public LiveData<Boolean> getChoice(){
        return data;
    }

    private void setWindowParams(){
        Window window = mDialog.getWindow();
        if (window != null){
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_permission;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.permission_set_cancel_tv).setOnClickListener(v -> {
            // The observer in PermissionLauncherWrapper acts only on true, so cancel ends the flow
            // without invoking the result callback.
            data.postValue(false);
            dismiss();
        });

        view.findViewById(R.id.permission_set_goto_tv).setOnClickListener(v -> {
            data.postValue(true);
            dismiss();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowParams();
    }
}
