/*
 * Fetches the hotline list and publishes it through one LiveData. An empty result and a request
 * error both post null and show the shared no-data toast.
 */
package com.mibetra.zhidian.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.reflect.TypeToken;
import com.mibetra.zhidian.LinTools.gson.GsonUtil;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.model.HotlineModel;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.pub.ZhiDianNet;

import java.util.List;

import org.json.JSONObject;

public class HotlineViewModel extends ViewModel {
    private final MutableLiveData<List<HotlineModel>> hotlineData = new MutableLiveData<>();

    public LiveData<List<HotlineModel>> getHotlineData() {
        return hotlineData;
    }

    public void getHotlineList(){
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject obj) {
                String data = obj.optString("data");
                // A missing data field gives an empty string from optString, so it lands here too.
                if (TextUtils.isEmpty(data)){
                    hotlineData.postValue(null);
                    ToastUtils.showShort(R.string.home_nodata);
                }else {
                    // The TypeToken subclass carries the generic List<HotlineModel> type so the
                    // parser can build typed elements.
                    hotlineData.postValue(GsonUtil.getListFromJson(data, new TypeToken<List<HotlineModel>>(){}));
                }
            }

            @Override
            protected void OnError(String msg) {
                // super.OnError is not called, so this toast replaces any base error handling.
                hotlineData.postValue(null);
                ToastUtils.showShort(R.string.home_nodata);
            }
        };
        net.requestLogin("myManage/pageHotLineListApp");
    }
}
