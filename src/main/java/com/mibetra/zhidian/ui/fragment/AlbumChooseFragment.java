/*
 * Shows a bottom-sheet dialog that offers to shoot a photo or video (picked by the IS_VIDEO
 * argument) or to pick from the album, and reports the pick through a LiveData the caller
 * observes. initView wires the buttons, and onStart resizes the window each time the dialog
 * starts.
 */
package com.mibetra.zhidian.ui.fragment;

import android.os.Bundle;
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

public class AlbumChooseFragment extends BaseDialogFragment {
    public static final String IS_VIDEO = "isVideo";
    /**
     * Pair is (isVideo, shoot): first echoes the IS_VIDEO argument, second is true for shoot and
     * false for album; cancel posts nothing.
     */
    private final MutableLiveData<Pair<Boolean, Boolean>> data = new MutableLiveData<>();

    public LiveData<Pair<Boolean, Boolean>> getChoice() {
        return data;
    }

    /**
     * Full width with BOTTOM gravity docks the dialog to the bottom edge; zero decor padding and a
     * null background remove the default inset and frame.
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
        Bundle arguments = getArguments();
        // Without arguments no listeners are set, so no button responds.
        if (arguments == null) return;
        boolean isVideo = arguments.getBoolean(IS_VIDEO);
        TextView shootTv = view.findViewById(R.id.shoot_tv);
        shootTv.setText(isVideo ? R.string.take_video : R.string.take_photo);
        shootTv.setOnClickListener(v -> {
            // postValue delivers on the main thread after this handler returns, so observers still
            // receive it while the dialog dismisses.
            this.data.postValue(new Pair<>(isVideo, true));
            dismiss();
        });

        TextView chooseAlbumTv = view.findViewById(R.id.choose_album_tv);
        chooseAlbumTv.setOnClickListener(v -> {
            this.data.postValue(new Pair<>(isVideo, false));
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
