/*
 * Shows the screen where a four-digit code sent to a phone or email account is entered, then logs
 * in, continues password recovery or binds a phone to a WeChat account, depending on the launch
 * type. onCreate runs initView, which wires the four digit boxes, and then initData, which reads
 * the extras, shows the account, starts the 60-second resend countdown and observes the view
 * model. Every box edit runs checkInput, which moves focus right or, once all four boxes hold
 * text, joins them and calls doNext. Login and bind results go through dispatchLoginData. A
 * RESULT_OK from any screen started through backLauncher closes this one with RESULT_OK as well.
 */
package com.mibetra.zhidian.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;

import com.mibetra.zhidian.LinTools.TextUtil;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.databinding.ActivityVerifyCodeBinding;
import com.mibetra.zhidian.model.User;
import com.mibetra.zhidian.pub.LanguagePubActivity;
import com.mibetra.zhidian.viewmodel.LoginViewModel;

import java.util.Locale;

public class VerifyCodeActivity extends LanguagePubActivity {
    /**
     * Values of the "type" extra; doNext and resendCode branch on them, and any other value makes
     * both do nothing.
     */
    public static final int CODE_TYPE_LOGIN = 1;
    public static final int CODE_TYPE_FIND_PASS = 2;
    public static final int CODE_TYPE_BIND_PHONE = 3;

    /**
     * Extra keys read by initData for the bind-phone type; startVerifyCode does not set them, so a
     * caller adds them to the returned intent.
     */
    public static final String WECHAT_UNION_ID = "union_id";
    public static final String WECHAT_OPEN_ID = "open_id";

    private ActivityVerifyCodeBinding binding;
    private LoginViewModel mViewModel;
    // 验证码类型：登录验证码 找回密码验证码 绑定手机验证码
    private int type;
    // 是否是手机号
    private boolean isPhone;
    // 手机号或者邮箱
    private String account;
    /**
     * The joined four-digit code; checkInput sets it only when all boxes are filled, and it is
     * passed on to the set-password screen.
     */
    private String code;
    // 微信登录的union_id
    private String unionId;
    // 微信登录的open_id
    private String openId;

    /**
     * The extra keys here must match those read in initData; missing extras fall back to the login
     * type and phone mode.
     */
    public static Intent startVerifyCode(Context context, int type, String account, boolean isPhone) {
        return new Intent(context, VerifyCodeActivity.class)
                .putExtra("type", type)
                .putExtra("isPhone", isPhone)
                .putExtra("account", account);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = initBinding(ActivityVerifyCodeBinding.class);
        mViewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        initView();
        initData();
    }

    private void initData() {
        type = getIntent().getIntExtra("type", CODE_TYPE_LOGIN);
        isPhone = getIntent().getBooleanExtra("isPhone", true);
        account = getIntent().getStringExtra("account");
        unionId = getIntent().getStringExtra(WECHAT_UNION_ID);
        openId = getIntent().getStringExtra(WECHAT_OPEN_ID);

        // In phone mode account must be non-null, because dispatchPhoneNo reads its length; for
        // example "12345678901" is shown as "123-4567-8901".
        String showAccount = isPhone ? dispatchPhoneNo(account) : account;
        Resources resources = getResources();
        int[] colors = new int[]{ResourcesCompat.getColor(resources, R.color.theme_gray_333, null),
                ResourcesCompat.getColor(resources, R.color.theme_blue, null)};
        binding.userAccountTv.setText(TextUtil.editTextColor(colors,
                getString(R.string.code_had_send_to), showAccount));
        // The resend button is disabled for 60 seconds on entry; later countdowns start only when
        // a resend reports success.
        startTimer();

        // A false result changes nothing, so the button that onFinish re-enabled stays usable for
        // another try.
        mViewModel.getSendPhoneCodeData().observe(this, isSend -> {
            if (isSend) {
                startTimer();
            }
        });

        mViewModel.getSendEmailCodeData().observe(this, isSend -> {
            if (isSend) {
                startTimer();
            }
        });

        // All three result streams share dispatchLoginData, so phone, email and bind-phone results
        // are routed the same way.
        mViewModel.getPhoneCodeLoginData().observe(this, this::dispatchLoginData);

        mViewModel.getEmailCodeLoginData().observe(this, this::dispatchLoginData);

        mViewModel.getBindPhoneData().observe(this, this::dispatchLoginData);
    }

