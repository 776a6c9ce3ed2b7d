/*
 * Runs a confirm-login dialog for a scanned code: it reads a state argument, asks
 * ScanLoginViewModel to report the scan, and then shows either agree/cancel buttons or an error
 * with a rescan button. Agreeing shows the view model's message as a toast and closes; cancelling
 * closes once the view model confirms. Rescan restarts the HMS scanner and closes this dialog.
 */
package com.mibetra.zhidian.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.base.BaseDialogFragment;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.viewmodel.ScanLoginViewModel;

public class ScanLoginFragment extends BaseDialogFragment {
    public static final String PARAM_STATE = "state";
    private ScanLoginViewModel mViewModel;
    /**
     * Taken from PARAM_STATE and passed unchanged to every view model call; stays null when there
     * are no arguments.
     */
    private String state;
    private TextView agreeTv;
    private TextView cancelTv;
    private TextView rescanTv;
    private TextView errorTv;

    private void setWindowParams() {
        Window window = mDialog.getWindow();
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Unlike the bottom sheets, this dialog fills the whole screen on a white background.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_bg));
    }

    private void openScan() {
        // The scan result goes back to the hosting activity under request code 1001, not to this
        // fragment, which dismisses right away.
        ScanUtil.startScan(getActivity(), 1001, new HmsScanAnalyzerOptions.Creator()
                .setHmsScanTypes(0).create());
        dismiss();
    }

    @Override
    protected void initView(View view) {
        mViewModel = new ViewModelProvider(this).get(ScanLoginViewModel.class);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.state = arguments.getString(PARAM_STATE);
        }
        View closeTv = view.findViewById(R.id.close_tv);
        closeTv.setOnClickListener(v -> dismiss());

        TextView tipsTv = view.findViewById(R.id.tips_tv);
        tipsTv.setText(getString(R.string.use_zhidian_login));

        this.agreeTv = view.findViewById(R.id.login_agree_tv);
        this.cancelTv = view.findViewById(R.id.login_cancel_tv);
        this.rescanTv = view.findViewById(R.id.login_rescan_tv);
        this.errorTv = view.findViewById(R.id.error_tv);

        rescanTv.setOnClickListener(v -> openScan());
        agreeTv.setOnClickListener(v -> agreeLogin());
        cancelTv.setOnClickListener(v -> cancelLogin());

        // Observers are bound to the fragment's lifecycle before notifyScan starts the request
        // whose result they display.
        mViewModel.getNotifyScanData().observe(this, this::showUI);
        mViewModel.getAgreeScanData().observe(this, this::showToastAndExit);
        mViewModel.getCancelScanData().observe(this, aVoid -> dismiss());
        mViewModel.notifyScan(this.state);
    }

    private void showToastAndExit(String msg) {
        ToastUtils.showShort(msg);
        dismiss();
    }

    private void showUI(boolean isSuccess) {
        // Success shows agree and cancel and hides rescan and error; failure shows the reverse.
        this.agreeTv.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        this.cancelTv.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        this.rescanTv.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        this.errorTv.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
    }

    private void cancelLogin() {
        mViewModel.cancelScanLogin(this.state);
    }

    private void agreeLogin() {
        mViewModel.agreeScanLogin(this.state);
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowParams();
    }

    @Override
    protected boolean canCancel() {
        // Returns false, the only dialog here to do so.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan_login;
    }
}
