/*
 * Drives the three server calls of a QR-code login from the phone side, and each call's result
 * goes to its own LiveData. notifyScan reports that the code was scanned, agreeScanLogin confirms
 * the login for the current user, and cancelScanLogin declines it. All three send the scanned
 * tempId as "state", and the last two also send GlobalObj.getUserId(). The code itself does not
 * enforce any order between the calls; it is up to the screen that calls them.
 */
package com.mibetra.zhidian.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mibetra.zhidian.GlobalObj;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.ZhidianApp;
import com.mibetra.zhidian.pub.ZhiDianNet;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanLoginViewModel extends ViewModel {

    /**
     * true on success; false only when the server answers with code 201.
     */
    private final MutableLiveData<Boolean> notifyScanData = new MutableLiveData<>();
    /**
     * Carries either the server's "message" text or the localized scan error text, both as plain
     * strings, so observers cannot tell success from failure by type alone.
     */
    private final MutableLiveData<String> agreeScanData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> cancelScanData = new MutableLiveData<>();

    public void notifyScan(String tempId){
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject jsobj) {
                notifyScanData.postValue(true);
            }

            @Override
            protected void onError(int code, JSONObject messageObj) {
                // Only error code 201 posts false. Any other code posts nothing, so an observer
                // sees no update for those failures.
                if(code == 201){
                    notifyScanData.postValue(false);
                }
            }
        };
        JSONObject json = new JSONObject();
        try {
            json.put("state", tempId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is the only one of the three requests marked with setGet(true).
        net.setGet(true);
        net.requestLogin("account/appScanCode", json);
    }

    public void agreeScanLogin(String tempId){
        // Resolved once, before the request, so that every failure path in the callbacks can reuse
        // the same localized text.
        String errMess = ZhidianApp.getInstance().getString(R.string.scan_error_tips);
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject jsobj) {
                try {
                    // get throws JSONException when "message" is absent, which the catch below
                    // maps to errMess. A non-string message, such as a number or an object, is
                    // also replaced by errMess.
                    Object message = jsobj.get("message");
                    if (message instanceof String) {
                        agreeScanData.postValue(message.toString());
                    } else {
                        agreeScanData.postValue(errMess);
                    }
                } catch (JSONException e) {
                    agreeScanData.postValue(errMess);
                    e.printStackTrace();
                }
            }

            @Override
            protected void OnError(String message) {
                // Hands the localized errMess to the base class in place of the server's message.
                // Nothing is posted to agreeScanData on this path.
                super.OnError(errMess);
            }
        };
        JSONObject json = new JSONObject();
        try {
            json.put("state", tempId);
            json.put("userId", GlobalObj.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        net.requestLogin("account/confirmLanding", json);
    }

    public void cancelScanLogin(String tempId){
        // With no error override, a failed cancel request leaves cancelScanData unchanged.
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject jsobj) {
                try {
                    Object data = jsobj.get("data");
                    // Only a JSON boolean true counts as success. A string "true" or the number 1
                    // posts false.
                    if (data instanceof Boolean && (boolean) data) {
                        cancelScanData.postValue(true);
                    } else {
                        cancelScanData.postValue(false);
                    }
                } catch (JSONException e) {
                    cancelScanData.postValue(false);
                    e.printStackTrace();
                }
            }
        };
        JSONObject json = new JSONObject();
        try {
            json.put("state", tempId);
            json.put("userId", GlobalObj.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        net.requestLogin("account/cancelConfirm", json);
    }

    public LiveData<Boolean> getNotifyScanData() {
        return notifyScanData;
    }

    public LiveData<String> getAgreeScanData() {
        return agreeScanData;
    }

    public LiveData<Boolean> getCancelScanData() {
        return cancelScanData;
    }
}
