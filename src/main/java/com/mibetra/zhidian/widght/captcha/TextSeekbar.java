/*
 * A SeekBar that draws a fixed text label centred over itself. The three-argument constructor
 * reads the text, size and colour from the TextSeekbar styleable attributes into one Paint. onDraw
 * paints the text after the normal bar and thumb, so the label sits on top of them.
 */
package com.mibetra.zhidian.widght.captcha;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.mibetra.zhidian.R;

/**
 * 説明：<处理字居中的seekbar>
 */
public class TextSeekbar extends androidx.appcompat.widget.AppCompatSeekBar {

    private String text = "";
    private Paint textPaint;
    public TextSeekbar(Context context) {
        // The two-argument constructor passes 0 as the default style attribute, while this one
        // passes seekBarStyle.
        this(context, null, R.attr.seekBarStyle);
    }

    public TextSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextSeekbar, defStyleAttr, 0);

        // The default size is 16px.
        int textSize = array.getDimensionPixelSize(R.styleable.TextSeekbar_textSize, 16);

        int textColor = array.getColor(R.styleable.TextSeekbar_textColor, Color.BLACK);

        // Without the text attribute the text stays "".
        if (array.hasValue(R.styleable.TextSeekbar_text)) {
            text = array.getString(R.styleable.TextSeekbar_text);
        }

        textPaint = new Paint();
        // CENTER alignment makes drawText's x the middle of the text, so getWidth()>>1 centres it
        // horizontally.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);

        // All values are read before recycle, because the TypedArray must not be used afterwards.
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;//基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//基线到字体下边框的距离

        // top is negative and bottom positive, so this centres the text box vertically. For
        // example, height 100, top -30 and bottom 8 give a baseline of 50+15-4=61. The box then
        // spans 31..69, with its middle at 50.
        int baseLineY = (int) (getHeight() / 2 - top / 2 - bottom / 2);//基线中间点的y轴计算公式

        canvas.drawText(text, getWidth()>>1, baseLineY, textPaint);
    }
}
