/*
 * Phone-number login by SMS code. The screen loads the country-code list into a chooser, validates
 * the number, and shows a picture captcha dialog. Once the captcha verifies, it asks the view
 * model to send a login code, and a successful send opens the code-entry screen. WeChat login
 * follows the same callback path as the password screen, but phone binding is launched through
 * backLauncher. Whenever a screen opened by backLauncher returns RESULT_OK, this one returns
 * RESULT_OK and finishes too. The agreement checkbox state is persisted on every change.
 */
package com.mibetra.zhidian.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.mibetra.zhidian.R;
import com.mibetra.zhidian.databinding.ActivityPhoneCodeLoginBinding;
import com.mibetra.zhidian.login.thirdplatform.LoginCallback;
import com.mibetra.zhidian.login.thirdplatform.LoginResponse;
import com.mibetra.zhidian.login.thirdplatform.ThirdLoginUtil;
import com.mibetra.zhidian.model.CountryPhoneCodeModel;
import com.mibetra.zhidian.model.User;
import com.mibetra.zhidian.model.WechatLoginModel;
import com.mibetra.zhidian.pub.DataValid;
import com.mibetra.zhidian.pub.LanguagePubActivity;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.pub.ZhidianPreferences;
import com.mibetra.zhidian.viewmodel.LoginViewModel;

import java.util.ArrayList;
import java.util.List;

public class PhoneCodeLoginActivity extends LanguagePubActivity {
    private ActivityPhoneCodeLoginBinding binding;
    private LoginViewModel mViewModel;

    /**
     * Filled by saveCountryCode, and the first entry becomes the displayed default. While the list
     * is empty, the chooser dialog does nothing.
     */
    private final List<CountryPhoneCodeModel> countryCodeList = new ArrayList<>();

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. It is shared by the verify-code and bind-phone launches.
     */
    private final ActivityResultLauncher<Intent> backLauncher = registerForActivityResult
            (new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = initBinding(ActivityPhoneCodeLoginBinding.class);
        mViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        initView();
        initData();
    }

    private void initData(){
        mViewModel.getSendPhoneCodeData().observe(this,this::toVerifyCode);
        mViewModel.getCountryCodeData().observe(this,this::saveCountryCode);
        mViewModel.getWechatLoginData().observe(this, this::checkBind);
        // The request is fired only after all three observers are attached, so its result is
        // delivered to saveCountryCode.
        mViewModel.getCountryCode();
    }

    /**
     * A null user means no account is linked to the WeChat ids. Binding is launched for a result,
     * so a successful bind also finishes this screen through backLauncher.
     */
    private void checkBind(User user){
        if (user == null) {
            backLauncher.launch(BindPhoneActivity.startBindPhone(this, unionId, openId));
        }else {
            loginSuccess(user);
        }
    }

    private void loginSuccess(User user){
        startActivity(ChooseCompanyActivity.startChooseCompany(this,user,false));
        finish();
    }

    private void saveCountryCode(List<CountryPhoneCodeModel> codeList){
        // A null or empty result leaves the list and the label unchanged.
        if (codeList == null || codeList.isEmpty()){ return; }
        countryCodeList.addAll(codeList);
        CountryPhoneCodeModel firstCode = countryCodeList.get(0);
        refreshCountryCode(firstCode.getName(), firstCode.getCode());
    }

    private void refreshCountryCode(String name, String code){
        // For example, a name of "A" and a code of "86" produce the label "A+86"; the chooser
        // dialog builds the same form.
        binding.countryCodeSelectTv.setText(String.format("%s+%s",name,code));
    }

    /**
     * On success, the number currently in the field is passed to the verify-code screen with the
     * login code type.
     */
    private void toVerifyCode(boolean isSuccess){
        if (isSuccess){
            String phone = binding.phoneEt.getText().toString();
            backLauncher.launch(VerifyCodeActivity.startVerifyCode
                    (this, VerifyCodeActivity.CODE_TYPE_LOGIN, phone, true));
        } else {
            ToastUtils.showShort("发送失败");
        }
    }

    private void initView() {
        boolean isAgree = ZhidianPreferences.GetBoolean(this, "isLoginAgree", false);
        if(isAgree){
            binding.cbAgree.setChecked(true);
        }
        // Unlike the password screen, this stores every change, including unticking.
        binding.cbAgree.setOnCheckedChangeListener((buttonView, isChecked) ->refreshAgreeStatus(isChecked));
        binding.getCodeTv.setOnClickListener(v -> showPicCaptcha());
        binding.toEmailTv.setOnClickListener(v -> toEmailCode());
        binding.wechatLoginIv.setOnClickListener(v -> toWechatLogin());
        binding.agreementTv.setOnClickListener(v -> toAgreement());
        binding.privacyTv.setOnClickListener(v -> toPrivacy());
        binding.countryCodeSelectTv.setOnClickListener(v -> showCodeChooseDialog());
    }

