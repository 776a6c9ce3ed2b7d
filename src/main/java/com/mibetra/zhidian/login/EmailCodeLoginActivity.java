/*
 * Email sign-in screen that offers either an emailed code or WeChat login. For the code, the
 * address is validated and a picture captcha dialog is shown. Only a passed captcha sends the
 * code, and a successful send opens the code-entry screen. For WeChat, the agreement box must be
 * ticked. The result arrives through a callback registered between onStart and onStop, and its
 * union id is sent to the view model. The returned user goes on to company selection, or to phone
 * binding when it is null. Any child screen started through backLauncher that returns RESULT_OK
 * makes this screen finish with RESULT_OK too.
 */
package com.mibetra.zhidian.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.mibetra.zhidian.R;
import com.mibetra.zhidian.databinding.ActivityEmailCodeLoginBinding;
import com.mibetra.zhidian.login.thirdplatform.LoginCallback;
import com.mibetra.zhidian.login.thirdplatform.LoginResponse;
import com.mibetra.zhidian.login.thirdplatform.ThirdLoginUtil;
import com.mibetra.zhidian.model.User;
import com.mibetra.zhidian.model.WechatLoginModel;
import com.mibetra.zhidian.pub.DataValid;
import com.mibetra.zhidian.pub.LanguagePubActivity;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.pub.ZhidianPreferences;
import com.mibetra.zhidian.viewmodel.LoginViewModel;

public class EmailCodeLoginActivity extends LanguagePubActivity {

    private ActivityEmailCodeLoginBinding binding;
    private LoginViewModel mViewModel;
    private String openId;
    private String unionId;

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. Any other result code leaves this screen open.
     */
    private final ActivityResultLauncher<Intent> backLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = initBinding(ActivityEmailCodeLoginBinding.class);
        mViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        initView();
        initData();
    }

    private void initData() {
        mViewModel.getSendEmailCodeData().observe(this, this::toVerifyCode);
        mViewModel.getWechatLoginData().observe(this, this::checkBind);
    }

    private void checkBind(User user) {
        if (user == null) {
            // A null user means no account matched the WeChat union id. The union and open ids
            // saved by dispatchWechatLogin are handed to the binding screen.
            backLauncher.launch(BindPhoneActivity.startBindPhone(this, unionId, openId));
        } else {
            loginSuccess(user);
        }
    }

    private void loginSuccess(User user) {
        // hasPass is false, so ChooseCompanyActivity clears any password AutoLogin holds.
        startActivity(ChooseCompanyActivity.startChooseCompany(this, user, false));
        finish();
    }

    private void toVerifyCode(boolean success) {
        if (success) {
            // The email is read from the field again at this point, not the value the code was
            // sent to. isPhone is false because this screen only handles email.
            backLauncher.launch(VerifyCodeActivity.startVerifyCode(this, VerifyCodeActivity.CODE_TYPE_LOGIN, binding.emailEt.getText().toString(), false));
        } else {
            ToastUtils.showShort("发送失败");
        }
    }

    private void initView() {
        // The saved agreement state is applied before the listener is attached, so restoring it
        // does not write the preference again.
        boolean isAgree = ZhidianPreferences.GetBoolean(this, "isLoginAgree", false);
        if (isAgree) {
            binding.cbAgree.setChecked(true);
        }
        binding.cbAgree.setOnCheckedChangeListener((buttonView, isChecked) -> refreshAgreeStatus(isChecked));
        binding.getCodeTv.setOnClickListener(v -> showPicCaptcha());
        // The toEmailTv view leads to the phone-code login screen and closes this one.
        binding.toEmailTv.setOnClickListener(v -> toPhoneCode());
        binding.wechatLoginIv.setOnClickListener(v -> toWechatLogin());
        binding.agreementTv.setOnClickListener(v -> toAgreement());
        binding.privacyTv.setOnClickListener(v -> toPrivacy());
    }

    private void showPicCaptcha() {
        String email = binding.emailEt.getText().toString();
        String errorMsg = DataValid.IsEmailValid(getResources(), email);
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showShort(errorMsg);
            return;
        }
        hideSoftKeyboard(this);
        // If a captcha dialog is already attached, nothing happens. The verify observer is only
        // added to a newly created dialog, so it is never registered twice.
        CaptchaDialogFragment dialogFragment = getTargetFragment(CaptchaDialogFragment.class);
        if (dialogFragment == null) {
            dialogFragment = new CaptchaDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString(CaptchaDialogFragment.ACCOUNT, email);
            bundle.putBoolean(CaptchaDialogFragment.IS_PHONE, false);
            bundle.putInt(CaptchaDialogFragment.CODE_TYPE, LoginViewModel.CODE_TYPE_LOGIN);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getSupportFragmentManager(), CaptchaDialogFragment.class.getSimpleName());
            // Only a true verify result sends the code. A false result does nothing.
            dialogFragment.getVerifyData().observe(this, aBoolean -> {
                if (aBoolean) {
                    sendCode();
                }
            });
        }
    }


    private void toPrivacy() {
        WebviewActivity.launch(this, "privacy-policy");

    }

    private void toAgreement() {
        WebviewActivity.launch(this, "user-agreement");

    }

    private void toPhoneCode() {
        startActivity(new Intent(this, PhoneCodeLoginActivity.class));
        finish();
    }

    /**
     * The email is validated again because the field can change while the captcha dialog is open.
     */
    private void sendCode() {
        String email = binding.emailEt.getText().toString();
        String errorMsg = DataValid.IsEmailValid(getResources(), email);
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showShort(errorMsg);
            return;
        }
        // The outcome comes back through getSendEmailCodeData to toVerifyCode.
        mViewModel.sendEmailCode(email, LoginViewModel.CODE_TYPE_LOGIN);
    }

    private void refreshAgreeStatus(boolean isChecked) {
        // Every toggle is persisted, so the next visit restores the last state.
        ZhidianPreferences.PutBoolean(this, "isLoginAgree", isChecked);
    }

    private void toWechatLogin() {
        if (!binding.cbAgree.isChecked()) {
            ToastUtils.showShort(R.string.login_readPrivacyAgreementDOC);
            return;
        }
        ThirdLoginUtil.getInstance().login(ThirdLoginUtil.LOGIN_WECHAT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop. The same mLoginCallback instance is used for both,
        // so the unregister removes what was registered.
        ThirdLoginUtil.getInstance().registerLoginCallback(mLoginCallback);
    }

    private final LoginCallback mLoginCallback = this::dispatchThirdLoginResponse;

    /**
     * Defined as a field so registration and removal share one object.
     */
    private void dispatchThirdLoginResponse(LoginResponse response) {
        // Other types, or a payload that is not a WechatLoginModel, are ignored.
        if (response.getLoginType() == ThirdLoginUtil.LOGIN_WECHAT) {
            if (response.getResponse() instanceof WechatLoginModel) {
                dispatchWechatLogin((WechatLoginModel) response.getResponse());
            }
        }
    }

    /**
     * The ids are kept in fields because checkBind needs them later if binding is required.
     */
    private void dispatchWechatLogin(WechatLoginModel model) {
        unionId = model.getUnionId();
        openId = model.getOpenId();
        mViewModel.wechatLogin(unionId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ThirdLoginUtil.getInstance().unregisterLoginCallback(mLoginCallback);
    }
}
