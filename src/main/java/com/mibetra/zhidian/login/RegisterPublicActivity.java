/*
 * Runs either account registration or a password reset, chosen by the "isRegister" intent extra.
 * Two tabs switch between phone (tab 0) and email (tab 1). OnSendCheckCodeClicked requests a
 * verification code with workID 0, and OnSendRegisterClicked submits with workID 1. OnSuccess uses
 * workID to branch: a code response starts a 60-second resend countdown driven by a Timer, and a
 * submit response returns the account to the caller with RESULT_OK. Text watchers keep the submit
 * button's state in step with the fields that the current tab requires.
 */
package com.mibetra.zhidian.login;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.pub.BasePublicActivity;
import com.mibetra.zhidian.pub.DataValid;
import com.mibetra.zhidian.pub.ZhiDianAes;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPublicActivity extends BasePublicActivity {

    /**
     * True means register, false means the forgot-password flow; IniTitle reads it from the intent
     * and defaults to true when the extra is missing.
     */
    boolean isRegister = true;
    /**
     * Seconds left before a code can be resent: OnCheckCodeSuccess sets it to 60 and each OnTimer
     * tick lowers it.
     */
    int nSecond = 0;
    /**
     * Null whenever no countdown is running; StopTimer relies on this to do nothing twice.
     */
    Timer timer;
    TabLayout mytab;
    EditText etHp, etEmail, etCheckcode, etPwd, etPwdRepeat, etUserName;
    Button btnRegister;
    RelativeLayout rlUserName;
    TextView tvSendCheckCode;

    Date checkCodeTime;
    /**
     * The fields each tab needs before FreshBtnStatus can enable the button: the tab's own account
     * field plus the shared code and password fields; the username is not among them.
     */
    EditText[] etsHp;
    EditText[] etsEmail;
    /**
     * Suffix shown after the remaining second count on the send link.
     */
    String promptResend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actregister);
        // InitView must run first: it finds mytab, and IniTitle sets isRegister, which IniTabItems
        // reads to choose the tab labels.
        InitView();
        InitTabLayout();
        IniNetBus();
    }

    private void InitView() {
        etUserName=findViewById(R.id.etUserName);
        rlUserName=findViewById(R.id.rlUserName);
        // rlUserName must already be found here, because IniTitle hides it in reset mode.
        IniTitle();
        btnRegister = findViewById(R.id.btnRegister);
        tvSendCheckCode = findViewById(R.id.tvSendCheckCode);
        mytab = findViewById(R.id.mytab);
        etHp = findViewById(R.id.etHp);
        etEmail = findViewById(R.id.etEmail);
        etCheckcode = findViewById(R.id.etCheckcode);
        etPwd = findViewById(R.id.etPwd);
        etPwdRepeat = findViewById(R.id.etPwdRepeat);

        etsEmail=new EditText[]{etEmail,etCheckcode,etPwdRepeat,etPwd};
        etsHp=new EditText[]{etHp,etCheckcode,etPwdRepeat,etPwd};
        // etUserName is not watched, so typing a username does not refresh the button state.
        EditText[] edits = new EditText[]{etHp, etEmail, etCheckcode, etPwdRepeat, etPwd};
        for (EditText edit : edits) {
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The set checked follows the visible tab, so an edit in the hidden tab's
                    // field still rechecks the visible tab's fields.
                    int nTabItem=mytab.getSelectedTabPosition();
                    if(nTabItem==0){
                        FreshBtnStatus(R.id.btnRegister,etsHp);
                    }else{
                        FreshBtnStatus(R.id.btnRegister,etsEmail);
                    }
                }
            });
        }
    }


    @Override
    public void OnSuccess(JSONObject json) {
        try {
            // workID holds whichever request was sent last: 0 for a code request, 1 for a register
            // or reset submit.
            if (workID == 0) {
                OnCheckCodeSuccess();
            } else {
                // Rereads the current tab's account field and hands it back to the caller under
                // "account" on the same intent.
                String userName=GetHpOrEmail(mytab.getSelectedTabPosition());

                Intent intent = getIntent();
                intent.putExtra("account",userName);
                setResult(RESULT_OK,intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnError(String errMsg) {
        super.OnError(errMsg);
        // Only a failed code request re-enables the send link, which OnSendCheckCodeClicked
        // disabled when its post went out.
        if(workID==0){
            tvSendCheckCode.setEnabled(true);
        }
    }

    void IniTitle(){
        isRegister=getIntent().getBooleanExtra("isRegister",true);
        if(!isRegister){
            ((TextView) findViewById(R.id.title_title)).setText(R.string.register_forgetpassword);
            ((Button)findViewById(R.id.btnRegister)).setText(R.string.register_resetpassword);
            // The username row is hidden in reset mode, and OnSendRegisterClicked also skips the
            // username check then.
            rlUserName.setVisibility(View.GONE);
        }
    }
    //创建TAB
    TextView CreateTabView(String txt){
        // Plain wrap-content label used as a tab's custom view so its size and weight can be
        // restyled.
        TextView tv=new TextView(this);
        ViewGroup.LayoutParams lp=new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lp);
        tv.setText(txt);
        return tv;
    }
    void InitTabLayout() {
        IniTabItems();
        mytab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Resets fields and the countdown first, then enlarges and bolds the selected
                // tab's label.
                OnTabSelected();
                View view =tab.getCustomView();
                if(view==null){
                    return ;
                }
                if( view!=null && view instanceof TextView){
                    TextView tv=(TextView)view;
                    tv.setTextSize(20);
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//设置蒙版加粗
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view =tab.getCustomView();
                if( view!=null && view instanceof TextView){
                    TextView tv=(TextView)view;
                    // Unselected labels go back to 14 and normal weight, the opposite of the 20
                    // bold used for the selected tab.
                    tv.setTextSize(14);
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//恢复正常
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }
    void IniTabItems(){
        Resources res=getResources();
        promptResend=getResources().getString(R.string.register_sendcheckcode_Resend);
        // Both arrays hold two labels and the loop reads items[i] for each tab, so the layout must
        // declare no more than two tabs.
        String[] items = isRegister?
                new String[]{res.getString(R.string.register_type_hp), res.getString(R.string.register_type_email)}:
                new String[]{res.getString(R.string.register_check_hp), res.getString(R.string.register_check_email)};
        // Reusing the tab's own color state list keeps the selected and unselected colors on the
        // custom views.
        ColorStateList stateList=mytab.getTabTextColors();
        for (int i = 0; i < mytab.getTabCount(); i++) {
            TextView tv=CreateTabView(items[i]);
            tv.setTextColor(stateList);
            // Tab 0 is styled as selected up front, because the listener runs only when the
            // selection changes.
            if(i==0) {
                tv.setTextSize(20);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//设置蒙版加粗
            }
            mytab.getTabAt(i).setCustomView(tv);
        }

        mytab.getSelectedTabPosition();
    }

    void OnTabSelected(){
        if (mytab.getSelectedTabPosition() == 0) {
            findViewById(R.id.lyHp).setVisibility(View.VISIBLE);
            findViewById(R.id.lyEmail).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lyHp).setVisibility(View.GONE);
            findViewById(R.id.lyEmail).setVisibility(View.VISIBLE);
        }
        // Switching channel clears the code and passwords and stops any countdown; the phone and
        // email fields keep their text.
        tvSendCheckCode.setText(R.string.register_sendcheckcode);
        etCheckcode.setText("");
        etPwd.setText("");
        etPwdRepeat.setText("");
        StopTimer();
        // Needed as well as StopTimer, which re-enables the link only when a timer existed, for
        // example while a code request is still pending.
        tvSendCheckCode.setEnabled(true);
    }



    public void OnSendCheckCodeClicked(View v) {
        int item=mytab.getSelectedTabPosition();
        // Null means the input was invalid and a toast has already been shown.
        String user = GetHpOrEmail(item);
        if(user==null)
            return ;
        // Set before posting so that OnSuccess and OnError can tell this response apart from a
        // submit.
        workID = 0;
        JSONObject json = new JSONObject();
        try {
            String url;
            // Registration uses a separate endpoint for each channel, keyed "phone" or "mail";
            // reset uses one endpoint with "type" set to the tab index (0 phone, 1 email).
            if(isRegister){
                if(item==0){
                    url = "account/phone/getVerificationCode";
                    json.put("phone", user);
                }else{
                    url = "account/mail/getVerificationCode";
                    json.put("mail", user);
                }
            }else{
                json.put("type", item);
                json.put("userPhoneOrEmail", user);
                url="userBasisManage/forgotPasswordGetVerificationCodeRegister";
            }
            // The link is disabled only when Post reports true; otherwise the user can press it
            // again at once.
            if (netBus.Post(url, json.toString()) == true) {
                tvSendCheckCode.setEnabled(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void OnCheckCodeSuccess() {
        checkCodeTime = new Date();
        timer = new Timer();
        nSecond = 60;
        promptResend=getResources().getString(R.string.register_sendcheckcode_Resend);
        // Delay 0 and period 1000 ms, so the first tick comes at once and shows 59. Timer tasks
        // run off the UI thread, so each tick is posted with runOnUiThread before views are
        // touched.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OnTimer();
                    }
                });
            }
        }, 0, 1000);
    }

    void OnTimer() {
        // Example: starting at 60, the ticks show 59, 58 and so on down to 1; the tick that
        // reaches 0 restores the label and stops the timer, about 59 seconds after the code was
        // sent.
        nSecond--;
        if (nSecond>0) {
            String txt = String.format("%d%s", nSecond,promptResend);
            tvSendCheckCode.setText(txt);
        } else {
            tvSendCheckCode.setText(R.string.register_sendcheckcode);
            StopTimer();
        }
    }

    /**
     * Cancelling and nulling the timer makes later calls no-ops; the send link is re-enabled only
     * when a countdown was actually stopped.
     */
    void StopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            tvSendCheckCode.setEnabled(true);
        }
    }

    private String GetHpOrEmail(int item) {
        String usr;
        // Item 1 validates the email field and any other value the phone field; each validator
        // returns an error message, or null when the input is valid.
        if (item==1) {
            usr = etEmail.getText().toString();
            String msg=DataValid.IsEmailValid(getResources(),usr);
            if(msg!=null){
                Toast.makeText(this,msg,Toast.LENGTH_LONG).show();
                return null;
            }
        }else {
            usr = etHp.getText().toString();
            String msg=DataValid.IsHpValid(getResources(),usr);
            if(msg!=null){
                Toast.makeText(this,msg,Toast.LENGTH_LONG).show();
                return null;
            }
        }
        return usr;
    }

    public void OnSendRegisterClicked(View v) {
        int item=mytab.getSelectedTabPosition();
        String account = GetHpOrEmail(item);
        if(account==null)
            return ;

        String userName=etUserName.getText().toString();
        // A username is required only when registering.
        if(isRegister && TextUtils.isEmpty(userName)){
            Toast.makeText(this,getResources().getString(R.string.update_nickname),Toast.LENGTH_LONG).show();
            return ;
        }

        String password=etPwd.getText().toString();
        String msg=DataValid.IsPasswordValid(getResources(),password);
        if(msg!=null){
            Toast.makeText(this,msg,Toast.LENGTH_LONG).show();
            return ;
        }
        String pwdRepeat=etPwdRepeat.getText().toString();
        // The repeat must match exactly, and it is checked only after the password passes
        // DataValid.
        if(!password.equals(pwdRepeat)){
            Toast.makeText(this,getResources().getString(R.string.error_input_passwordrepeat),Toast.LENGTH_LONG).show();
            return ;
        }

        // The code is not validated locally; an empty value is sent as it is.
        String verifyCode=etCheckcode.getText().toString();
        //注册
        workID = 1;
        JSONObject json = new JSONObject();
        try {
            String url;
            if(isRegister){
                if(item==0){
                    url = "account/phone/register";
                    json.put("phone",account);
                    json.put("phoneVerificationCode",verifyCode);
                }else{
                    url = "account/mail/register";
                    json.put("mail",account);
                    json.put("mailVerificationCode",verifyCode);
                }
                json.put("userName",userName);
                // The password is encrypted with ZhiDianAes before sending; in reset mode the same
                // encrypted value fills both the new and the confirm fields.
                json.put("password",ZhiDianAes.encrypt(password));
            }else{
                url="userBasisManage/forgotPassword";
                json.put("type",item);
                json.put("userPhoneOrEmail",account);
                json.put("verificationCode",verifyCode);
                password=ZhiDianAes.encrypt(password);
                json.put("newPassWord",password);
                json.put("confirmPassWord",password);
            }
            // Unlike the code request, the result of Post is ignored here and the button stays
            // enabled.
            netBus.Post(url, json.toString());
        }catch (JSONException e) {
            e.printStackTrace();
            // Returning here keeps the keyboard open after a JSON failure.
            return ;
        }
        hideSoftKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that its timer thread stops posting ticks to a destroyed
        // activity.
        StopTimer();
    }
}
