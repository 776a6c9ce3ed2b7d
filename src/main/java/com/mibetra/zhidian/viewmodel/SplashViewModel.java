/*
 * Fetches the banners for the splash screen in the current language and posts them to a LiveData.
 * getSplashImages asks for banner type "S" and picks "CN" or "EN" from GlobalObj.isChina(). It
 * publishes a list only when "data" is non-empty; errors are ignored, so an observer may never
 * receive a value.
 */
package com.mibetra.zhidian.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.reflect.TypeToken;
import com.mibetra.zhidian.GlobalObj;
import com.mibetra.zhidian.LinTools.gson.GsonUtil;
import com.mibetra.zhidian.model.BannerModel;
import com.mibetra.zhidian.pub.ZhiDianNet;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashViewModel extends ViewModel {

    private final MutableLiveData<List<BannerModel>> splashData = new MutableLiveData<>();

    public void getSplashImages(){
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject jsobj) {
                // optString returns "" when "data" is missing, which skips the post below, so a
                // missing "data" produces no update at all.
                String jsonStr = jsobj.optString("data");
                if(!TextUtils.isEmpty(jsonStr)){
                    splashData.postValue(GsonUtil.getListFromJson(jsonStr, new TypeToken<List<BannerModel>>() {}));
                }
            }

            @Override
            protected void OnError(String response) {}

        };
        JSONObject json = new JSONObject();
        try {
            json.put("bannerType", "S");
            json.put("language", GlobalObj.isChina() ? "CN" : "EN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent with request rather than the requestLogin used by the other view models.
        net.request("homePage/listAppBannerIsUsing", json);
    }

    public LiveData<List<BannerModel>> getSplashData() {
        return splashData;
    }
}
