/*
 * Slider captcha dialog. The arguments give the account, the phone flag and the code type for the
 * LoginViewModel request. refreshData decodes the base64 background and slider images, scales them
 * to the view width, places the block at the server's Y and stores the scaled target X. Dragging
 * the seek bar moves the block sideways, and releasing it runs checkCaptcha. A pass posts true to
 * verifyData and dismisses; any check locks dragging until the refresh icon loads a new picture.
 */
package com.mibetra.zhidian.login;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.mibetra.zhidian.LinTools.BitmapUtil;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.base.BaseDialogFragment;
import com.mibetra.zhidian.model.CaptchaModel;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.viewmodel.LoginViewModel;
import com.mibetra.zhidian.widght.captcha.TextSeekbar;

public class CaptchaDialogFragment extends BaseDialogFragment {
    private ImageView picIv, blockIv;
    private ViewGroup captchaParent;
    private TextSeekbar mSeekbar;

    private LoginViewModel mViewModel;
    public static final String ACCOUNT = "account";
    public static final String IS_PHONE = "isPhone";
    public static final String CODE_TYPE = "operateType";

    /**
     * Receives true once, 1.5 s after a passed check; failures post nothing.
     */
    private final MutableLiveData<Boolean> verifyData = new MutableLiveData<>();

    private void setWindowParams() {
        Window window = mDialog.getWindow();
        if (window != null) {
            float density = getResources().getDisplayMetrics().density;
            WindowManager.LayoutParams params = window.getAttributes();
            // 313 dp converted to pixels by screen density, e.g. 313 × 2.0 = 626 px.
            params.width = (int) (density * 313);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER_VERTICAL;
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(params);
            // Removes the window's default background and, with the zero decor padding, lets the
            // layout's own edges show.
            window.setBackgroundDrawable(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart because the dialog's window exists by then, and the attributes must
        // be set on it.
        setWindowParams();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_captcha;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.close_iv).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.refresh_iv).setOnClickListener(this::startRefreshAnim);
        picIv = view.findViewById(R.id.pic_iv);
        blockIv = view.findViewById(R.id.block_iv);
        captchaParent = view.findViewById(R.id.captcha_parent);
        mSeekbar = view.findViewById(R.id.captcha_sb);
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                refreshBlockPosition(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                checkCaptcha();
            }
        });
        // Returning true consumes the touch. Once a check has run, the slider stays frozen until
        // refreshData sets canDrag again.
        mSeekbar.setOnTouchListener((v, event) -> !canDrag);
        initData();
    }

    /**
     * rotationBy adds to the current angle, so each tap spins a full turn. A new picture is
     * requested only when the 500 ms spin ends.
     */
    private void startRefreshAnim(View view) {
        view.animate()
                .rotationBy(360)
                .setDuration(500)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        requestCaptchaPic();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    /**
     * Target left margin in view pixels: the server's X times the scale ratio computed in
     * refreshData.
     */
    private float verifyXPosition;

    private void checkCaptcha() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) blockIv.getLayoutParams();
        float margin = 0;
        if (params != null)
            margin = params.leftMargin;
        // Passes when the block's margin lies strictly within 25 px of the target. With a target
        // of 200, 180 passes and 225 fails.
        if (margin < (verifyXPosition + 25) && margin > (verifyXPosition - 25)) {
            ToastUtils.showShort("验证成功");
            // The delay lets the success toast show before the result is posted and the dialog
            // closes.
            picIv.postDelayed(() -> {
                verifyData.postValue(true);
                dismiss();
            }, 1500);
        } else {
            ToastUtils.showShort("验证失败");
        }
        // Dragging is locked on success and failure alike, so a failed attempt needs a refresh.
        canDrag = false;
    }

    private void refreshBlockPosition(int progress) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) blockIv.getLayoutParams();
        if (params != null) {
            // Progress is treated as a percentage of the free travel. Example: an image 600 px
            // wide, a block 100 px wide and progress 50 give a margin of 500 × 50 / 100 = 250.
            params.leftMargin = (picIv.getWidth() - params.width) * progress / 100;
            blockIv.setLayoutParams(params);
        }
    }

    private String account;
    private boolean isPhone;
    private int codeType;

    private void initData() {
        mViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        mViewModel.getCaptchaData().observe(this, this::refreshData);
        Bundle arguments = getArguments();
        // Without arguments the fields keep their Java defaults (null, false, 0). With arguments,
        // a missing key falls back to phone and the login code type.
        if (arguments != null) {
            account = arguments.getString(ACCOUNT);
            isPhone = arguments.getBoolean(IS_PHONE, true);
            codeType = arguments.getInt(CODE_TYPE, LoginViewModel.CODE_TYPE_LOGIN);
        }
        requestCaptchaPic();
    }

    private void requestCaptchaPic() {
        mViewModel.getCaptchaPic(account, isPhone, codeType);
    }

    private void refreshData(CaptchaModel model) {
        Bitmap captchaBitmap = BitmapUtil.convertBase64ToBitmap(model.getBackgroundImage());
        Bitmap blockBitmap = BitmapUtil.convertBase64ToBitmap(model.getSliderImage());
        int width = picIv.getWidth();
        float ratio = 1;
        if (captchaBitmap != null) {
            // Scale from image pixels to view pixels. Example: a view 600 px wide and a bitmap 300
            // px wide give a ratio of 2, so a height of 150 becomes 300 and a server Y of 40
            // becomes a top margin of 80.
            ratio = width * 1.0f / captchaBitmap.getWidth();
        }
        picIv.setBackground(new BitmapDrawable(getResources(), captchaBitmap));
        blockIv.setBackground(new BitmapDrawable(getResources(), blockBitmap));
        ViewGroup.LayoutParams captchaParams = picIv.getLayoutParams();
        if (captchaParams == null) {
            captchaParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        captchaParams.width = width;
        // If the background fails to decode, the ratio stays 1 and the heights keep their previous
        // values.
        if (captchaBitmap != null)
            captchaParams.height = (int) (captchaBitmap.getHeight() * ratio);
        picIv.setLayoutParams(captchaParams);

        captchaParams = captchaParent.getLayoutParams();
        if (captchaParams == null) {
            captchaParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        captchaParams.width = width;
        if (captchaBitmap != null)
            captchaParams.height = (int) (captchaBitmap.getHeight() * ratio);
        captchaParent.setLayoutParams(captchaParams);

        verifyXPosition = model.getX() * ratio;
        ViewGroup.MarginLayoutParams blockParams = (ViewGroup.MarginLayoutParams) blockIv.getLayoutParams();
        if (blockParams == null) {
            blockParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        }
        blockParams.topMargin = (int) (model.getY() * ratio);
        if (blockBitmap != null) {
            blockParams.height = (int) (blockBitmap.getHeight() * ratio);
            blockParams.width = (int) (blockBitmap.getWidth() * ratio);
        }
        blockIv.setLayoutParams(blockParams);

        canDrag = true;
        // setProgress(0) fires onProgressChanged, which moves the block back to the left edge for
        // the new puzzle.
        mSeekbar.setProgress(0);
    }

    public LiveData<Boolean> getVerifyData() {
        return verifyData;
    }

    private boolean canDrag = true;

    @Override
    protected boolean canCancel() {
        // Reports to the base dialog class that it cannot be cancelled; close_iv is the only way
        // out besides a passed check.
        return false;
    }
}
