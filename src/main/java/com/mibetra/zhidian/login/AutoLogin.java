/*
 * Stores the login state as Gson JSON under the "AutoLogin" preference and replays a login request
 * from it. PostLogin sends the account, the AES-encrypted password and a language tag.
 * OnLoginSuccess fills GlobalObj from the reply, sets the push alias and calls Save. GetInstance
 * reads the stored object back, and DoAutoLogin resends the login only while the flag is set and
 * savetime is recent enough. OnLogout stores the object with the flag cleared, deletes the alias
 * and posts false to the app's login status.
 */
package com.mibetra.zhidian.login;

import android.content.Context;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.mibetra.zhidian.GlobalObj;
import com.mibetra.zhidian.LinTools.NetBus;
import com.mibetra.zhidian.MainModule;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.ZhidianApp;
import com.mibetra.zhidian.model.User;
import com.mibetra.zhidian.pub.LanguagePubActivity;
import com.mibetra.zhidian.pub.LogUtil;
import com.mibetra.zhidian.pub.ZhiDianAes;
import com.mibetra.zhidian.pub.ZhidianPreferences;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户自动登录
 */
public class AutoLogin {
	//是否自动登录
	private boolean isAutoLogin = false;
	public boolean isAutoLogin() {
		return isAutoLogin;
	}
	public void setAutoLogin(boolean isAutoLogin) {
		this.isAutoLogin = isAutoLogin;
	}

	public String account;
	// Kept for the login request only: it is never written to the prefs.
	public transient String password;
	public Date savetime;
	/**
	 * Length of the auto-login window in days, counted from savetime.
	 */
	private int days = 7;
	
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public Date getSavetime() {
		return savetime;
	}
	public void setSavetime(Date savetime) {
		this.savetime = savetime;
	}
	
	/**
	 * The flag and timestamp are set before serializing so both land in the stored JSON, and each
	 * successful login restarts the window.
	 */
	public void Save(Context context){
		isAutoLogin = true;
		savetime = new Date();
		
		Gson gson = new Gson();
		String json = gson.toJson(this);
		ZhidianPreferences.PutString(context, "AutoLogin", json);
	}
	
	/**
	 * Returns null when nothing has been stored; otherwise returns an instance rebuilt by Gson.
	 */
	public static AutoLogin GetInstance(Context context){
		String json = ZhidianPreferences.GetString(context, "AutoLogin", null);
		if (json == null)
			return null;
		
		Gson gson = new Gson();
		return gson.fromJson(json, AutoLogin.class);
	}
	
	/**
	 * Overwrites the stored JSON rather than removing it, so account and savetime remain but
	 * DoAutoLogin will return false.
	 */
	public void OnLogout(Context context){
		isReLogin = false;
		isAutoLogin = false;
		Gson gson = new Gson();
		String json = gson.toJson(this);
		ZhidianPreferences.PutString(context, "AutoLogin", json);
		unregisterJPushAlias(context);
		ZhidianApp.getInstance().getLoginStuts().postValue(false);
	}
	
	/**
	 * Static, so Gson neither stores nor restores it; set after a successful login and cleared on
	 * logout.
	 */
	public static boolean isReLogin = false; //重新登录标识
	
	/**
	 * Returns true once the request is posted, not once login succeeds. Example: with days 7 and
	 * savetime at day 0, the deadline is day 7; after that no request goes out.
	 */
	public boolean DoAutoLogin(Context context, NetBus bus){
		if(!isAutoLogin)
			return false;
		Calendar c = Calendar.getInstance();
		c.setTime(savetime);
		c.add(Calendar.DATE, days);
		if (c.getTime().before(new Date()))
			return false;
		
		PostLogin(bus, account, password);
		return true;
	}
	
	public void PostLogin(NetBus bus, String account, String password){
		this.account = account;
		this.password = password;
		JSONObject jo = new JSONObject();
		try {
			jo.put("account", account);
			jo.put("password", ZhiDianAes.encrypt(password));
			Locale locale = LanguagePubActivity.ReadLanguage(ZhidianApp.getInstance());
			// A null locale, or one whose language ends in "zh", sends "CN"; any other sends "EN".
			if (locale != null && !locale.getLanguage().endsWith("zh"))
				jo.put("language", "EN");
			else
				jo.put("language", "CN");
			bus.request("account/mixLogin", jo.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println(e.toString());
		}
	}
	
	public void OnLoginSuccess(Context context, JSONObject jo){
		LogUtil.d("登录成功");
		try {
			JSONObject data = jo.getJSONObject("data");
			 User user = new Gson().fromJson(data.toString(), User.class);
			// GlobalObj must hold the user id before registerJPushAlias runs, because that method
			// reads it.
			GlobalObj.setUser(user);
			GlobalObj.setToken(user.getJwtToken());
			GlobalObj.setUserId(user.getUserId());
			registerJPushAlias(context);
			Save(context);
			isReLogin = true;
			MainModule.getPermission();
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(context, R.string.error_servererror, Toast.LENGTH_LONG).show();
		}
		
	}

	// 注册推送
	private void registerJPushAlias(Context context){
		if(GlobalObj.IsLogin()){
			JPushInterface.setAlias(context, 0, GlobalObj.getUserId());
		}
	}

	// 解注册推送
	private void unregisterJPushAlias(Context context){
		JPushInterface.deleteAlias(context, 0);
	}

}
