/*
 * Rebuilds a ViewGroup's children from a list of row maps, keeping the row layout id and the
 * from/to key-to-view mapping given at construction.
 */
package com.mibetra.zhidian.LinTools;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

//从List动态生成一系列layout
public class LinLayoutList {
    ViewGroup parent;
    int layoutID;
    String[] from;
    int[] to;
    List<Map<String, Object>> data;

    Context context;

    public LinLayoutList(Context context, ViewGroup parent, int layoutID, String[] from, int[] to) {
        this.context = context;
        this.parent = parent;
        this.layoutID = layoutID;
        this.from = from;
        this.to = to;

    }


    /**
     * Children are always removed first, so a null list leaves the parent empty; at most maxCount
     * rows are added, and maxCount 0 or less adds none.
     */
    public void Display(List<Map<String, Object>> data, int maxCount) {
        this.data = data;
        parent.removeAllViews();
        if (data == null) return;
        for (int i = 0; i < data.size(); i++) {
            if (i >= maxCount) break;
            parent.addView(getView(i));
        }
    }

    private View getView(int i) {
        return null;
    }
}
