/*
 * Builds and shows three custom AlertDialogs on the given context: a confirm/cancel prompt, a
 * pass-or-reject dialog with a text box, and a chooser that opens driving directions in one of two
 * map apps. Each method inflates its layout, wires the buttons, then shows the dialog and stores
 * it in dialog. The button handlers dismiss that field, so they act on the most recently shown
 * dialog. Results go to the DialogBtnListener given at construction.
 */
package com.mibetra.zhidian.widght;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mibetra.zhidian.R;
import com.mibetra.zhidian.databinding.DialogCommonCenterBinding;
import com.mibetra.zhidian.databinding.DialogTaskPassBinding;
import com.mibetra.zhidian.databinding.DialogTypeListBinding;
import com.mibetra.zhidian.pub.ToastUtils;

public class DialogControl {
    private final Context context;
    private DialogBtnListener listener;
    /**
     * Replaced by every show call; click handlers read it only when tapped, after show has
     * assigned it.
     */
    private Dialog dialog;

    public DialogControl(Context context) {
        this.context = context;
    }

    public DialogControl(Context context, DialogBtnListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void commonCenter(String message) {
        DialogCommonCenterBinding binding = DialogCommonCenterBinding.inflate(LayoutInflater.from(context));
        binding.tvTitle.setText(message);
        // Dismiss runs before the callback, so a listener that shows another dialog through this
        // object replaces dialog only after the old one is closed.
        binding.tvSure.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onSureBtn(null);
        });
        binding.tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onCancelBtn(null);
        });
        dialog = new AlertDialog.Builder(context).setView(binding.getRoot()).show();
    }

    public void taskPassDialog(boolean isNoPass, DialogInterface.OnDismissListener l) {
        DialogTaskPassBinding binding = DialogTaskPassBinding.inflate(LayoutInflater.from(context));
        // isNoPass picks which single button is shown; either one reports the entered text through
        // onSureBtn.
        TextView btn = isNoPass ? binding.btnNoPass : binding.btnPass;
        (isNoPass ? binding.btnPass : binding.btnNoPass).setVisibility(View.GONE);
        btn.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onSureBtn(binding.et.getText().toString());
        });
        // Back or an outside tap cancels and reports onCancelBtn(null); the dismiss listener l
        // runs on every close, including after the button.
        dialog = new AlertDialog.Builder(context).setView(binding.getRoot())
                .setOnCancelListener(d -> listener.onCancelBtn(null)).setOnDismissListener(l).show();
    }

    public void gotoMap(String latitude, String longitude) {
        DialogTypeListBinding binding = DialogTypeListBinding.inflate(LayoutInflater.from(context));
        // Baidu's URI scheme gets the destination as latlng, declared as gcj02 coordinates, with
        // driving mode.
        binding.tvBaidu.setOnClickListener(v -> openMap("baidumap://map/direction?destination=latlng:" + latitude + "," + longitude
                + "&coord_type=gcj02&mode=driving", "com.baidu.BaiduMap"));
        // Amap's route scheme names this app as the source and passes the destination latitude and
        // longitude.
        binding.tvGaode.setOnClickListener(v -> openMap("androidamap://route?sourceApplication=" + context.getString(R.string.app_name)
                + "&dlat=" + latitude + "&dlon=" + longitude + "&dev=0&t=0", "com.autonavi.minimap"));
        binding.tvCancel.setOnClickListener(v -> dialog.dismiss());
        dialog = new AlertDialog.Builder(context).setView(binding.getRoot()).show();
    }

    /**
     * The chooser is closed first. setPackage limits the intent to that map app, so if the app
     * isn't installed, startActivity throws ActivityNotFoundException and a toast is shown
     * instead.
     */
    private void openMap(String uri, String pkg) {
        dialog.dismiss();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(pkg));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(R.string.map_not_install_tip);
        }
    }
}
