/*
 * Callback that receives a request's data object, or its error text on failure.
 */
package com.mibetra.zhidian.viewmodel;

import org.json.JSONObject;

/**
 * 网络请求返回数据接口
 */
public interface NetDataCallback {

    void OnSuccess(JSONObject data);
    void onFailed(String error);
}
