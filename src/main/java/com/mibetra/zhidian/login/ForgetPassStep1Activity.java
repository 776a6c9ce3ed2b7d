/*
 * First step of password recovery. It takes an account that may be a phone number or an email,
 * shows a picture captcha, and sends a code over the matching channel once the captcha passes. A
 * successful send opens the verify-code screen for password recovery. When that screen returns
 * RESULT_OK, this one finishes.
 */
package com.mibetra.zhidian.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.mibetra.zhidian.R;
import com.mibetra.zhidian.databinding.ActivityForgetPassStep1Binding;
import com.mibetra.zhidian.pub.DataValid;
import com.mibetra.zhidian.pub.LanguagePubActivity;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.viewmodel.LoginViewModel;

public class ForgetPassStep1Activity extends LanguagePubActivity {

    private LoginViewModel mViewModel;
    private ActivityForgetPassStep1Binding binding;

    /**
     * Any other result code leaves this screen open so the user can retry.
     */
    private final ActivityResultLauncher<Intent> verifyCodeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            finish();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = initBinding(ActivityForgetPassStep1Binding.class);
        mViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        binding.getCodeTv.setOnClickListener(v -> showPicCaptcha());
        binding.backTv.setOnClickListener(v -> onBackPressed());
        // Each channel has its own observer. A false result does nothing and shows no message
        // here.
        mViewModel.getSendEmailCodeData().observe(this, aBoolean -> {
            if (aBoolean) {
                toVerifyCode(false);
            }
        });
        mViewModel.getSendPhoneCodeData().observe(this, aBoolean -> {
            if (aBoolean) {
                toVerifyCode(true);
            }
        });
    }

    private void showPicCaptcha() {
        String account = binding.accountEt.getText().toString();
        boolean isPhone;
        // The phone check runs first, so a string valid as both counts as a phone number. A string
        // valid as neither shows an error and opens no dialog.
        if (DataValid.IsHpValid(account)) {
            isPhone = true;
        } else if (DataValid.IsEmailValid(account)) {
            isPhone = false;
        } else {
            ToastUtils.showShort(R.string.error_input_normal);
            return;
        }
        hideSoftKeyboard(this);
        // An attached dialog blocks a second one, and the verify observer is added only to the new
        // dialog.
        CaptchaDialogFragment dialogFragment = getTargetFragment(CaptchaDialogFragment.class);
        if (dialogFragment == null) {
            dialogFragment = new CaptchaDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString(CaptchaDialogFragment.ACCOUNT, account);
            bundle.putBoolean(CaptchaDialogFragment.IS_PHONE, isPhone);
            bundle.putInt(CaptchaDialogFragment.CODE_TYPE, LoginViewModel.CODE_TYPE_FORGET_PASS);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getSupportFragmentManager(), CaptchaDialogFragment.class.getSimpleName());
            dialogFragment.getVerifyData().observe(this, aBoolean -> {
                if (aBoolean) {
                    sendCode();
                }
            });
        }
    }

    /**
     * The account is read from the field again when the send succeeds.
     */
    private void toVerifyCode(boolean isPhone) {
        verifyCodeLauncher.launch(VerifyCodeActivity.startVerifyCode(this, VerifyCodeActivity.CODE_TYPE_FIND_PASS, binding.accountEt.getText().toString(), isPhone));
    }


    /**
     * The account is validated again, in the same phone-then-email order, because the field can
     * change while the captcha dialog is open.
     */
    private void sendCode() {
        String account = binding.accountEt.getText().toString();
        if (DataValid.IsHpValid(account)) {
            mViewModel.sendPhoneCode(account, LoginViewModel.CODE_TYPE_FORGET_PASS);
        } else if (DataValid.IsEmailValid(account)) {
            mViewModel.sendEmailCode(account, LoginViewModel.CODE_TYPE_FORGET_PASS);
        } else {
            ToastUtils.showShort(R.string.error_input_normal);
        }

    }
}
