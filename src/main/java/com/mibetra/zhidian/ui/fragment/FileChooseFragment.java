/*
 * Shows a bottom-sheet dialog with two choices, record audio or choose a file, and publishes the
 * pick as a Pair through a LiveData. It reuses the album-choice layout and relabels its two
 * buttons.
 */
package com.mibetra.zhidian.ui.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mibetra.zhidian.R;
import com.mibetra.zhidian.base.BaseDialogFragment;

public class FileChooseFragment extends BaseDialogFragment {
    /**
     * Only two values are ever posted: (true, true) for recording audio and (false, false) for
     * choosing a file; cancel posts nothing.
     */
    private final MutableLiveData<Pair<Boolean, Boolean>> data = new MutableLiveData<>();

    public LiveData<Pair<Boolean, Boolean>> getChoice() {
        return data;
    }

    /**
     * Docks the dialog full-width at the bottom and strips the default padding and background.
     */
    private void setWindowParams() {
        Window window = mDialog.getWindow();
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;

        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
        window.setBackgroundDrawable(null);
    }

    @Override
    protected void initView(View view) {
        TextView shootTv = view.findViewById(R.id.shoot_tv);
        // The shoot button of the shared layout is relabelled for audio here, and the album button
        // for files below.
        shootTv.setText(R.string.take_audio);
        shootTv.setOnClickListener(v -> {
            data.postValue(new Pair<>(true, true));
            dismiss();
        });
        TextView chooseAlbumTv = view.findViewById(R.id.choose_album_tv);
        chooseAlbumTv.setText(R.string.choose_file);
        chooseAlbumTv.setOnClickListener(v -> {
            data.postValue(new Pair<>(false, false));
            dismiss();
        });
        TextView cancelTv = view.findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(v -> dismiss());
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowParams();
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_choose;
    }
}
