/*
 * Loads one page of notices through ZhiDianNet and publishes the parsed list on a LiveData that
 * the UI observes. getNoticeList builds the request body with an optional title filter, the page
 * number and a fixed page size, then sends it through requestLogin. The anonymous callback turns
 * the "data.rows" JSON into NoticeModel objects. An empty result or a failed request is published
 * as null, so observers have to handle null.
 */
package com.mibetra.zhidian.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.reflect.TypeToken;
import com.mibetra.zhidian.LinTools.gson.GsonUtil;
import com.mibetra.zhidian.model.NoticeModel;
import com.mibetra.zhidian.pub.ZhiDianNet;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeViewModel extends ViewModel {

    /**
     * Written only through postValue inside the network callbacks, so it can be updated off the
     * main thread; it holds the latest page only, not pages merged together.
     */
    private final MutableLiveData<List<NoticeModel>> noticeData = new MutableLiveData<>();

    public LiveData<List<NoticeModel>> getNoticeData() {
        return noticeData;
    }

    public void getNoticeList(int page, String keyword){
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject jsobj) {
                try {
                    JSONObject dataObj = jsobj.optJSONObject("data");
                    String jsonStr = null;
                    if(dataObj != null){
                        jsonStr = dataObj.optString("rows");
                    }
                    // Covers both a missing "data" object (jsonStr stays null) and a missing
                    // "rows" key (optString returns ""); either case posts null rather than an
                    // empty list.
                    if(TextUtils.isEmpty(jsonStr)){
                        noticeData.postValue(null);
                    } else {
                        noticeData.postValue(GsonUtil.getListFromJson(jsonStr, new TypeToken<List<NoticeModel>>() {}));
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            protected void OnError(String response) {
                super.OnError(response);
                // Failures also post null, so an observer cannot tell a failed request apart from
                // an empty page.
                noticeData.postValue(null);
            }
        };
        JSONObject json = new JSONObject();
        try {
            // A null or empty keyword leaves "noticeTitle" out entirely, which makes the request
            // unfiltered.
            if(!TextUtils.isEmpty(keyword)){
                json.put("noticeTitle", keyword);
            }
            json.put("page", page);
            // Page size is fixed at 20; callers choose only the page number.
            json.put("pageSize", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        net.requestLogin("noticeController/pageNoticeListApp", json);
    }

}
