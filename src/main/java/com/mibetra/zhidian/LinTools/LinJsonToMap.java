/*
 * Converts JSONObjects into HashMaps, storing a caller's default wherever a value is JSON null or
 * its string form is blank. Arrays become lists of such maps, and the one-argument overload uses
 * "" as that default.
 */
package com.mibetra.zhidian.LinTools;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类：json数据绑定map中
 */
public class LinJsonToMap {
    //将jsonArray,转换为list<Map>集合
    public static List<Map<String, Object>> JsonArraytoList(JSONArray arr) {
        return JsonArraytoList(arr, "");
    }

    public static List<Map<String, Object>> JsonArraytoList(JSONArray arr, String defaultVal) {
        List<Map<String, Object>> lst = new ArrayList<Map<String, Object>>();

        for (int i = 0; i < arr.length(); i++) {
            try {
                // getJSONObject throws for an element that is not an object; it is logged and
                // skipped, so the list can be shorter than arr.
                JSONObject obj = arr.getJSONObject(i);
                lst.add(JsonToMap(obj, defaultVal));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return lst;
    }

    //将JSONObject转换为Map对象
    public static Map<String, Object> JsonToMap(JSONObject obj, String defaultVal) {//obj中的val值为null时，用defaultval代替
        // A null object yields an empty map rather than null.
        if (obj == null) return new HashMap<String, Object>();
        Map<String, Object> mapRet = new HashMap<String, Object>();
        Iterator<String> it = obj.keys();
        while (it.hasNext()) {
            String key = it.next();
            try {
                if (obj.isNull(key)) {
                    mapRet.put(key, defaultVal);
                } else {
                    try {
                        // getString turns numbers and booleans into text for the blank check. With
                        // default "-", {"a":null,"b":" ","c":5} gives a="-", b="-", c=5.
                        if (obj.get(key) == null || TextUtils.isEmpty(obj.getString(key).trim())) {
                            mapRet.put(key, defaultVal);
                        } else {
                            mapRet.put(key, obj.get(key));
                        }
                    } catch (Exception e) {
                        // If reading the string form fails, the raw value is stored unchanged.
                        e.printStackTrace();
                        mapRet.put(key, obj.get(key));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mapRet;
    }

}
