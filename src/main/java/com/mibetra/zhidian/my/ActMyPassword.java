/*
 * Changes the user's password. Save validates the old and new passwords with DataValid and checks
 * that the repeat matches the new one. It encrypts each with ZhiDianAes and posts them to
 * "userBasisManage/updateUserPassWord". On success the stored user is cleared, AutoLogin logs out
 * and the screen closes.
 */
package com.mibetra.zhidian.my;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mibetra.zhidian.GlobalObj;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.login.AutoLogin;
import com.mibetra.zhidian.pub.BasePublicActivity;
import com.mibetra.zhidian.pub.DataValid;
import com.mibetra.zhidian.pub.ZhiDianAes;

import org.json.JSONException;
import org.json.JSONObject;

public class ActMyPassword extends BasePublicActivity {
    EditText oldpassword, newpassword, repeatpassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actmypassword);

        InitView( );
        IniNetBus();
    }

    private void InitView() {
        SetTitle(R.string.set_password);

        oldpassword = findViewById(R.id.oldpassword);
        newpassword =  findViewById(R.id.newpassword);
        repeatpassword =  findViewById(R.id.repeatpassword);
    }

    public void Save(View v) {
        JSONObject jsonObject = new JSONObject();
        String sPwd;
        try {
            sPwd = oldpassword.getText().toString();
            // Each check stops at the first bad field with a toast, so nothing is sent unless all
            // three checks pass.
            if ( !DataValid.IsPasswordValid(sPwd) ) {
                ShowPwdError(R.string.set_oldpassword);
                return;
            }
            jsonObject.put("oldPassword", ZhiDianAes.encrypt(sPwd));

            sPwd = newpassword.getText().toString();
            if ( !DataValid.IsPasswordValid(sPwd) ) {
                ShowPwdError(R.string.set_newpassword);
                return;
            }
            jsonObject.put("newPassWord", ZhiDianAes.encrypt(sPwd));

            // The repeat field is compared with the new password as typed, not validated on its
            // own. confirmPassword is therefore the new password encrypted again.
            if ( !sPwd.equals(repeatpassword.getText().toString()) ) {
                Toast.makeText(this, getResources().getString(R.string.error_input_passwordrepeat), Toast.LENGTH_LONG).show();
                return;
            }
            jsonObject.put("confirmPassword", ZhiDianAes.encrypt(sPwd));

            netBus.requestLogin( "userBasisManage/updateUserPassWord",jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
    }

    private void ShowPwdError(int idTitle) {
        Resources resources = getResources();
        // Builds the message as the field's label followed directly by the generic invalid-input
        // text, with no separator between them.
        String sMsg = String.format("%s%s", resources.getString(idTitle)
                , resources.getString(R.string.error_input_normal));
        Toast.makeText(this, sMsg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void OnSuccess(JSONObject jResultData ) {
        // The user is cleared first. If GetInstance returns null, no logout runs, but the user
        // stays cleared and the screen still closes.
        GlobalObj.setUser(null);

        //退出登录
        AutoLogin autoLogin = AutoLogin.GetInstance(this);
        if (autoLogin != null) autoLogin.OnLogout(this);

        finish();
    }
}
