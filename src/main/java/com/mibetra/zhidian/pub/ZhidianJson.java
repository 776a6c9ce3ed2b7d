/*
 * Builds and reads the server's JSON envelope: it wraps one key-value pair, pulls out the data
 * object or array, and flattens one string field of each array element into a String array.
 */
package com.mibetra.zhidian.pub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Envelope helpers; a missing value gives null (objects, arrays) or "" (strings), never an exception.
 */
public class ZhidianJson {
    public static JSONObject CreateJSonObject(String key, Object value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // put rejects values such as NaN or infinite doubles, and null is returned instead of
            // a half-built object.
            return null;
        }
        return json;
    }

    public static JSONObject GetJsonData(JSONObject resp) {
        return resp == null ? null : resp.optJSONObject("data");
    }

    public static JSONArray GetJsonArray(JSONObject resp) {
        return resp == null ? null : resp.optJSONArray("data");
    }

    public static String GetJsonString(JSONObject o, String key) {
        // isNull is true both for a missing key and for JSON null, so both give ""; numbers and
        // booleans come back as their text.
        return o == null || o.isNull(key) ? "" : o.optString(key);
    }

    public static String[] GetArray(JSONArray a, String key) {
        String[] r = new String[a == null ? 0 : a.length()];
        for (int i = 0; i < r.length; i++) {
            // Elements that aren't objects give null here and so "", e.g. [{"n":"A"},5] with key n
            // gives ["A",""].
            r[i] = GetJsonString(a.optJSONObject(i), key);
        }
        return r;
    }

    /**
     * firstItem comes first, so element i of a is at index i+1.
     */
    public static String[] GetArray(JSONArray a, String key, String firstItem) {
        String[] v = GetArray(a, key);
        String[] r = new String[v.length + 1];
        r[0] = firstItem;
        // Shifts the values one place right, e.g. the same array with firstItem "All" gives
        // ["All","A",""]; a null array gives just ["All"].
        System.arraycopy(v, 0, r, 1, v.length);
        return r;
    }
}
