/*
 * Password login screen. It pre-fills the account and password from a stored AutoLogin record,
 * keeps the login button in step with the two text fields, and submits the credentials through
 * autoLogin.PostLogin on netBus. The OnSuccess override saves the credentials, parses the "data"
 * object into a User and opens company selection. A second path starts WeChat login through
 * ThirdLoginUtil; the callback, registered only between onStart and onStop, stores unionId and
 * openId and asks the view model to look up the account. That LiveData result either opens phone
 * binding or finishes the login. Both paths require the agreement checkbox to be ticked.
 */
package com.mibetra.zhidian.login;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;

import com.mibetra.zhidian.LinTools.gson.GsonUtil;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.ZhidianApp;
import com.mibetra.zhidian.databinding.ActloginBinding;
import com.mibetra.zhidian.login.thirdplatform.LoginCallback;
import com.mibetra.zhidian.login.thirdplatform.LoginResponse;
import com.mibetra.zhidian.login.thirdplatform.ThirdLoginUtil;
import com.mibetra.zhidian.model.User;
import com.mibetra.zhidian.model.WechatLoginModel;
import com.mibetra.zhidian.pub.LanguagePubActivity;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.pub.ZhidianPreferences;
import com.mibetra.zhidian.viewmodel.LoginViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PassLoginActivity extends LanguagePubActivity {
    /**
     * Set in onCreate before initView runs, because every view access in this class goes through
     * it.
     */
    private ActloginBinding binding=null;
    /**
     * After initView this is never null, because a blank instance replaces a null GetInstance
     * result; OnLogin and OnSuccess call it without checks.
     */
    private AutoLogin autoLogin;
    /**
     * The fields whose text drives the login button state. It is filled in initView, so
     * freshBtnStatus must not run before initView.
     */
    private EditText[] ets;
    private LoginViewModel mViewModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = initBinding(ActloginBinding.class);
        mViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        initView();
        IniNetBus();
        // This explicit call is needed because the pre-filled text is set before the TextWatchers
        // are attached, so no watcher fires for it.
        freshBtnStatus();
    }
    private void initView(){
        ArrayAdapter<String> adapter= new ArrayAdapter<String>(this, R.layout.lanuage_spinner, getResources().getStringArray(R.array.nameLanguages));
        adapter.setDropDownViewResource(R.layout.lanuage_list_item);
        binding.spLanguage.setAdapter(adapter);
        // Spinner index 0 means Chinese and 1 means any other language. For example, a language of
        // "zh" or a null curLanguage selects 0, while "en" selects 1.
        if(curLanguage!=null&&!curLanguage.getLanguage().endsWith("zh"))
            binding.spLanguage.setSelection(1);
        else
            binding.spLanguage.setSelection(0);
        binding.spLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is passed on unchanged, so its order must match
                // R.array.nameLanguages.
                ChangeLanguage(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The result of mViewModel.wechatLogin arrives here and is routed to checkBind.
        mViewModel.getWechatLoginData().observe(this, this::checkBind);
        autoLogin = AutoLogin.GetInstance(this);
        // A null result means there is no saved record. A blank one is created so that later Save
        // and PostLogin calls have a target.
        if (autoLogin == null)
        {
            autoLogin = new AutoLogin();
        }
        else{
            binding.etUser.setText(autoLogin.account);
            binding.etPwd.setText(autoLogin.password);
        }

        ets =new EditText[]{binding.etPwd, binding.etUser};
        for (EditText et :
                ets) {
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    freshBtnStatus();
                }
            });
        }
        // The agreement flag is written by OnLogin, so after one password login attempt the box
        // comes back pre-ticked.
        boolean isAgree = ZhidianPreferences.GetBoolean(this, "isLoginAgree", false);
        if(isAgree){
            binding.cbAgree.setChecked(true);
        }
        binding.wechatLoginIv.setOnClickListener(v -> toWechatLogin());
    }

    /**
     * A null user means the WeChat account has no linked user. The phone-binding screen then
     * receives the unionId and openId stored by dispatchWechatLogin. Otherwise login completes
     * with isFirstLogin false.
     */
    private void checkBind(User user){
        if (user == null) {
            startActivity(BindPhoneActivity.startBindPhone(this, unionId, openId));
        }else {
            loginSuccess(user,false);
        }
    }

    private void toWechatLogin(){
        if (!binding.cbAgree.isChecked()){
            ToastUtils.showShort(R.string.login_readPrivacyAgreementDOC);
            return;
        }
        ThirdLoginUtil.getInstance().login(ThirdLoginUtil.LOGIN_WECHAT);
    }

    @Override
    public void OnSuccess(JSONObject json) {
        Log.d("测试返回",json.toString());
        try {
            // The credentials are saved before parsing. If the response has no "data" object, a
            // JSONException is caught and printed, and the screen stays open.
            autoLogin.Save(this);
            JSONObject dataJson = json.getJSONObject("data");
            User user = GsonUtil.getDataFromJson(dataJson.toString(),User.class);
            loginSuccess(user,true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * finish takes this screen off the back stack, so back from company selection does not return
     * here.
     */
    private void loginSuccess(User user, boolean isFirstLogin){
        startActivity(ChooseCompanyActivity.startChooseCompany(this,user,isFirstLogin));
        finish();
    }

    //region ********  onHidePassword **************************
    Drawable drawableHidepwd;
    /**
     * Both drawables are loaded together on the first toggle, so one null check on drawableHidepwd
     * covers them both.
     */
    Drawable drawableShowpwd;
    /**
     * Starts true, so the first tap flips it to false and shows the password as plain text.
     */
    private boolean isPasswordHide=true;
    public void OnHidePassword(View v) {
        if(drawableHidepwd==null) {
            Resources resources=getResources();
            drawableHidepwd= ResourcesCompat.getDrawable(resources,R.mipmap.login_hidepwd,null);
            drawableShowpwd = ResourcesCompat.getDrawable(resources, R.mipmap.login_showpwd, null);
        }
        isPasswordHide=!isPasswordHide;
        EditText editText= binding.etPwd;
        // The cursor position is saved because setInputType can move the cursor; it is restored
        // after the type changes.
        int lastPos=editText.getSelectionEnd();
        if(isPasswordHide){
            // The icon shows the action that is available: while the text is masked, the "show"
            // image is displayed.
            binding.imgPwd.setImageDrawable(drawableShowpwd);
            binding.etPwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }else{
            binding.imgPwd.setImageDrawable(drawableHidepwd);
            binding.etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
        }
        editText.setSelection(lastPos);
    }
    //endregion

    public void gotoAgreement(View v){
        WebviewActivity.launch(this, "user-agreement");
    }

    public void gotoPrivacy(View v) {
        WebviewActivity.launch(this, "privacy-policy");
    }

    public void OnLogin(View v) {
        if(!binding.cbAgree.isChecked()) {
            ToastUtils.showShort(R.string.login_readPrivacyAgreementDOC);
            return;
        }
        // The agreement is stored only after the checkbox gate passes.
        ZhidianPreferences.PutBoolean(this, "isLoginAgree", true);
        String account= binding.etUser.getText().toString();
        String pwd= binding.etPwd.getText().toString();
        autoLogin.PostLogin(netBus,account,pwd);
        hideSoftKeyboard(this);
    }

    public void GoRegister(View v) {
        startActivity(new Intent(this, PhoneCodeLoginActivity.class));
    }

    public void GoForgetPassword(View v) {
        startActivity(new Intent(this, ForgetPassStep1Activity.class));
    }

    protected void freshBtnStatus(){
        // The base-class check receives the login button id and both fields.
        FreshBtnStatus(R.id.btnLogin,ets);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Both back routes clear every activity and open the "my" web page instead of returning to
        // an earlier screen.
        ZhidianApp.getInstance().finishAllActivities();
        WebviewActivity.launch(this,"my");
    }

    @Override
    public void GoBack(View view) {
        super.GoBack(view);
        ZhidianApp.getInstance().finishAllActivities();
        WebviewActivity.launch(this,"my");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This is paired with the unregister call in onStop, so WeChat responses are handled only
        // while this screen is started.
        ThirdLoginUtil.getInstance().registerLoginCallback(mLoginCallback);
    }

    /**
     * A single stored reference is kept so that the exact object registered in onStart is the one
     * unregistered in onStop.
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
        // Only unionId is used for the lookup. openId is kept for a possible phone binding in
        // checkBind.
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
