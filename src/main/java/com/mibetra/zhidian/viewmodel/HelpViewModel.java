/*
 * Loads the help list and records analytics page visits. getHelpList requests the list and posts
 * either the parsed models or null. Observers must therefore read null as both no data and a
 * failed request. sendDataPoints sends a page-visit record under a fixed first-level page label
 * and an optional second level.
 */
package com.mibetra.zhidian.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.reflect.TypeToken;
import com.mibetra.zhidian.LinTools.gson.GsonUtil;
import com.mibetra.zhidian.model.HelpModel;
import com.mibetra.zhidian.pub.ZhiDianNet;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpViewModel extends ViewModel {

    private final MutableLiveData<List<HelpModel>> helpData = new MutableLiveData<>();
    public LiveData<List<HelpModel>> getHelpData() {
        return helpData;
    }
    public void getHelpList(){
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject obj) {
                // An exception while parsing posts null, as a failed request does.
                try {
                    String data = obj.optString("data");
                    // optString yields an empty string when data is absent, so a missing field
                    // also ends here as a null post.
                    if (TextUtils.isEmpty(data)){
                        helpData.postValue(null);
                    }else {
                        // The anonymous TypeToken subclass carries the generic List<HelpModel>
                        // type so the parser can build typed elements.
                        helpData.postValue(GsonUtil.getListFromJson(data, new TypeToken<List<HelpModel>>(){}));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    helpData.postValue(null);
                }

            }

            @Override
            protected void OnError(String msg) {
                // Base error handling runs first, then observers get null.
                super.OnError(msg);
                helpData.postValue(null);
            }
        };
        net.requestLogin("myManage/pageFqaListApp");
    }
    public void sendDataPoints(String page2){
        // With an empty OnError override, a failed data point is dropped and the base error
        // handling never runs.
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnError(String msg) {

            }
        };
        JSONObject json = new JSONObject();
        try {
            json.put("page1","帮助中心");
            // page2 is left out rather than sent empty when the caller passes null or an empty
            // string.
            if (!TextUtils.isEmpty(page2)){
                json.put("page2",page2);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        net.request("dataPoint/addDataPoint",json);
    }
}
