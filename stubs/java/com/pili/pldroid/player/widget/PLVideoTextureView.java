// Stand-in for PLDroidPlayer's PLVideoTextureView (not served on Maven Central): an empty FrameLayout, no player.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PLVideoTextureView extends FrameLayout {
    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
