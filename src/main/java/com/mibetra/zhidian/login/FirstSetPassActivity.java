/*
 * Password-setting screen reached with an account, a verification code, and whether the account is
 * a phone number. It requires a non-empty name, a valid password and a matching confirmation, then
 * asks the view model either to register the first password or to set a password for an existing
 * user, chosen by the isNewUser extra. The first path returns a user, which goes on to company
 * selection. Both paths end with RESULT_OK.
 */
package com.mibetra.zhidian.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.mibetra.zhidian.R;
import com.mibetra.zhidian.databinding.ActivityFirstSetPassBinding;
import com.mibetra.zhidian.pub.DataValid;
import com.mibetra.zhidian.pub.LanguagePubActivity;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.viewmodel.LoginViewModel;

/**
 * 首次设置密码
 */
public class FirstSetPassActivity extends LanguagePubActivity {

    private ActivityFirstSetPassBinding binding;
    private LoginViewModel mViewModel;
    /**
     * startFirstSetPass never puts this extra, so intents built by it are treated as new users
     * (the default is true).
     */
    public static final String IS_NEW_USER = "isNewUser";

    public static Intent startFirstSetPass(Context context, String account, String code, boolean isPhone) {
        return new Intent(context, FirstSetPassActivity.class).putExtra("account", account)
                .putExtra("code", code).putExtra("isPhone", isPhone);
    }

    private String code;
    private String account;
    /**
     * The initial true is always overwritten in onCreate from the "isPhone" extra, which also
     * defaults to true.
     */
    private boolean isPhone = true;
    private boolean isNewUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = initBinding(ActivityFirstSetPassBinding.class);
        mViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        binding.setTv.setOnClickListener(v -> submitPassword());
        binding.backTv.setOnClickListener(v -> onBackPressed());
        binding.newPassHideIv.setOnClickListener(v -> refreshInputType(binding.newPassEt, binding.newPassHideIv));
        binding.insurePassHideIv.setOnClickListener(v -> refreshInputType(binding.insurePassEt, binding.insurePassHideIv));
        account = getIntent().getStringExtra("account");
        code = getIntent().getStringExtra("code");
        isPhone = getIntent().getBooleanExtra("isPhone", true);
        isNewUser = getIntent().getBooleanExtra(IS_NEW_USER, true);
        // Both success paths finish with RESULT_OK. A null or false result leaves the screen open.
        // The registered user (with its token) logs in through company selection, as a code login does.
        mViewModel.getFirstSetPassData().observe(this, modifyPassModel -> {
            if (null != modifyPassModel) {
                startActivity(ChooseCompanyActivity.startChooseCompany(this, modifyPassModel, false));
                back();
            }
        });
        mViewModel.getSetPassData().observe(this, aBoolean -> {
            if (null != aBoolean && aBoolean) {
                back();
            }
        });
    }

    /**
     * The RESULT_OK lets a screen that started this one for a result finish as well.
     */
    private void back() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Only an input type of exactly text password counts as hidden; any other value is treated as
     * shown and switched to text password. The selection end is restored after the type change so
     * the cursor does not move.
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
     * The checks run in order, and the first failure shows its toast and stops. The name only has
     * to be non-empty.
     */
    private void submitPassword() {
        String name = binding.nameEt.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(R.string.user_name_tip);
            return;
        }
        String newPass = binding.newPassEt.getText().toString();
        if (!DataValid.IsPasswordValid(newPass)) {
            ToastUtils.showShort(R.string.error_input_password);
            return;
        }
        String insurePass = binding.insurePassEt.getText().toString();
        // equals is exact, so "abc123" and "abc123 " do not match.
        if (!newPass.equals(insurePass)) {
            ToastUtils.showShort(R.string.error_input_passwordrepeat);
            return;
        }
        // Each branch reports on a different LiveData observed in onCreate: getFirstSetPassData
        // for a new user, getSetPassData otherwise.
        if (isNewUser) {
            mViewModel.firstSetPassword(account, code, newPass, name, isPhone);
        } else {
            mViewModel.setPassword(account, code, newPass, name, isPhone);
        }
    }

}
