/*
 * Computes the zoom scale set for the sketch zoomer from the view, drawable and image sizes each
 * time reset runs. The getters return the cached results, and clean sets them all to 1.
 */
package com.mibetra.zhidian.widght;

import android.content.Context;
import android.widget.ImageView;

import me.panpf.sketch.zoom.Sizes;
import me.panpf.sketch.zoom.ZoomScales;

public class CustomZoomScales implements ZoomScales {
    private float min, max, init, full, fill, origin;

    @Override
    public void reset(Context context, Sizes sizes, ImageView.ScaleType scaleType, float rotateDegrees, boolean readMode) {
        // At 90 or 270 degrees the drawable is turned, so its width and height swap before being
        // compared with the view.
        boolean turned = rotateDegrees % 180 != 0;
        float drawableW = turned ? sizes.drawableSize.y : sizes.drawableSize.x;
        float drawableH = turned ? sizes.drawableSize.x : sizes.drawableSize.y;
        float imageW = turned ? sizes.imageSize.y : sizes.imageSize.x;
        float widthScale = sizes.viewSize.x / drawableW;
        float heightScale = sizes.viewSize.y / drawableH;
        // full fits the whole drawable in the view and fill covers the view. For example, a
        // 1080x1920 view and a 540x480 drawable give widthScale 2 and heightScale 4, so full is 2
        // and fill is 4.
        full = Math.min(widthScale, heightScale);
        fill = Math.max(widthScale, heightScale);
        // Scale at which drawable pixels match the source image's pixels; for example, a 4000px
        // wide image decoded to 1000px gives 4.
        origin = imageW / drawableW;
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            init = fill;
        } else if (readMode) {
            init = widthScale;
        } else {
            init = full;
        }
        min = Math.min(full, init);
        // max is at least twice the start scale. With full 2, fill 4, init 2 and origin 1, min is
        // 2 and max is 4.
        max = Math.max(Math.max(origin, fill), init * 2);
    }

    @Override
    public float getMin() {
        return min;
    }

    @Override
    public float getMax() {
        return max;
    }

    @Override
    public float getInit() {
        return init;
    }

    @Override
    public float getFull() {
        return full;
    }

    @Override
    public float getFill() {
        return fill;
    }

    @Override
    public float getOriginZoomScale() {
        return origin;
    }

    @Override
    public float[] getZoomScales() {
        return new float[]{min, max};
    }

    @Override
    public void clean() {
        min = max = init = full = fill = origin = 1f;
    }
}
