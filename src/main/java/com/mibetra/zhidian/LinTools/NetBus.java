/*
 * Base class for API calls that allows one request in flight per instance, with results handed to
 * overridable hooks. request() marks the instance busy, shows the optional progress bar and
 * forwards to MyOkhttp with a host-relative path. The listener built in IniOkhttp() clears the
 * busy state, parses the body as JSON and dispatches it. Unless isThirdApi is set, the JSON "code"
 * field decides: 200 goes to OnSuccess, 401 clears the user and logs out, and anything else goes
 * to onError(int, JSONObject).
 */
package com.mibetra.zhidian.LinTools;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.mibetra.zhidian.GlobalObj;
import com.mibetra.zhidian.ZhidianApp;
import com.mibetra.zhidian.login.AutoLogin;

import org.json.JSONException;
import org.json.JSONObject;

public class  NetBus {
    protected MyOkhttp myOkhttp;
    protected boolean isGet=false;
    protected boolean isThirdApi = false;
    /**
     * The busy flag is set by request() and cleared by OnFinished() on both success and failure.
     * While it is set, further requests are refused.
     */
    boolean isDoing=false;
    public String TAG=this.getClass().getName();
    protected ProgressBar myBar=null;
    public void setGet(boolean get) {
        isGet = get;
    }

    public NetBus() {
        IniOkhttp();
    }
    void OnFinished()
    {isDoing=false;
        if(myBar!=null)myBar.setVisibility(View.GONE);
    }
    protected void Alert(String msg)
    {
        Toast.makeText(ZhidianApp.getInstance().getApplicationContext(),msg,Toast.LENGTH_LONG).show();
    }
    protected void IniOkhttp()
    {
        myOkhttp=new MyOkhttp(new MyOkhttp.OnHttpListener() {

            @Override
            public void onReceived(String responseStr) {
                // Runs first, so the flag is cleared and the bar hidden even when the body fails
                // to parse.
                OnFinished();
                GlobalObj.sessionId = myOkhttp.sessionId;
                Log.d("session会话id",""+GlobalObj.sessionId);
                try
                {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // Third-party responses skip the "code" check and go straight to OnSuccess.
                    if(isThirdApi){
                        OnSuccess(jsonObject);
                    }else{
                        // A missing or non-integer "code" throws JSONException and ends in the
                        // data-error path below.
                        int code = jsonObject.getInt("code");
                        if(code==200){
                            OnSuccess(jsonObject);
                        }else if (code==401){
                            // Clears the user before logging out. The auth-failure alert is then
                            // shown.
                            GlobalObj.setUser(null);
                            AutoLogin autoLogin = AutoLogin.GetInstance(ZhidianApp.getInstance());
                            if(autoLogin != null){
                                autoLogin.OnLogout(ZhidianApp.getInstance().getApplicationContext());
                            }
                            OnError("认证失败");
                        }else{
                            onError(code, jsonObject);
                        }
                    }
                }catch (JSONException e) {
                    Log.i(TAG,e.toString());
                    // Reached for a body that is not a JSON object or that lacks "code".
                    OnError("数据错误");
                }

            }

            @Override
            public void onFailure(String message) {
                OnFinished();
                OnError(message);
            }
        });
    }
    /**
     * Subclasses override this; by default success is ignored.
     */
    protected void OnSuccess(JSONObject jsonObject){}
    /**
     * Empty or null messages show nothing.
     */
    protected void OnError(String errMsg)
    {
        if(!TextUtils.isEmpty(errMsg))
            Alert(errMsg);
    }
    /**
     * Shows the server's "message" field. If that field is absent, nothing is shown, only printed.
     */
    protected void onError(int errorCode,JSONObject jsonObject){
        try {
            OnError(jsonObject.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns false and sends nothing while an earlier request is outstanding. isGet chooses GET
     * or POST, and funName is appended to MyOkhttp.getHost().
     */
    public synchronized boolean request(String funName, String req) //exteranl call
    {
        if(isDoing) return false;
        isDoing = true;
        if(myBar!=null)myBar.setVisibility(View.VISIBLE);
        myOkhttp.request(funName,req,isGet);
        return true;
    }
}
