/*
 * Collects a phone number to bind to the WeChat account identified by unionId and openId. Country
 * codes from LoginViewModel fill the selector, with the first entry as the default. Tapping
 * get-code validates the number and opens the slider captcha. A passed captcha triggers
 * sendPhoneCode. Success, observed in toVerifyCode, opens VerifyCodeActivity with the number and
 * both WeChat ids. When that screen returns, this one finishes and passes RESULT_OK up if it
 * received it.
 */
package com.mibetra.zhidian.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.mibetra.zhidian.databinding.ActivityBindPhoneBinding;
import com.mibetra.zhidian.model.CountryPhoneCodeModel;
import com.mibetra.zhidian.pub.DataValid;
import com.mibetra.zhidian.pub.LanguagePubActivity;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.viewmodel.LoginViewModel;

import java.util.ArrayList;
import java.util.List;

public class BindPhoneActivity extends LanguagePubActivity {
    private ActivityBindPhoneBinding binding;
    private final List<CountryPhoneCodeModel> countryCodeList = new ArrayList<>();
    private LoginViewModel mViewModel;
    private String openId;
    private String unionId;

    /**
     * Only builds the Intent, and the caller starts it. initData reads both ids back so they can
     * be forwarded to VerifyCodeActivity.
     */
    public static Intent startBindPhone(Context context, String unionId, String openId) {
        return new Intent(context, BindPhoneActivity.class)
                .putExtra("unionId", unionId)
                .putExtra("openId", openId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = initBinding(ActivityBindPhoneBinding.class);
        mViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        initView();
        initData();
    }

    /**
     * Registered in a field initializer so it exists before the activity starts, as the activity
     * result API requires. This screen closes whatever result comes back.
     */
    private final ActivityResultLauncher<Intent> backLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    setResult(RESULT_OK);
                }
                finish();
            });

    private void initData() {
        unionId = getIntent().getStringExtra("unionId");
        openId = getIntent().getStringExtra("openId");
        mViewModel.getSendPhoneCodeData().observe(this, this::toVerifyCode);
        mViewModel.getCountryCodeData().observe(this, this::saveCountryCode);
        mViewModel.getCountryCode();
    }

    /**
     * Null or empty lists are ignored. Otherwise the entries are appended and the first one
     * becomes the shown selection.
     */
    private void saveCountryCode(List<CountryPhoneCodeModel> countryPhoneCodeModels) {
        if (countryPhoneCodeModels == null || countryPhoneCodeModels.isEmpty()) return;
        countryCodeList.addAll(countryPhoneCodeModels);
        final CountryPhoneCodeModel model = countryCodeList.get(0);
        refreshCountryCode(model.getName(), model.getCode());
    }

    private void refreshCountryCode(String name, String code) {
        // Shown as name, a plus sign, then the code, e.g. "Name+1".
        binding.countryCodeSelectTv.setText(String.format("%s+%s", name, code));
    }

    /**
     * Runs on each emission of getSendPhoneCodeData and reads the number from the field again at
     * that moment. A failure only shows a toast.
     */
    private void toVerifyCode(boolean isSuccess) {
        if (isSuccess) {
            Intent intent = VerifyCodeActivity
                    .startVerifyCode(this, VerifyCodeActivity.CODE_TYPE_BIND_PHONE, binding.phoneEt.getText().toString(), true)
                    .putExtra(VerifyCodeActivity.WECHAT_OPEN_ID, openId)
                    .putExtra(VerifyCodeActivity.WECHAT_UNION_ID, unionId);
            backLauncher.launch(intent);
        } else {
            ToastUtils.showShort("发送失败");
        }
    }

    private void initView() {
        binding.getCodeTv.setOnClickListener(v -> showPicCaptcha());
        binding.countryCodeSelectTv.setOnClickListener(v -> showCodeChooseDialog());
    }

    /**
     * Validates the number before opening the captcha. It returns early when a captcha dialog is
     * already present, so repeated taps neither stack dialogs nor add observers.
     */
    private void showPicCaptcha() {
        String phone = binding.phoneEt.getText().toString();
        String msg = DataValid.IsHpValid(getResources(), phone);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
            return;
        }
        hideSoftKeyboard(this);
        CaptchaDialogFragment targetFragment = getTargetFragment(CaptchaDialogFragment.class);
        if (targetFragment != null)
            return;
        CaptchaDialogFragment captchaDialogFragment = new CaptchaDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CaptchaDialogFragment.ACCOUNT, phone);
        bundle.putBoolean(CaptchaDialogFragment.IS_PHONE, true);
        // The login code type is used here for the captcha, matching the one sendCode passes for
        // the SMS.
        bundle.putInt(CaptchaDialogFragment.CODE_TYPE, LoginViewModel.CODE_TYPE_LOGIN);
        captchaDialogFragment.setArguments(bundle);
        captchaDialogFragment.show(getSupportFragmentManager(), CaptchaDialogFragment.class.getSimpleName());
        // Only a true result sends the code; failures leave the dialog open for another try.
        captchaDialogFragment.getVerifyData().observe(this, isVerifySuccess -> {
            if (isVerifySuccess) {
                sendCode();
            }
        });
    }

    /**
     * 国家代码选择
     */
    private void showCodeChooseDialog() {
        // Nothing can be chosen until the country codes have loaded.
        if (countryCodeList.isEmpty()) {
            return;
        }
        String[] countryStr = new String[countryCodeList.size()];
        for (int i = 0; i < countryCodeList.size(); i++) {
            CountryPhoneCodeModel model = countryCodeList.get(i);
            countryStr[i] = model.getName() + "+" + model.getCode();
        }
        // which indexes the array built in list order, so it maps straight back to the same entry
        // of countryCodeList.
        new AlertDialog.Builder(this).setItems(countryStr, (dialog, which) -> {
            dialog.dismiss();
            CountryPhoneCodeModel model = countryCodeList.get(which);
            refreshCountryCode(model.getName(), model.getCode());
        }).create().show();
    }

    private void sendCode() {
        String phone = binding.phoneEt.getText().toString();
        // Checked again because the field can be edited while the captcha is open.
        String msg = DataValid.IsHpValid(getResources(), phone);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
            return;
        }
        mViewModel.sendPhoneCode(phone, LoginViewModel.CODE_TYPE_LOGIN);
    }
}
