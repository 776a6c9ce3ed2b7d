/*
 * Sends reports and requests that keep no state in the ViewModel: analytics page points, collected
 * log text, and a fetch of OSS account information. The OSS result comes back through a
 * NetDataCallback rather than LiveData. Only sendCollectLogs touches shared state, resetting
 * GlobalObj's log-collection settings when its request fails.
 */
package com.mibetra.zhidian.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.mibetra.zhidian.GlobalObj;
import com.mibetra.zhidian.pub.LogUtil;
import com.mibetra.zhidian.pub.ZhiDianNet;
import com.mibetra.zhidian.pub.ZhidianJson;

import org.json.JSONException;
import org.json.JSONObject;

public class MainViewModel extends ViewModel {
    /**
     * @param page1  发送数据点埋点
     */
    public void sendDataPoints(String page1, String page2){
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnError(String msg) {

            }
        };
        JSONObject json = new JSONObject();
        try {
            json.put("page1", page1);
            // page2 is only added when non-empty, so single-level pages send page1 alone.
            if (!TextUtils.isEmpty(page2)){
                json.put("page2", page2);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        net.request("dataPoint/addDataPoint", json);
    }

    /**
     * @param logs 发送收集到的日志
     */
    public void sendCollectLogs(String logs){
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnError(String msg) {
                // On failure, log collection is switched off and its id cleared in GlobalObj;
                // success changes nothing.
                GlobalObj.setCollectLogFlag(false);
                GlobalObj.setCollectLogId("");
            }
        };
        JSONObject json = new JSONObject();
        try {
            json.put("iden", "Android");
            json.put("content", logs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        net.request("userBasisManage/addCollectLogs", json);
    }

    /**
     * @param callback 获取OSS账户的相关信息
     */
    public void getOssInfo(NetDataCallback callback){
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject obj) {
                // The base success handling runs before the payload is extracted.
                super.OnSuccess(obj);
                JSONObject ossJson = ZhidianJson.GetJsonData(obj);
                LogUtil.e("getOssInfo received");
                // callback may be null, in which case the result is dropped; the error path checks
                // the same way.
                if (callback != null) {
                    callback.OnSuccess(ossJson);
                }
            }

            @Override
            protected void OnError(String msg) {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }
        };
        net.request("system/getOssSts");
    }
}
