/*
 * Base for screens that request a verification code and then run one further request. workID 0
 * marks the code request, so OnSuccess starts the resend countdown for it and hands every other
 * reply to OnFunctionSuccess. InitView must bind tvSendCheckCode before any callback uses it.
 */
package com.mibetra.zhidian.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mibetra.zhidian.R;
import com.mibetra.zhidian.pub.DataValid;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class BasePublicActivity extends com.mibetra.zhidian.pub.BasePublicActivity {
	protected EditText etCheckcode;

	protected void InitView() {
		tvSendCheckCode = findViewById(R.id.tvSendCheckCode);
		etCheckcode = findViewById(R.id.etCheckcode);
	}

	@Override
	public void OnSuccess(JSONObject jo){
		if (workID == 0) {
			OnCheckCodeSuccess();
		}else {
			OnFunctionSuccess(jo);
		}
	}
	
	@Override
	public void OnError(String message) {
		super.OnError(message);
		// Only a failed code request re-enables the send button.
		if (workID == 0)
			tvSendCheckCode.setEnabled(true);
	}
	
	public void OnFunctionSuccess(JSONObject jo){}
	
	protected void SendCheckCode(){}
	
	public void OnSendCheckCodeClicked(View v) {
		workID = 0;
		SendCheckCode();
	}
	
	// //////获取発送验证码按钮///////
	Date checkCodeTime;
	Timer timer;
	TextView tvSendCheckCode;
	int nSecond = 0;

	void OnCheckCodeSuccess() {
		checkCodeTime = new Date();
		timer = new Timer();
		nSecond = 60;
		promptResend = getResources().getString(R.string.register_sendcheckcode_Resend);
		// Ticks start at once and repeat every second. runOnUiThread is needed because a TimerTask
		// runs on the Timer's own thread, and views may change only on the UI thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						OnTimer();
					}
				});
			}
		}, 0, 1000);
	}

	String promptResend;

	/**
	 * Starting from 60, the first tick shows 59. The sixtieth tick, about 59 seconds later,
	 * restores the label and stops the timer.
	 */
	void OnTimer() {
		nSecond--;
		if (nSecond > 0) {
			String showstr = String.format("%d%s", nSecond, promptResend);
			tvSendCheckCode.setText(showstr);
		} else {
			tvSendCheckCode.setText(R.string.register_sendcheckcode);
			StopTimer();
		}
	}

	void StopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
			tvSendCheckCode.setEnabled(true);
		}
	}

	/**
	 * Returns the trimmed text, or null after toasting the validator's message; a null message
	 * means the input is valid.
	 */
	protected String GetHpOrEmail(EditText et, boolean isHp){
		String s = et.getText().toString().trim();
		if (isHp){
			String r = DataValid.IsHpValid(getResources(), s);
			if (r != null){
				Toast.makeText(this, r, Toast.LENGTH_LONG).show();
				return null;
			}
		}else{
			String r = DataValid.IsEmailValid(getResources(), s);
			if (r != null){
				Toast.makeText(this, r, Toast.LENGTH_LONG).show();
				return null;
			}
		}
		return s;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the countdown so that no tick touches the views of a destroyed activity.
		StopTimer();
	}
}
