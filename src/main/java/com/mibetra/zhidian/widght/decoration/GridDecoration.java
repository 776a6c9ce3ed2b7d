/*
 * Adds equal gaps between RecyclerView items laid out in a grid of spanCount columns. There is no
 * gap on the outer left edge or above the first row. The gap is given in dp and converted to
 * pixels for each item.
 */
package com.mibetra.zhidian.widght.decoration;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 説明：RecyclerView Grid Decoration
 */
public class GridDecoration extends RecyclerView.ItemDecoration{
    private final int spanCount; //列数
    private final int mDistance; //dp

    public GridDecoration(int distance, int spanCount){
        this.mDistance = distance;
        this.spanCount = spanCount;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Resources r = view.getContext().getResources();
        float dMetrics = r.getDisplayMetrics().density;
        int mSpace = (int)(mDistance * dMetrics);

        // For a view being removed, the position is NO_POSITION (-1). That is below spanCount and
        // not 0, so such a view gets a left gap.
        int position = parent.getChildAdapterPosition(view);

        // For example, with spanCount 3, distance 8 and density 2, the gap is 16px. Positions 1
        // and 2 get left 16. Position 3 gets top 16 only. Position 4 gets both.
        if(position < spanCount){
            if(position != 0) {
                outRect.left = mSpace;
            }
        }else{
            //rows after the first get a top gap
            outRect.top = mSpace;

            // The column is taken from position % spanCount, which matches the layout only when
            // each item fills one column.
            if(position %spanCount != 0){
                outRect.left = mSpace;
            }
        }
    }

}
