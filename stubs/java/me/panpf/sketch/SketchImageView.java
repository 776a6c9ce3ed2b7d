// Stand-in for Sketch's SketchImageView (not served on Maven Central): an ImageView that hands loading to Glide and holds a zoomer.
package me.panpf.sketch;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import me.panpf.sketch.zoom.ImageZoomer;

public class SketchImageView extends ImageView {
    private ImageZoomer zoomer;

    public SketchImageView(Context context) {
        super(context);
    }

    public void setZoomEnabled(boolean enabled) {
        zoomer = enabled ? new ImageZoomer() : null;
    }

    @Nullable
    public ImageZoomer getZoomer() {
        return zoomer;
    }

    public void setShowDownloadProgressEnabled(boolean enabled, int maskColor) {
    }

    public void displayImage(String uri) {
        Glide.with(this).load(uri).into(this);
    }
}
