/*
 * A list of strings plus a current index into it; the list stays null until parsing sets it, and
 * currIndex defaults to 0.
 */
package com.mibetra.zhidian.model;

import java.util.List;

public class PreviewModel {
    private List<String> list;
    private int currIndex;

    public PreviewModel() {
    }

    public List<String> getList() {
        return list;
    }

    public int getCurrIndex() {
        return currIndex;
    }
}
