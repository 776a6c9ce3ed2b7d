/*
 * Keeps an ordered map from view id to JSON key and, on each SetValue call, finds each id under
 * whichever container the constructor supplied and writes that key's string into the view.
 */
package com.mibetra.zhidian.pub;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Binds TextViews to JSON keys; SetValue fills each with its key's value ("" when null or absent).
 */
public class ZhidianTV {
    private final Activity activity;
    private final View root;
    /**
     * Insertion order is the fill order; calling Add again with the same id replaces its key and
     * keeps its original position.
     */
    private final Map<Integer, String> keys = new LinkedHashMap<>();

    public ZhidianTV(Activity a) {
        activity = a;
        root = null;
    }

    public ZhidianTV(View root) {
        activity = null;
        this.root = root;
    }

    public void Add(int textViewId, String jsonKey) {
        keys.put(textViewId, jsonKey);
    }

    public void SetValue(JSONObject json) {
        if (json == null) return;
        for (Map.Entry<Integer, String> e : keys.entrySet()) {
            // The constructor used sets activity or root and leaves the other null; activity wins
            // when it is set, and ids that aren't found are skipped.
            TextView tv = activity != null ? activity.findViewById(e.getKey()) : root.findViewById(e.getKey());
            if (tv != null) tv.setText(ZhidianJson.GetJsonString(json, e.getValue()));
        }
    }
}
