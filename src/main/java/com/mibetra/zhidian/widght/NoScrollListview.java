/*
 * A ListView that measures itself tall enough to show every row instead of scrolling, for use
 * inside a scrolling parent.
 */
package com.mibetra.zhidian.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 説明：スクロールせず全項目の高さに広がるlistview
 */
public class NoScrollListview extends ListView {
    public NoScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the list take its full content height. The shift
        // keeps the size inside the bits a MeasureSpec leaves for size, since its top two bits
        // hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
