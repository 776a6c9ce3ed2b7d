// Stand-in for CityPicker's array wheel adapter (not served on Maven Central): the items and their text style.
package com.lljjcoder.citypickerview.widget.wheel.adapters;

import android.content.Context;
import android.graphics.Color;

public class ArrayWheelAdapter<T> {
    private final T[] items;
    private int textColor = Color.BLACK;
    private int textSize = 18;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        return String.valueOf(items[index]);
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * The padding is ignored here; the library's adapter applies it to each item's text.
     */
    public void setPadding(int padding) {
    }
}
