// Stand-in for MarqueeView (not served on Maven Central): a ViewFlipper that flips one TextView per item.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Collections;
import java.util.List;

public class MarqueeView<T> extends ViewFlipper {
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The interval is fixed at 3000 ms and no layout attributes are read, while the library
        // takes the interval, text size and colour from them.
        setFlipInterval(3000);
    }

    public void startWithText(String text) {
        start(Collections.singletonList(text));
    }

    public void startWithList(List<T> list) {
        start(list);
    }

    private void start(List<?> items) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setText(String.valueOf(items.get(i)));
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            int position = i;
            textView.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(position, textView);
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (items.size() > 1) startFlipping();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