    /**
     * An empty JWT token sends the user to set a password with IS_NEW_USER true; a token with
     * isNewPwd set does so with IS_NEW_USER false; any other user logs in. A null user does
     * nothing. The set-password screen is started through backLauncher, so its RESULT_OK also
     * closes this screen.
     */
    private void dispatchLoginData(User user) {
        if (user != null) {
            if (TextUtils.isEmpty(user.getJwtToken())) {
                // 新用户，去设置密码
                backLauncher.launch(FirstSetPassActivity.startFirstSetPass(this, account, code, isPhone)
                        .putExtra(FirstSetPassActivity.IS_NEW_USER, true));
            } else {
                if (user.isNewPwd()) {
                    // 首次登录需要设置密码
                    backLauncher.launch(FirstSetPassActivity.startFirstSetPass(this, account, code, isPhone)
                            .putExtra(FirstSetPassActivity.IS_NEW_USER, false));
                } else {
                    // 登录成功
                    loginSuccess(user);
                }
            }
        }
    }

    /**
     * finish removes this screen, so Back from the company chooser does not return to code entry.
     */
    private void loginSuccess(User user) {
        startActivity(ChooseCompanyActivity.startChooseCompany(this, user, false));
        finish();
    }

    // The running countdown; cancelled when the screen is destroyed.
    private CountDownTimer timer;

    /**
     * Counts 60 s in 1 s ticks and shows whole seconds truncated, e.g. 59 999 ms shows "59s";
     * onFinish re-enables the button and restores its label.
     */
    private void startTimer() {
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.resendTv.setText(String.format(Locale.getDefault(), "%ds", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                binding.resendTv.setEnabled(true);
                binding.resendTv.setText(R.string.resend_verify_code);
            }
        };
        // Disabled before starting, so resendCode cannot run while a countdown is shown.
        binding.resendTv.setEnabled(false);
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the views of a destroyed screen.
        if (timer != null) timer.cancel();
    }

    /**
     * Input shorter than 11 characters is returned unchanged; otherwise the last 8 characters are
     * split into two groups of 4, and whatever comes before them is kept as the first group.
     */
    private String dispatchPhoneNo(String account) {
        int length = account.length();
        if (length < 11) {
            return account;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(account, 0, length - 8)
                .append("-")
                .append(account, length - 8, length - 4)
                .append("-")
                .append(account, length - 4, length);
        return sb.toString();
    }

    /**
     * Every box gets the same watcher and parse callback; only boxes 2 to 4 get the delete-key
     * listener, since box 1 has nothing to its left.
     */
    private void initView() {
        binding.backTv.setOnClickListener(v -> onBackPressed());
        binding.resendTv.setOnClickListener(v -> resendCode());

        binding.numberTv1.addTextChangedListener(codeWatcher);
        binding.numberTv1.setOnParseCallback(this::checkParse);
        binding.numberTv2.addTextChangedListener(codeWatcher);
        binding.numberTv2.setOnParseCallback(this::checkParse);
        binding.numberTv3.addTextChangedListener(codeWatcher);
        binding.numberTv3.setOnParseCallback(this::checkParse);
        binding.numberTv4.addTextChangedListener(codeWatcher);
        binding.numberTv4.setOnParseCallback(this::checkParse);

        binding.numberTv2.setOnKeyListener(codeKeyListener);
        binding.numberTv3.setOnKeyListener(codeKeyListener);
        binding.numberTv4.setOnKeyListener(codeKeyListener);
    }

    /**
     * A four-digit sequence is spread one digit per box; anything else puts only its first
     * character into box 1. The sequence must be non-empty, since both branches read charAt(0).
     * Each setText fires codeWatcher, so the fourth one finds every box filled and submits the
     * code.
     */
    private void checkParse(CharSequence sequence) {
        if (sequence.length() == 4 && TextUtils.isDigitsOnly(sequence)) {
            binding.numberTv1.setText(String.valueOf(sequence.charAt(0)));
            binding.numberTv2.setText(String.valueOf(sequence.charAt(1)));
            binding.numberTv3.setText(String.valueOf(sequence.charAt(2)));
            binding.numberTv4.setText(String.valueOf(sequence.charAt(3)));
        } else{
            binding.numberTv1.setText(String.valueOf(sequence.charAt(0)));
        }
    }

    /**
     * Delete (its key-down only) in an empty box moves back. In a non-empty box the event is not
     * consumed, so the box deletes its own character.
     */
    private final View.OnKeyListener codeKeyListener = (v, keyCode, event) -> {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            return focusBack(v);
        }
        return false;
    };

