/*
 * Shows a centered dialog from the update layout whose action button shares the app to WeChat,
 * using the same title, text, download link and thumbnail as ShareFragment. Close just dismisses.
 */
package com.mibetra.zhidian.ui.fragment;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mibetra.zhidian.R;
import com.mibetra.zhidian.base.BaseDialogFragment;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.share.ShareConstant;
import com.mibetra.zhidian.share.ShareEntity;
import com.mibetra.zhidian.share.ShareUtil;

/**
 * ShareFragment's chat share, shown with the update layout.
 */
public class UpdateFragment extends BaseDialogFragment {

    /**
     * No gravity is set, so unlike the bottom sheets this dialog keeps its default placement at
     * full width.
     */
    private void setWindowParams() {
        Window window = mDialog.getWindow();
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
        window.setBackgroundDrawable(null);
    }

    @Override
    protected void initView(View view) {
        // dialog_update has a close button and one action button, tv_update.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_update).setOnClickListener(v -> share(ShareConstant.PLATFORM_WECHAT));
    }

    /**
     * Builds a new ShareEntity on each tap and needs an attached context, since getContext() feeds
     * ShareUtil.
     */
    private void share(int type) {
        ShareEntity shareEntity = getShareEntity();
        ShareUtil.getInstance().share(getContext(), type, shareEntity, null);
    }

    /**
     * The H5 host is joined directly to "download?VNK=67531262", so the host must carry its own
     * trailing slash.
     */
    private ShareEntity getShareEntity() {
        return new ShareEntity.Builder()
                .shareTitle(getString(R.string.share_title))
                .shareContent(getString(R.string.share_content))
                .shareUrl(String.format("%sdownload?VNK=67531262", WebviewActivity.getH5Host()))
                .shareImageRes(R.drawable.corp_thumb)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowParams();
    }

    @Override
    protected boolean canCancel() {
        // Returns true, the same as the share dialog.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update;
    }
}
