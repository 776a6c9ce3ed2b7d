/*
 * Puts a gap of mDistance dp above every RecyclerView item except the first, giving even spacing
 * between rows of a vertical list.
 */
package com.mibetra.zhidian.widght.decoration;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 説明：RecyclerView Line Decoration
 */
public class LineDecoration extends RecyclerView.ItemDecoration {
    private final int mDistance; //dp
    public LineDecoration(int distance) {
        this.mDistance = distance;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Resources r = view.getContext().getResources();
        float dMetrics = r.getDisplayMetrics().density;
        // The cast truncates: distance 10 at density 2.75 gives 27.5, which becomes 27px.
        int mSpace = (int)(mDistance * dMetrics);

        int position = parent.getChildAdapterPosition(view);
        // Only the item at position 0 has no gap. A removed view reports -1, so it still gets one.
        if(position != 0) {
            outRect.top = mSpace;
        }
    }
}