    /**
     * Consumes the key only when the box is empty and a box exists to its left; the caret goes to
     * the end of that box, so the next delete press removes its digit.
     */
    private boolean focusBack(View v) {
        if (v instanceof EditText) {
            EditText editText = (EditText) v;
            if (TextUtils.isEmpty(editText.getText().toString())) {
                View preView = editText.focusSearch(View.FOCUS_LEFT);
                if (preView != null) {
                    preView.requestFocus();
                    if (preView instanceof EditText) {
                        EditText et = (EditText) preView;
                        et.setSelection(et.length());
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * One watcher is shared by all four boxes; only afterTextChanged acts, passing the edited
     * box's text to checkInput.
     */
    private final TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkInput(s.toString());
        }
    };

    /**
     * Runs on every edit, so changing any box while all four are filled submits again. When a box
     * is still empty, non-empty input moves focus to the right from the focused box, while a
     * deletion (empty input) leaves focus where it is.
     */
    private void checkInput(String input) {
        String code1 = binding.numberTv1.getText() != null ? binding.numberTv1.getText().toString() : "";
        String code2 = binding.numberTv2.getText() != null ? binding.numberTv2.getText().toString() : "";
        String code3 = binding.numberTv3.getText() != null ? binding.numberTv3.getText().toString() : "";
        String code4 = binding.numberTv4.getText() != null ? binding.numberTv4.getText().toString() : "";
        if (!TextUtils.isEmpty(code1) && !TextUtils.isEmpty(code2)
                && !TextUtils.isEmpty(code3) && !TextUtils.isEmpty(code4)) {
            code = code1 + code2 + code3 + code4;
            doNext(code);
        } else {
            if (!TextUtils.isEmpty(input)) {
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    View next = currentFocus.focusSearch(View.FOCUS_RIGHT);
                    if (next != null) {
                        next.requestFocus();
                    }
                }
            }
        }
    }

    /**
     * The login types call the view model, and results return through the observers in initData.
     * The recovery type opens step 2 directly, carrying the code. The bind type also sends the
     * WeChat union and open ids.
     */
    private void doNext(String code) {
        if (type == CODE_TYPE_LOGIN) {
            if (isPhone) {
                mViewModel.phoneCodeLogin(account, code);
            } else {
                mViewModel.emailCodeLogin(account, code);
            }
        } else if (type == CODE_TYPE_FIND_PASS) {
            // 去找回密码第二步
            backLauncher.launch(ForgetPassStep2Activity.startForgetPassStep2(this, account, code, isPhone));
        } else if (type == CODE_TYPE_BIND_PHONE) {
            // 微信绑定
            mViewModel.thirdBindPhone(account, code, unionId, openId);
        }
    }

    /**
     * Login and recovery pick phone or email sending with the matching view-model code type; the
     * bind type always sends by phone with the login code type. On success the send observers
     * restart the countdown.
     */
    private void resendCode() {
        if (type == CODE_TYPE_LOGIN) {
            if (isPhone) {
                mViewModel.sendPhoneCode(account, LoginViewModel.CODE_TYPE_LOGIN);
            } else {
                mViewModel.sendEmailCode(account, LoginViewModel.CODE_TYPE_LOGIN);
            }
        } else if (type == CODE_TYPE_FIND_PASS) {
            if (isPhone) {
                mViewModel.sendPhoneCode(account, LoginViewModel.CODE_TYPE_FORGET_PASS);
            } else {
                mViewModel.sendEmailCode(account, LoginViewModel.CODE_TYPE_FORGET_PASS);
            }
        } else if(type == CODE_TYPE_BIND_PHONE) {
            // 发验证码
            mViewModel.sendPhoneCode(account, LoginViewModel.CODE_TYPE_LOGIN);
        }
    }

    /**
     * Registered as a field initializer, so it exists before the activity is created, as AndroidX
     * requires. Only RESULT_OK closes this screen and passes RESULT_OK back; any other result
     * leaves it open.
     */
    private final ActivityResultLauncher<Intent> backLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
}
