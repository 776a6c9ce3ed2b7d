/*
 * Pages through the message list and marks single messages as read. getMessageList posts each
 * requested page's rows, twenty per page, to messageData. markRead posts the list position of a
 * message the server confirmed, so the screen can update that row. readData starts at -1, and -1
 * is also posted for a failed or unconfirmed mark.
 */
package com.mibetra.zhidian.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.reflect.TypeToken;
import com.mibetra.zhidian.LinTools.gson.GsonUtil;
import com.mibetra.zhidian.model.MessageModel;
import com.mibetra.zhidian.pub.ZhiDianNet;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageViewModel extends ViewModel {

    private final MutableLiveData<List<MessageModel>> messageData = new MutableLiveData<>();
    private final MutableLiveData<Integer> readData = new MutableLiveData<>(-1);
    public LiveData<List<MessageModel>> getMessageData() {
        return messageData;
    }

    public void getMessageList(int currentPage){
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject obj) {

                try {
                    // Both data and rows are optional: a missing object or a missing rows field
                    // gives an empty dataStr and a null post.
                    JSONObject data = obj.optJSONObject("data");
                    String dataStr = data!=null?data.optString("rows"):null;
                    if (TextUtils.isEmpty(dataStr)){
                        messageData.postValue(null);
                    }else {
                        messageData.postValue(GsonUtil.getListFromJson(dataStr, new TypeToken<List<MessageModel>>(){}));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            protected void OnError(String msg) {
                super.OnError(msg);
                messageData.postValue(null);
            }
        };
        JSONObject json = new JSONObject();
        try {
            json.put("page", currentPage);
            // Page size is fixed at 20, so each step of currentPage covers 20 messages.
            json.put("pageSize", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        net.requestLogin("message/listMessageByUserId", json);
    }
    public LiveData<Integer> getReadData() {
        return readData;
    }

    public void markRead(int position, String messageId){
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject obj) {
                // optBoolean returns false for a missing or non-boolean data value, which posts
                // -1. Example: markRead(3, id) with data true posts 3.
                if (obj.optBoolean("data")){
                    readData.postValue(position);
                }else {
                    readData.postValue(-1);
                }
            }

            @Override
            protected void OnError(String msg) {
                super.OnError(msg);
                readData.postValue(-1);
            }
        };
        JSONObject json = new JSONObject();
        try {
            json.put("messageId", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        net.requestLogin("message/updateMessageByMessageId", json);
    }

}
