/*
 * Final step of password recovery. It receives the account, the verification code and the channel,
 * takes a new password twice, and asks the view model to change it. On success it shows a toast,
 * sets RESULT_OK and finishes. On failure it stays open.
 */
package com.mibetra.zhidian.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.mibetra.zhidian.R;
import com.mibetra.zhidian.databinding.ActivityForgetPassStep2Binding;
import com.mibetra.zhidian.pub.DataValid;
import com.mibetra.zhidian.pub.LanguagePubActivity;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.viewmodel.LoginViewModel;

public class ForgetPassStep2Activity extends LanguagePubActivity {

    private LoginViewModel mViewModel;
    private ActivityForgetPassStep2Binding binding;
    private String code;
    private String account;
    private boolean isPhone;

    /**
     * The extras are keyed by name, so their order here does not matter to onCreate.
     */
    public static Intent startForgetPassStep2(Context context, String account, String code, boolean isPhone) {
        return new Intent(context, ForgetPassStep2Activity.class).putExtra("code", code)
                .putExtra("account", account)
                .putExtra("isPhone", isPhone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = initBinding(ActivityForgetPassStep2Binding.class);
        mViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        binding.modifyTv.setOnClickListener(v -> doModify());
        binding.backTv.setOnClickListener(v -> onBackPressed());
        binding.newPassHideIv.setOnClickListener(v -> refreshInputType(binding.newPassEt, binding.newPassHideIv));
        binding.insurePassHideIv.setOnClickListener(v -> refreshInputType(binding.insurePassEt, binding.insurePassHideIv));
        // The observer is attached before the extras are read. That is harmless because a result
        // only arrives after doModify sends a request.
        mViewModel.getModifyPassData().observe(this, this::back);
        code = getIntent().getStringExtra("code");
        account = getIntent().getStringExtra("account");
        // isPhone defaults to true when the extra is missing.
        isPhone = getIntent().getBooleanExtra("isPhone", true);
    }

    /**
     * A false result leaves the screen open with no message.
     */
    private void back(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.showShort(R.string.modify_success);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Same toggle as on the first-set screen: only exactly text password counts as hidden, and the
     * cursor position is restored.
     */
    private void refreshInputType(EditText editText, ImageView imageView) {
        boolean isHide = editText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        int selection = editText.getSelectionEnd();
        if (isHide) {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            imageView.setImageResource(R.mipmap.login_hidepwd);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            imageView.setImageResource(R.mipmap.login_showpwd);
        }
        editText.setSelection(selection);
    }

    /**
     * Password validity is checked before the confirmation match, and the first failure stops the
     * request. Unlike the first-set screen, no name is asked for.
     */
    private void doModify() {
        String newPass = binding.newPassEt.getText().toString();
        if (!DataValid.IsPasswordValid(newPass)) {
            ToastUtils.showShort(R.string.error_input_password);
            return;
        }
        String insurePass = binding.insurePassEt.getText().toString();
        if (!newPass.equals(insurePass)) {
            ToastUtils.showShort(R.string.error_input_passwordrepeat);
            return;
        }
        // The code from the earlier step is sent along with the new password, so the change relies
        // on that code and not on a login.
        mViewModel.modifyPass(account, code, newPass, isPhone);
    }
}
