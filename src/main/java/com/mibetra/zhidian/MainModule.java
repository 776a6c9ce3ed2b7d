/*
 * Shares two lazily created LiveData holders across the app: a one-based page-switch request that
 * MainActivity observes, and a map of menu codes the logged-in user may use. getPermission fills
 * that map from the menu/treeByUser response and isPermission checks codes against it, so checks
 * made before the response arrives find no map and deny.
 */
package com.mibetra.zhidian;

import androidx.lifecycle.MutableLiveData;

import com.mibetra.zhidian.pub.ZhiDianNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainModule {
    private static MutableLiveData<Integer> gotToCurentPage;
    private static MutableLiveData<Map<String, Boolean>> tradeModelLiveData;

    public static MutableLiveData<Integer> getCurentPage() {
        if (gotToCurentPage == null) {
            gotToCurentPage = new MutableLiveData<>();
        }
        return gotToCurentPage;
    }

    public static MutableLiveData<Map<String, Boolean>> getTradeModelLiveData() {
        if (tradeModelLiveData == null) {
            tradeModelLiveData = new MutableLiveData<>();
        }
        return tradeModelLiveData;
    }

    /**
     * Logged out grants everything; logged in, a missing map or a missing code both deny. With a
     * map holding only A, isPermission("A") is true and isPermission("B") is false.
     */
    public static boolean isPermission(String moduleCode) {
        if (!GlobalObj.IsLogin()) {
            //未登录默认所有权限都有
            return true;
        }

        if (getTradeModelLiveData().getValue() == null) {
            return false;
        }
        if (getTradeModelLiveData().getValue().get(moduleCode) == null) {
            return false;
        }
        return getTradeModelLiveData().getValue().get(moduleCode);
    }

    public static void getPermission() {
        ZhiDianNet zhiDianNet = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject jsonObject) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    Map<String, Boolean> map = new HashMap<>();
                    // Each entry in data is recorded as true under its menuCode; repeated codes
                    // collapse into one key.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject menu = jsonArray.getJSONObject(i);
                        map.put(menu.getString("menuCode"), true);
                    }
                    // postValue delivers on the main thread later, so isPermission may still see
                    // the previous map right after this call.
                    getTradeModelLiveData().postValue(map);
                } catch (Exception e) {
                    // On any parse failure the map becomes empty, which denies every module to a
                    // logged-in user.
                    getTradeModelLiveData().postValue(new HashMap<>());
                    e.printStackTrace();
                }
            }

            @Override
            protected void OnError(String err_msg) {
            }
        };
        zhiDianNet.request("menu/treeByUser");
    }


}
