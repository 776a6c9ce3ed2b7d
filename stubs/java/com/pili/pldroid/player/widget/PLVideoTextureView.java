// Stand-in for PLDroidPlayer's PLVideoTextureView (not served on Maven Central): a FrameLayout that keeps the
// path it is given and whether it plays; it decodes and shows nothing.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PLVideoTextureView extends FrameLayout {
    private String videoPath;
    private boolean playing;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        videoPath = path;
        playing = false;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void start() {
        playing = videoPath != null;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
