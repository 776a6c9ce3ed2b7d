/*
 * Shows a non-cancelable pre-authorization dialog with two buttons. Each button stores the user's
 * choice through PermissionUtils, posts false or true to a LiveData that callers observe through
 * getChoice, and dismisses. The window is set in onStart, when the dialog window exists: centered,
 * 323 dp wide and as tall as its content.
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

public class PermissionFragment extends BaseDialogFragment {
    /**
     * Written only from the button clicks; postValue hands the value to observers later on the
     * main thread, not inside the click handler.
     */
    private final MutableLiveData<Boolean> data = new MutableLiveData<>();

    public LiveData<Boolean> getChoice(){
        return data;
    }

    private void setWindowParams(){
        Window window = mDialog.getWindow();
        if (window != null){
            float density = getResources().getDisplayMetrics().density;
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Converts 323 dp to pixels, for example 969 px at density 3.
            layoutParams.width = (int) (323 * density);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_permission;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.permission_ignore_tv).setOnClickListener(v -> {
            // Storing IGNORE still shows this dialog on later launches, because
            // shouldShowPermissionFragment skips it only for ACCEPT.
            PermissionUtils.setPreAuthStatus(getContext(), PermissionUtils.PRE_AUTH_IGNORE);
            data.postValue(false);
            dismiss();
        });
        view.findViewById(R.id.permission_accept_tv).setOnClickListener(v -> {
            PermissionUtils.setPreAuthStatus(getContext(), PermissionUtils.PRE_AUTH_ACCEPT);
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
