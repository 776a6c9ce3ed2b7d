// Stand-in for Sketch's ImageZoomer (not served on Maven Central): holds the zoom scales.
package me.panpf.sketch.zoom;

public class ImageZoomer {
    private ZoomScales zoomScales;

    public ZoomScales getZoomScales() {
        return zoomScales;
    }

    public void setZoomScales(ZoomScales zoomScales) {
        this.zoomScales = zoomScales;
    }
}
