/*
 * Holds two app-wide LiveData values in static fields, each created on first access: a page-jump
 * number and a map of menu codes the user may use. getPermission fetches the codes from the server
 * and posts them as a map, and isPermission answers from whatever map is current.
 */
package com.mibetra.zhidian;

import androidx.lifecycle.MutableLiveData;

import com.mibetra.zhidian.pub.ZhiDianNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainViewModel {
    private static  MutableLiveData<Integer> gotoCurentPage;
    private static  MutableLiveData<Map<String,Boolean>> tradeModelLiveData;
    //操作界面跳转页面
    public static  MutableLiveData<Integer> getCurentPage(){
        if(gotoCurentPage==null)
            gotoCurentPage=new MutableLiveData<>();
        return gotoCurentPage;
    }
    //获取菜单授权信息
    public static  MutableLiveData<Map<String,Boolean>> getTradeModelLiveData(){
       if(tradeModelLiveData==null)
           tradeModelLiveData =new MutableLiveData<>();
       return tradeModelLiveData;
   }

   //检查权限
    public static boolean isPermission(String code){
        //游客账号，不做权限处理
        if(!GlobalObj.IsLogin())
            return true;

        // Logged-in users are denied until a map has been posted, and any code missing from the
        // map is denied; the map only ever stores granted codes as true.
        if(getTradeModelLiveData().getValue()==null)
            return false;
        if(getTradeModelLiveData().getValue().get(code)==null)
            return false;
        return getTradeModelLiveData().getValue().get(code);
    }

    //获取菜单授权信息
    public static void getPermission(){
        new ZhiDianNet(){
            @Override
            protected void OnSuccess(JSONObject obj) {
                try {
                    JSONArray array=obj.getJSONArray("data");
                    Map<String,Boolean> data=new HashMap<>();
                    for (int i=0;i<array.length();i++){
                        // Each listed menuCode maps to true; a repeated code collapses into one
                        // key.
                        data.put(array.getJSONObject(i).getString("menuCode"),true);
                    }
                    // postValue can be called from any thread and delivers the map to observers on
                    // the main thread.
                    getTradeModelLiveData().postValue(data);
                }catch (Exception ex){
                    // A malformed response replaces any earlier map with an empty one, so every
                    // check by a logged-in user then returns false.
                    getTradeModelLiveData().postValue(new HashMap<>());
                    ex.printStackTrace();
                }
            }
            @Override
            protected void OnError(String msg) {
            }
        }.Post("menu/treeByUser");
     }
}
