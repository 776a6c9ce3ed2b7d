/*
 * Lets the user change either a phone number or an email address, chosen by the "isHp" intent
 * extra, which defaults to phone. InitType adapts the title, prompt, input type and length limit
 * to the mode. SendCheckCode asks the server for a verification code for the entered value. Save
 * sends that code with the value to the matching update endpoint. On success the trimmed field
 * text is stored in GlobalObj and the screen closes.
 */
package com.mibetra.zhidian.my;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mibetra.zhidian.GlobalObj;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.login.BasePublicActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ActMyHp extends BasePublicActivity{
    EditText etHp;
    /**
     * True for phone mode and false for email. It is read in InitType and decides the endpoint and
     * JSON key of every request and the GlobalObj setter in OnFunctionSuccess.
     */
    boolean isHp = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actmyhp);

        InitView( );
        // InitType configures etHp, so it must run after InitView has bound it.
        InitType( );
        IniNetBus();
    }

    @Override
    protected void InitView( ) {
        super.InitView( );

        etHp = findViewById(R.id.etHp);
    }

    void InitType( ) {
        isHp = getIntent().getBooleanExtra("isHp", true);
        int idHp, idTitle;
        TextView tvHp = findViewById(R.id.tvHp);
        if ( isHp ) {
            idHp = R.string.register_hp_prompt;
            idTitle = R.string.set_hp;
            // Phone mode uses a numeric keypad and caps input at 15 characters. Email mode below
            // uses an email keyboard and allows 50.
            etHp.setInputType(InputType.TYPE_CLASS_NUMBER);
            InputFilter[] lengthFilters = new InputFilter[1];
            lengthFilters[0] = new InputFilter.LengthFilter(15);
            etHp.setFilters(lengthFilters);
        }
        else {
            idHp = R.string.register_email_prompt;
            idTitle = R.string.set_email;
            etHp.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
            InputFilter[] lengthFilters = new InputFilter[1];
            lengthFilters[0] = new InputFilter.LengthFilter(50);
            etHp.setFilters(lengthFilters);
        }

        SetTitle(idTitle);
        tvHp.setText(idHp);
    }

    @Override
    protected void SendCheckCode( ) {
        String sHpOrEmail = GetHpOrEmail(etHp, isHp);
        // A null result from GetHpOrEmail ends here, so no request is sent. Save follows the same
        // rule.
        if ( sHpOrEmail == null ) return;

        JSONObject jsonObject = new JSONObject();
        try {
            if ( isHp ) {
                jsonObject.put("userPhone", sHpOrEmail);
                netBus.requestLogin( "userBasisManage/updateUserPhoneGetVerificationCodeRegister",jsonObject);
            }
            else {
                jsonObject.put("userEmail", sHpOrEmail);
                netBus.requestLogin( "userBasisManage/updateUserEmailGetVerificationCodeRegister",jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void Save(View v) {
        String sHpOrEmail = GetHpOrEmail(etHp, isHp);
        if ( sHpOrEmail == null ) return;

        String sCheckCode = etCheckcode.getText().toString();
        // Set to 1 only on this update path; the verification-code request leaves it unchanged.
        workID = 1;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("verificationCode", sCheckCode);
            if ( isHp ) {
                jsonObject.put("userPhone", sHpOrEmail);
                netBus.requestLogin( "userBasisManage/updateUserPhone",jsonObject);
            }
            else {
                jsonObject.put("userEmail", sHpOrEmail);
                netBus.requestLogin( "userBasisManage/updateUserEmail",jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnFunctionSuccess(JSONObject jResultData ) {
        // Stores the field's current trimmed text in the phone or email slot that matches the
        // mode, then closes the screen.
        if ( isHp ) {
            GlobalObj.setUserPhone(etHp.getText().toString().trim());
        }
        else {
            GlobalObj.setUserEmail(etHp.getText().toString().trim());
        }
        finish();
    }
}
