// Stand-in for Sketch's ZoomScales interface (not served on Maven Central).
package me.panpf.sketch.zoom;

import android.content.Context;
import android.widget.ImageView;

public interface ZoomScales {
    void reset(Context context, Sizes sizes, ImageView.ScaleType scaleType, float rotateDegrees, boolean readMode);

    float getMin();

    float getMax();

    float getInit();

    float getFull();

    float getFill();

    float getOriginZoomScale();

    float[] getZoomScales();

    void clean();
}
