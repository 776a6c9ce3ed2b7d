/*
 * Rounded image view with a fixed 4dp corner radius, converted to pixels with the screen density.
 */
package com.mibetra.zhidian.widght;

import android.content.Context;

import com.mibetra.zhidian.widght.round.RoundedImageView;

public class CornerImageview extends RoundedImageView {

    public CornerImageview(Context context) {
        super(context);
        // For example, a density of 2.0 gives an 8px radius.
        setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
    }
}
