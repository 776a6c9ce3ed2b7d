// Stand-in for CityPicker's WheelView (not served on Maven Central): draws the visible rows around the current item; a tap on a row selects it.
package com.lljjcoder.citypickerview.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private final List<OnWheelChangedListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) return;
        if (cyclic) index = (index % count + count) % count;
        if (index < 0 || index >= count || index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : new ArrayList<>(listeners)) listener.onChanged(this, old, index);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    private float rowHeight() {
        return (float) getHeight() / visibleItems;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) return;
        int count = adapter.getItemsCount();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, adapter.getTextSize(), getResources().getDisplayMetrics()));
        float row = rowHeight();
        for (int i = 0; i < visibleItems; i++) {
            int index = currentItem + i - visibleItems / 2;
            if (cyclic) index = (index % count + count) % count;
            if (index < 0 || index >= count) continue;
            paint.setColor(adapter.getTextColor());
            paint.setAlpha(index == currentItem ? 255 : 110);
            float baseline = row * i + row / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f, baseline, paint);
        }
    }

    /**
     * Only a finger lift is handled, so this wheel never scrolls or flings as the library's does;
     * a lift in row i of the visible rows moves the current item by i - visibleItems / 2, so a
     * lift on the last of 5 rows moves it by +2.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getHeight() > 0) {
            setCurrentItem(currentItem + (int) (event.getY() / rowHeight()) - visibleItems / 2);
        }
        return true;
    }
}
