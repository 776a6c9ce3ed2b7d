/*
 * Sends a feedback form to the server and reports the outcome through one Boolean LiveData that a
 * screen observes. addFeedback converts the request object to JSON and sends it with requestLogin.
 * The anonymous ZhiDianNet subclass then posts true on success or false on error.
 */
package com.mibetra.zhidian.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mibetra.zhidian.LinTools.gson.GsonUtil;
import com.mibetra.zhidian.model.request.FeedbackRequest;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.pub.ZhiDianNet;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackViewModel extends ViewModel {

    private final MutableLiveData<Boolean> feedbackData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getFeedbackData() {
        return feedbackData;
    }

    public void addFeedback(FeedbackRequest feedbackRequest) {
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject obj) {
                // postValue can be called from any thread, so this works whichever thread delivers
                // the callback.
                feedbackData.postValue(true);
                // optString returns an empty string when message is absent, so the check below
                // skips an empty toast.
                String message = obj.optString("message");
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShort(message);
                }
            }

            @Override
            protected void OnError(String msg) {
                feedbackData.postValue(false);
                super.OnError(msg);
            }
        };
        JSONObject json = new JSONObject();
        try {
            // If conversion throws, the empty object created above is what gets sent.
            json = GsonUtil.parseRequestToJson(feedbackRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        net.requestLogin("myManage/addFeedbackApp", json);
    }
}
