/*
 * Builds a consent dialog whose body text is assembled from string resources with two tappable
 * pieces that open in-app web pages, then waits for one of two buttons. initView fills the text
 * and wires the buttons. onStart resizes the window each time the dialog starts, after the base
 * class has set it up. A caller registers a ButtonClickListener through setButtonClickListener to
 * learn which button closed the dialog.
 */
package com.mibetra.zhidian.protocol;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mibetra.zhidian.LinTools.TextUtil;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.base.BaseDialogFragment;
import com.mibetra.zhidian.base.BaseWebActivity;

public class RegisterProtocol2Fragment extends BaseDialogFragment {
    private ButtonClickListener mListener;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        TextView tvContent = rootView.findViewById(R.id.tv_content);
        // Without LinkMovementMethod, the tap handlers attached to the appended spans would never
        // receive touches.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        int colorLine=Color.rgb(9, 117, 224);
        // Pieces are appended in reading order: agreement link, joining text, privacy link,
        // closing text. Each link hands a page key to BaseWebActivity.launch, and all three
        // colored pieces share colorLine.
        tvContent.append(TextUtil.getClickableSpan(getString(R.string.protocol_txt4), colorLine,0, view -> BaseWebActivity.launch(getContext(),"user-agreement")));
        tvContent.append(TextUtil.editTextColor(new int[]{colorLine}, getString(R.string.protocol_txt3)));
        tvContent.append(TextUtil.getClickableSpan(getString(R.string.protocol_txt2), colorLine,0, view -> BaseWebActivity.launch(getContext(),"privacy-policy")));
        tvContent.append(getString(R.string.protocol_txt8));

        TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
        TextView tvSure = rootView.findViewById(R.id.tv_sure);
        // Both buttons dismiss first and then notify, so with no listener set a tap only closes
        // the dialog.
        tvCancel.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onCancel();
            }
        });
        tvSure.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onSure();
            }
        });
    }

    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        mListener = buttonClickListener;
    }

    @Override
    protected boolean canCancel() {
        // Reports false to the base class, which decides what this flag controls.
        return false;
    }

    private void setWindowParams() {
        Window dialogWindow = mDialog.getWindow();
        if (null != dialogWindow) {
            float density = getResources().getDisplayMetrics().density;
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width is the display width minus 52 dp converted to pixels. For example, 1080 px at
            // density 3.0 gives 1080 - 156 = 924 px, about 26 dp free on each side.
            lp.width = (int) (dialogWindow.getWindowManager().getDefaultDisplay().getWidth() - 52 * density);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setAttributes(lp);
            // Removing the window background leaves only the layout's own drawing visible around
            // the content.
            dialogWindow.setBackgroundDrawable(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowParams();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_registe_protocol2;
    }

    public interface ButtonClickListener {
        void onCancel();

        void onSure();
    }
}
