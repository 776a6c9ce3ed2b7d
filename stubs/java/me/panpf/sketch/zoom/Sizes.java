// Stand-in for Sketch's Sizes (not served on Maven Central): view, image and drawable sizes (x = width, y = height).
package me.panpf.sketch.zoom;

import android.graphics.Point;

public class Sizes {
    public final Point viewSize = new Point();
    public final Point imageSize = new Point();
    public final Point drawableSize = new Point();
}
