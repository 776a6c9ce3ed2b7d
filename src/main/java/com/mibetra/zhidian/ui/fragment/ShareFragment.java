/*
 * Shows a bottom-sheet share dialog with moments and chat targets. Each button builds a fresh
 * ShareEntity from string and image resources and a download link, and passes it with the chosen
 * platform constant to ShareUtil.
 */
package com.mibetra.zhidian.ui.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mibetra.zhidian.R;
import com.mibetra.zhidian.base.BaseDialogFragment;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.share.ShareConstant;
import com.mibetra.zhidian.share.ShareEntity;
import com.mibetra.zhidian.share.ShareUtil;

public class ShareFragment extends BaseDialogFragment {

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
        view.findViewById(R.id.cancel_tv).setOnClickListener(v -> dismiss());
        // Both share buttons go through share() with a different ShareConstant platform value; the
        // dialog stays open after sharing.
        view.findViewById(R.id.share_circle_tv).setOnClickListener(v -> share(ShareConstant.PLATFORM_CIRCLE));
        view.findViewById(R.id.share_wechat_tv).setOnClickListener(v -> share(ShareConstant.PLATFORM_WECHAT));
    }

    private void share(int type) {
        ShareEntity shareEntity = getShareEntity();
        // Uses getContext(), so the fragment must still be attached when a button is tapped.
        ShareUtil.getInstance().share(getContext(), type, shareEntity, null);
    }

    /**
     * The link is the H5 host joined directly to "download?VNK=67531262", so the host string must
     * end with its own slash.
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
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share;
    }
}
