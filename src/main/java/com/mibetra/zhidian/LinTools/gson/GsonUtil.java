/*
 * Static wrappers over Gson, each building a fresh Gson instance, for parsing JSON into objects or
 * generic types and for turning a request object into an org.json JSONObject.
 */
package com.mibetra.zhidian.LinTools.gson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtil {
    public static <T> T getDataFromJson(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }

    public static <T> T getListFromJson(String json, TypeToken<T> token) {
        // The TypeToken keeps the generic type that a Class loses, e.g. new
        // TypeToken<List<AreaModel>>(){} yields a List of AreaModel.
        return new Gson().fromJson(json, token.getType());
    }

    public static JSONObject parseRequestToJson(Object o) throws JSONException {
        // Serializes with Gson first and then reparses the string, so keys follow the field names
        // and null fields are left out.
        return new JSONObject(new Gson().toJson(o));
    }
}
