/*
 * Runs the sign-in screen: it prefills saved credentials, offers a language spinner, and keeps the
 * login button state in step with the two input fields. Logging in requires the agreement box to
 * be checked, which is then remembered. The request goes through autoLogin with the inherited
 * netBus, and OnSuccess stores the result and opens either the profile screen on a first login or
 * the main screen. Opening this screen closes any running MainActivity and resets the shared tab
 * index, so the back handlers launch a new main screen when none is left.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mibetra.zhidian.LinTools.TabPubActivity;
import com.mibetra.zhidian.MainActivity;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.my.UserInfoActivity;
import com.mibetra.zhidian.pub.LanguagePubActivity;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.pub.ZhidianPreferences;

import org.json.JSONObject;

public class LoginActivity extends LanguagePubActivity {

    EditText etPwd,etUser;
    EditText[] ets;
    ImageView imgPwd;
    Drawable drawableHidepwd,drawableShowpwd;
    AutoLogin autoLogin;
    private boolean isPasswordHide = true;
    TextView tv_agreement,tv_Privacy;
    String account,password;
    CheckBox cb_agree;
    Spinner spLanguage;
    //页面加载
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actlogin);
        InitView();
        IniNetBus();
        FreshBtnStatus();
        // Closing the main screen and resetting curFragIndex makes the next MainActivity start on
        // the first tab; the instance reference is cleared so the back handlers know to launch a
        // new one.
        if(MainActivity.instance!=null){
            MainActivity.instance.finish();
            TabPubActivity.curFragIndex=0;
            MainActivity.instance=null;
        }
    }

    //初始化页面
    private void InitView() {
        imgPwd=findViewById(R.id.imgPwd);
        etPwd=findViewById(R.id.etPwd);
        etUser=findViewById(R.id.etUser);
        tv_agreement=findViewById(R.id.tv_agreement);
        tv_Privacy=findViewById(R.id.tv_Privacy);
        cb_agree=findViewById(R.id.cb_agree);
        spLanguage =findViewById(R.id.spLanguage);

        ArrayAdapter<String> langList=new ArrayAdapter<>(this, R.layout.lanuage_list_item,getResources().getStringArray(R.array.nameLanguages));
        spLanguage.setAdapter(langList);
        if(curLanguage!=null){
            // A language code that does not end in "zh" selects entry 1, while a "zh" code or no
            // current language selects entry 0.
            if(!curLanguage.getLanguage().endsWith("zh"))
                spLanguage.setSelection(1);
            else
                spLanguage.setSelection(0);
        }else
            spLanguage.setSelection(0);
        spLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is passed straight to ChangeLanguage.
                ChangeLanguage(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        autoLogin=AutoLogin.GetInstance(this);
        // With no saved login, an empty AutoLogin is created so later calls on autoLogin still
        // work; otherwise the stored account and password fill the fields.
        if(autoLogin==null){
            autoLogin=new AutoLogin();
        }else {
            etUser.setText(autoLogin.account);
            etPwd.setText(autoLogin.password);
        }
        ets=new EditText[]{etPwd,etUser};

        // Both fields get the same watcher, so every edit re-evaluates the login button through
        // FreshBtnStatus.
        for(int i=0;i<ets.length;i++){
            ets[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    FreshBtnStatus();

                }
            });
        }

        // The flag is written in OnLogin, so the box stays checked once the user has logged in
        // with it checked.
        if(ZhidianPreferences.GetBoolean(this,"isLoginAgree",false)){
            cb_agree.setChecked(true);
        }
    }

    @Override
    public void OnSuccess(JSONObject obj) {
        Log.d("测试返回",obj.toString());
        // Login data is saved before routing, so it is stored whichever screen opens next.
        autoLogin.OnLoginSuccess(this,obj);
        int loginNumbers=0;
        try {
         JSONObject jsData=obj.getJSONObject("data");
         // A missing or null loginNumbers keeps 0; a missing data object throws, is caught, and
         // also leaves 0.
         if(jsData!=null&&!jsData.isNull("loginNumbers"))
                loginNumbers=jsData.getInt("loginNumbers");
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // Exactly 1 opens UserInfoActivity; 0, 2 or any other value opens MainActivity.
        if(loginNumbers==1){
            UserInfoActivity.launch(this);
        }else{
            MainActivity.launch(this);
        }
        // Finishing removes the login screen, so pressing back does not return to it.
        LoginActivity.this.finish();

    }

    public void OnHidePassword(View view) {
        // The two icons are loaded on the first toggle only. isPasswordHide starts true, so the
        // first tap shows the password.
        if(drawableHidepwd==null)
        {
            Resources res = getResources();
            drawableHidepwd = res.getDrawable(R.drawable.login_hidepwd);
            drawableShowpwd = res.getDrawable(R.drawable.login_showpwd);
        }
        isPasswordHide = !isPasswordHide;
        if(isPasswordHide) {
            imgPwd.setImageDrawable(drawableHidepwd);
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }else {
            imgPwd.setImageDrawable(drawableShowpwd);
            etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }
    //跳转用户协议
    public void gotoAgreement(View view) {
        WebviewActivity.launch(this,"user-agreement");
    }
    //跳转隐私政策
    public void gotoPrivacy(View view)  {
        WebviewActivity.launch(this,"privacy-policy");
    }

    public void OnLogin(View view) {
        // If the agreement is not checked, the toast is shown and nothing is sent.
        if(!cb_agree.isChecked()){
            Toast.makeText(this, getResources().getString(R.string.login_readPrivacyAgreementDOC), Toast.LENGTH_SHORT).show();
            return;
        }
        ZhidianPreferences.PutBoolean(this,"isLoginAgree",true);
        account=etUser.getText().toString();
        password=etPwd.getText().toString();
        autoLogin.PostLogin(netBus,account, password);
        hideSoftKeyboard(this);
    }

    public void GoRegister(View view) {
        Intent goRegister=new Intent(this,RegisterPublicActivity.class);
        // Request code 100 is matched in onActivityResult to prefill the new account.
        startActivityForResult(goRegister,100);
    }

    public void GoForgetPassword(View view) {
        Intent goForgetPassword=new Intent(this,RegisterPublicActivity.class);
        // Opens the same screen as registration, flagged with isRegister false, and no result is
        // read back.
        goForgetPassword.putExtra("isRegister",false);
        startActivity(goForgetPassword);
    }

    protected void FreshBtnStatus() {
        FreshBtnStatus(R.id.btnLogin, ets);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the registration request fills in the returned account and clears
        // the password field.
        if(requestCode==100&&resultCode==RESULT_OK){
            String acc=data.getStringExtra("account");
            etUser.setText(acc);
            etPwd.setText("");
        }
    }

    //重写手机的返回函数，返回到主页面
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, a new main screen is launched if this screen closed the
        // old one or none existed, so the user is not left without one.
        if(MainActivity.instance==null)
            MainActivity.launch(this);
    }

    //返回主页面
    @Override
    public void GoBack(View v) {
        super.GoBack(v);
        if(MainActivity.instance==null)
            MainActivity.launch(this);
    }
}