    private void showPicCaptcha(){
        String phone = binding.phoneEt.getText().toString();
        // IsHpValid returns an error text, and an empty result means the number is valid.
        String errorHint = DataValid.IsHpValid(getResources(),phone);
        if (!TextUtils.isEmpty(errorHint)){
            ToastUtils.showShort(errorHint);
            return;
        }
        hideSoftKeyboard(this);
        CaptchaDialogFragment dialog = getTargetFragment(CaptchaDialogFragment.class);
        // If a captcha dialog is already found, a second one is not shown.
        if (dialog != null) {
            return;
        }
        dialog = new CaptchaDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CaptchaDialogFragment.ACCOUNT, phone);
        bundle.putBoolean(CaptchaDialogFragment.IS_PHONE, true);
        bundle.putInt(CaptchaDialogFragment.CODE_TYPE, LoginViewModel.CODE_TYPE_LOGIN);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), CaptchaDialogFragment.class.getSimpleName());
        dialog.getVerifyData().observe(this,isVerifySuccess ->{
            // Only a true verification result triggers sendCode; false is ignored.
            if (isVerifySuccess) {
                sendCode();
            }
        });
    }

    private void showCodeChooseDialog(){
        if (countryCodeList.isEmpty()){
           return;
        }
        // The labels keep the list's order, so the clicked index "which" maps straight back to
        // countryCodeList.
        String[] labels = new String[countryCodeList.size()];
        for (int i = 0; i <countryCodeList.size() ; i++) {
            CountryPhoneCodeModel codeModel = countryCodeList.get(i);
            labels[i] = codeModel.getName() + "+" + codeModel.getCode();
        }
        new AlertDialog
                .Builder(this)
                .setItems(labels, (dialog, which) -> {
                    dialog.dismiss();
                    CountryPhoneCodeModel codeModel = countryCodeList.get(which);
                    refreshCountryCode(codeModel.getName(),codeModel.getCode());
                })
                .create()
                .show();
    }

    private void toPrivacy(){
        WebviewActivity.launch(this, "privacy-policy");
    }

    private void toAgreement(){
        WebviewActivity.launch(this,"user-agreement");
    }

    private void toEmailCode(){
        startActivity(new Intent(this, EmailCodeLoginActivity.class));
        // This screen is finished, so the email screen replaces it rather than stacking on top.
        finish();
    }

    private void sendCode(){
        String phone = binding.phoneEt.getText().toString();
        // The number is validated again because the field may have changed while the captcha
        // dialog was open.
        String errorHint = DataValid.IsHpValid(getResources(),phone);
        if (!TextUtils.isEmpty(errorHint)){
            ToastUtils.showShort(errorHint);
            return;
        }
        mViewModel.sendPhoneCode(phone, LoginViewModel.CODE_TYPE_LOGIN);
    }

    private void refreshAgreeStatus(boolean isAgree){
        ZhidianPreferences.PutBoolean(this, "isLoginAgree", isAgree);
    }

    private void toWechatLogin(){
        if (!binding.cbAgree.isChecked()){
            ToastUtils.showShort(R.string.login_readPrivacyAgreementDOC);
            return;
        }
        ThirdLoginUtil.getInstance().login(ThirdLoginUtil.LOGIN_WECHAT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This is paired with the unregister call in onStop, so WeChat responses are handled only
        // while this screen is started.
        ThirdLoginUtil.getInstance().registerLoginCallback(mLoginCallback);
    }

    /**
     * A single stored reference is kept so that the same object is both registered and
     * unregistered.
     */
    private final LoginCallback mLoginCallback = this::dispatchThirdLoginResponse;

    private void dispatchThirdLoginResponse(LoginResponse loginResponse){
        // Responses of other login types, or with a response object that is not a
        // WechatLoginModel, are ignored.
        if (loginResponse.getLoginType() == ThirdLoginUtil.LOGIN_WECHAT){
            if (loginResponse.getResponse() instanceof WechatLoginModel){
                dispatchWechatLogin((WechatLoginModel) loginResponse.getResponse());
            }
        }
    }

    private void dispatchWechatLogin(WechatLoginModel wechatLoginModel){
        this.unionId = wechatLoginModel.getUnionId();
        this.openId = wechatLoginModel.getOpenId();
        // unionId drives the lookup, and openId is kept for the binding screen that checkBind may
        // open.
        mViewModel.wechatLogin(unionId);
    }

    private String unionId;
    private String openId;

    @Override
    protected void onStop() {
        super.onStop();
        ThirdLoginUtil.getInstance().unregisterLoginCallback(mLoginCallback);
    }
}
